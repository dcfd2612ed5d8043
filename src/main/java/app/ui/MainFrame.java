/*
 * Main window. It sizes itself, builds a menu bar that depends on the role, and shows one content
 * panel at a time inside a grid-bag host panel. Menu items are wired to small listener classes
 * that call back into buildMenu, openExercise, openMarkedExercise and openGuide. currentPanel
 * decides what is shown. Each switch sets it, then clears the host panel and adds it back. As a
 * language listener, refresh reapplies localized text to the registered components and to
 * whichever panels exist.
 */
package app.ui;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import app.i18n.LanguageManager;
import app.i18n.Localizer;
import app.i18n.Refreshable;
import app.paths.AppPaths;
import app.paths.RecentExercises;
import app.paths.Role;
import ui.exercise.ExercisePanel;
import ui.review.ReviewPanel;

/**
 * The main application window. Hosts the menu bar and the current content
 * panel (the home logo, the exercise view, or the review view).
 */
public class MainFrame extends JFrame implements Refreshable {
    private static final long serialVersionUID = 1L;

    private final JPanel mainPanel;
    private final LogoPanel homePanel;
    private ExercisePanel exercisePanel;
    private ReviewPanel reviewPanel;
    private JPanel currentPanel;

    private final Localizer localizer;

    public MainFrame() {
        mainPanel = new JPanel();
        // The logo panel is created once and kept, so showHome can switch back to it without
        // building it again.
        currentPanel = homePanel = new LogoPanel();
        localizer = new Localizer();

        LanguageManager.getInstance().addListener(this);

        // initWindow must run before layoutContent because it gives mainPanel the GridBagLayout
        // that layoutContent's constraints need. setVisible comes last so the window first appears
        // already sized and filled.
        initWindow();
        layoutContent();

        setVisible(true);
    }

    // Initialization
    private void initWindow() {
        setMinimumSize(new Dimension(700, 550));
        setSize(new Dimension(1000, 675));
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // This runs after setSize, so the centring uses the final 1000x675 size.
        setLocationRelativeTo(null); // Center

        localizer.register(this, "@0000", "ASys - Assessment System");

        buildMenu();

        add(mainPanel);
        mainPanel.setLayout(new GridBagLayout());
    }

    // Menu bar construction
    final void buildMenu() {
        // The role is read once per build. It chooses the open-menu label and whether the Create
        // menu exists.
        Role role = AppPaths.getRole();

        JMenuBar menuBar = new JMenuBar();

        // ASys
        JMenu sysMenu = new JMenu("ASys");
        JMenuItem aboutItem = new JMenuItem("About", KeyEvent.VK_B);

        // Help
        JMenu helpMenu = new JMenu("Help");
        JMenuItem englishGuideItem = new JMenuItem("English", KeyEvent.VK_E);
        JMenuItem spanishGuideItem = new JMenuItem("Español", KeyEvent.VK_S);

        // Language
        JMenu languageMenu = new JMenu("Language");
        JMenuItem englishLanguageItem = new JMenuItem("English", KeyEvent.VK_E);
        JMenuItem spanishLanguageItem = new JMenuItem("Español", KeyEvent.VK_S);

        // Exit
        JMenuItem exitItem = new JMenuItem("Exit", KeyEvent.VK_E);

        // Exercise
        // Create exercise
        JMenu createMenu = new JMenu("Create exercise");

        // Recent exercises templates
        JMenu recentTemplatesMenu = new JMenu("Recent exercises");
        JMenuItem createItem = new JMenuItem("Create exercise...", KeyEvent.VK_R);

        // Open exercise
        JMenu openMenu = new JMenu((role == Role.Student) ? "Open exercise" : "Mark exercises");

        // Recent exercises
        JMenu recentExercisesMenu = new JMenu("Recent exercises");
        JMenuItem loadItem = new JMenuItem("Load exercise...", KeyEvent.VK_N);

        // ASys menu
        localizer.register(sysMenu, "@0001", "ASys");
        localizer.register(aboutItem, "@0002", "About");

        localizer.register(helpMenu, "@0003", "Help");
        localizer.register(englishGuideItem, "@0004", "English");
        localizer.register(spanishGuideItem, "@0005", "Español");

        localizer.register(languageMenu, "@0013", "Language");
        localizer.register(englishLanguageItem, "@0014", "English");
        localizer.register(spanishLanguageItem, "@0015", "Español");

        localizer.register(exitItem, "@0006", "Exit");

        // Exercise menu
        localizer.register(createMenu, "@0007", "Create exercise");
        localizer.register(createItem, "@0008", "Create exercise...");
        if (role == Role.Student) {
            localizer.register(openMenu, "@0009", "Open exercise");
        } else {
            localizer.register(openMenu, "@0010", "Mark exercises");
        }

        localizer.register(recentExercisesMenu, "@0011", "Recent exercises");
        localizer.register(loadItem, "@0012", "Load exercise...");

        // Menu assembly
        // ASys
        menuBar.add(sysMenu);
        sysMenu.setMnemonic(KeyEvent.VK_A);

        sysMenu.add(aboutItem);
        aboutItem.addActionListener(new AboutListener(this));

        sysMenu.add(helpMenu);
        helpMenu.setMnemonic(KeyEvent.VK_H);
        helpMenu.add(englishGuideItem);
        helpMenu.add(spanishGuideItem);
        englishGuideItem.addActionListener(new EnglishListener(this));
        spanishGuideItem.addActionListener(new SpanishListener(this));

        sysMenu.add(languageMenu);
        languageMenu.setMnemonic(KeyEvent.VK_L);
        languageMenu.add(englishLanguageItem);
        languageMenu.add(spanishLanguageItem);
        englishLanguageItem.addActionListener(new EnglishLanguageListener(this));
        spanishLanguageItem.addActionListener(new SpanishLanguageListener(this));

        sysMenu.addSeparator();

        sysMenu.add(exitItem);
        exitItem.addActionListener(new ExitListener(this));

        // Exercises
        RecentExercises recentExercises = new RecentExercises();
        // This folder is passed to both file dialogs as their starting location.
        String location = recentExercises.findExistingFolder();

        // Create menu: teachers only
        if (role == Role.Teacher) {
            menuBar.add(createMenu);

            List saved = recentExercises.getExercisesWithTemplate();

            createMenu.add(recentTemplatesMenu);
            recentTemplatesMenu.setMnemonic(KeyEvent.VK_L);

            for (Object o : saved) {
                // Each entry is a String[] with the display name at index 0 and the file path at
                // index 1, which is how the listeners read it.
                String[] data = (String[]) o;
                String name = data[0];
                JMenuItem item = new JMenuItem(name);
                recentTemplatesMenu.add(item);
                item.addActionListener(new RecentTemplateListener(this, data, recentExercises));
            }

            // An empty list disables the submenu instead of showing an empty popup.
            if (saved.isEmpty()) {
                recentTemplatesMenu.setEnabled(false);
            }

            createMenu.setMnemonic(KeyEvent.VK_C);

            createMenu.add(createItem);
            createItem.addActionListener(new CreateExerciseListener(this, location, recentExercises));
        }

        // Open/mark menu: all roles
        menuBar.add(openMenu);
        openMenu.setMnemonic(KeyEvent.VK_M);

        // These entries are reopened through RecentExerciseListener in the exercise view, for
        // every role.
        List saved = recentExercises.getExistingExercises();

        openMenu.add(recentExercisesMenu);
        recentExercisesMenu.setMnemonic(KeyEvent.VK_L);

        for (Object o : saved) {
            String[] data = (String[]) o;
            String name = data[0];
            JMenuItem item = new JMenuItem(name);
            recentExercisesMenu.add(item);
            item.addActionListener(new RecentExerciseListener(this, data, recentExercises));
        }

        if (saved.isEmpty()) {
            recentExercisesMenu.setEnabled(false);
        }

        openMenu.add(loadItem);
        loadItem.addActionListener(new LoadExerciseListener(this, location, recentExercises));

        setJMenuBar(menuBar);
    }

    // Layout of main content
    private void layoutContent() {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.weighty = 1;
        constraints.weightx = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 0, 0, 0);

        // With weights of 1 in both directions, fill BOTH and zero insets, the current panel takes
        // up the whole host panel.
        mainPanel.add(currentPanel, constraints);
    }

    private void clearContent() {
        // Removing everything drops the previous panel, so only one content panel is ever
        // attached.
        mainPanel.removeAll();
    }

    private void refreshContent() {
        clearContent();
        layoutContent();
        revalidateContent();
    }

    private void revalidateContent() {
        // After a component swap, revalidate redoes the layout and repaint clears the old panel's
        // pixels.
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    // Navigation helpers
    /** Switches the visible panel back to the logo/home view. */
    public void showHome() {
        currentPanel = homePanel;
        refreshContent();
    }

    // Guide / exercise opening
    final void openGuide(String language) {
        Desktop desktop = Desktop.getDesktop();

        // Only the exact string "English" picks the English guide; any other value picks the
        // Spanish one.
        String guideName = (language.equals("English")) ? "Starting Guide" : "Guia de Iniciacion";
        // No separator is put between the directory and the name here, unlike the icon path in
        // LogoPanel.
        String filePath = AppPaths.getPdfsDir() + guideName + ".pdf";

        File file = new File(filePath);
        try {
            desktop.open(file);
        } catch (IOException ioe) {
            // An IOException is only printed and the window stays as it is. Other exceptions from
            // Desktop are not caught here.
            ioe.printStackTrace();
        }
    }

    final void openExercise(File file, String title) {
        if (file == null) {
            return;
        }

        // A new panel replaces any earlier exercise panel, so refresh reaches only the latest one.
        exercisePanel = new ExercisePanel(this, file, title);
        currentPanel = exercisePanel;

        refreshContent();
        // start runs after refreshContent, so the panel is already in the window when it starts.
        exercisePanel.start();
    }

    final void openMarkedExercise(File f, String title) {
        // Both a file and a title are required; if either is null, the current view stays.
        if (f == null || title == null) {
            return;
        }

        reviewPanel = new ReviewPanel(this, f, title);
        currentPanel = reviewPanel;

        refreshContent();
    }

    @Override
    public void refresh() {
        localizer.refresh();
        homePanel.refresh();

        // These panels stay null until the first open of each kind, so they are checked before
        // refreshing.
        if (exercisePanel != null) {
            exercisePanel.refresh();
        }

        if (reviewPanel != null) {
            reviewPanel.refresh();
        }
    }
}
