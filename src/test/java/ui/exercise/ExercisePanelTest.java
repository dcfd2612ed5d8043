/*
 * Drives the whole student flow through MainFrame. The Load exercise item opens a file chooser,
 * and approving a copy of the Rectangle example opens the exercise view. Buttons and their
 * confirmation dialogs are then pressed through helpers that search every showing window's
 * component tree by type and text. Tests poll with await rather than fixed pauses, because menu
 * clicks and modal dialogs run later on the event thread. The teardown resets the language to
 * English, closes any open exercise with Close and Yes, then detaches and disposes the frame.
 */
package ui.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.i18n.LanguageManager;
import app.paths.AppPaths;
import app.paths.UserFiles;
import app.ui.LogoPanel;
import app.ui.MainFrame;
import misc.FileUtils;

/**
 * The exercise view as a student reaches it: Open exercise > Load exercise...
 * on a copy of the example exercise, whose submission does not compile and
 * then fails the perimeter test.
 */
public class ExercisePanelTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Rule
    public UserFiles userFiles = new UserFiles();

    private MainFrame frame;
    /**
     * A fresh copy for each test, so files written by marking do not carry over.
     */
    private File exercise;

    @Before
    public void open() throws Exception {
        exercise = new File(temp.getRoot(), "Rectangle");
        FileUtils.copyDirectory(new File(AppPaths.getRootDir(), "examples/Rectangle"), exercise);
        SwingUtilities.invokeAndWait(() -> frame = new MainFrame());
    }

    @After
    public void close() throws Exception {
        // Reset before answering Close, because answer looks for the English "Yes".
        SwingUtilities.invokeAndWait(() -> LanguageManager.getInstance().setLanguage("en-EN"));
        // A test may end inside the exercise view, and only then is the close dialog answered.
        if (!atHome()) {
            answer("Close", "Yes");
            await(this::atHome);
        }
        LanguageManager.getInstance().removeListener(frame);
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    public void cancelStaysHomeAndChosenFolderShowsCompileError() throws Exception {
        // Uses invokeLater because the chooser is modal; the chooser is then found by polling.
        SwingUtilities.invokeLater(frame.getJMenuBar().getMenu(1).getItem(1)::doClick);
        JFileChooser chooser = await(() -> find(JFileChooser.class, c -> true));
        SwingUtilities.invokeAndWait(chooser::cancelSelection);
        assertTrue(atHome());

        loadExercise();
        JEditorPane editor = editor();
        // Exactly one highlight: the line of the compile error, which holds the statement that
        // lacks its semicolon.
        assertEquals(1, editor.getHighlighter().getHighlights().length);
        int start = editor.getHighlighter().getHighlights()[0].getStartOffset();
        int end = editor.getHighlighter().getHighlights()[0].getEndOffset();
        assertTrue(editor.getText().substring(start, end).contains("return width * height"));
        // Here the failure text is found as a JTextArea, not a JLabel, which the cast below relies
        // on.
        assertEquals(Color.RED, label("Compilation error: ").getForeground());
        // The error, the source line, the caret and the error count, each on its own line.
        assertEquals(4, ((JTextArea) label("Compilation error: ")).getLineCount());
    }

    @Test
    public void correctSavesEditedFileAndShowsNextFailure() throws Exception {
        loadExercise();
        // Adding the semicolon lets the code compile, so Correct moves on to the next failure, the
        // perimeter test.
        fix("width * height\n", "width * height;\n");
        SwingUtilities.invokeLater(button("Correct")::doClick);

        awaitShown("Target: public double perimeter()");
        assertTrue(label("Test not passed: The perimeter is twice the width plus twice the height").isShowing());
        // Correct is expected to have saved the editor text to the file in the project directory.
        String saved = FileUtils.readText(new File(AppPaths.getProjectDir(), "Rectangle.java"), "utf-8");
        assertTrue(saved.contains("return width * height;"));
    }

    @Test
    public void closeAsksAndOnlyYesStopsWithoutMarking() throws Exception {
        loadExercise();
        // No keeps the exercise open.
        answer("Close", "No");
        assertFalse(atHome());

        answer("Close", "Yes");
        await(this::atHome);
        // Closing with Yes leaves the submission unmarked and writes no marks.
        assertTrue(new File(exercise, "Projects/Unmarked/Student1").isDirectory());
        assertFalse(new File(exercise, "Projects/Marks/Marks.txt").exists());
    }

    @Test
    public void passingEverythingFinishesAndWritesMarks() throws Exception {
        loadExercise();
        fix("width * height\n", "width * height;\n");
        // The second fix corrects the perimeter formula, so every property passes: 4 + 3 + 3 = 10.
        fix("2 * width + height", "2 * width + 2 * height");
        // The last Correct opens a dialog, and its "Back to menu" returns home after marking.
        answer("Correct", "Back to menu");

        await(this::atHome);
        String marks = FileUtils.readText(new File(exercise, "Projects/Marks/Marks.txt"), "utf-8");
        assertEquals("Student1; Marks [ 4.00, 3.00, 3.00 ]; Final mark: 10.00", marks.trim());
        assertTrue(new File(exercise, "Projects/Marks/Projects/Student1/Mark.txt").exists());
        assertTrue(new File(exercise, "Projects/Marked/Student1/Rectangle.java").exists());
    }

    @Test
    public void recentExerciseOpensAgain() throws Exception {
        loadExercise();
        answer("Close", "Yes");
        await(this::atHome);

        // The first item of the Open exercise menu is the recent-exercises submenu, and its first
        // entry is the exercise just closed.
        JMenu recent = (JMenu) frame.getJMenuBar().getMenu(1).getItem(0);
        assertEquals(exercise.getName(), recent.getItem(0).getText());
        SwingUtilities.invokeLater(recent.getItem(0)::doClick);
        awaitShown("Compilation error: ");
    }

    @Test
    public void spanishTurnsTheMarkingPanelTexts() throws Exception {
        loadExercise();
        SwingUtilities.invokeAndWait(() -> LanguageManager.getInstance().setLanguage("es-ES"));

        // Texts already on screen change with the language, without reopening the exercise.
        assertTrue(button("Corregir").isShowing());
        assertTrue(button("Cerrar").isShowing());
        assertTrue(label("Error de compilación").isShowing());
    }

    @Test
    public void progressCountsMarkedProjectsAndTheCurrentOne() throws Exception {
        // A project copied into Marked counts as done, so together with the current one the bar
        // reads 2 of 2.
        FileUtils.copyDirectory(new File(exercise, "Projects/Unmarked/Student1"), new File(exercise, "Projects/Marked/Student0"));
        loadExercise();

        assertEquals("2 of 2", find(JProgressBar.class, b -> true).getString());
    }

    /** Loads the exercise copy through the menu and waits for its compile error. */
    private void loadExercise() throws Exception {
        SwingUtilities.invokeLater(frame.getJMenuBar().getMenu(1).getItem(1)::doClick);
        JFileChooser chooser = await(() -> find(JFileChooser.class, c -> true));
        SwingUtilities.invokeAndWait(() -> {
            // Selects the exercise folder itself and approves it.
            chooser.setSelectedFile(exercise);
            chooser.approveSelection();
        });
        awaitShown("Compilation error: ");
    }

    /** Waits until a failure is shown and the student may correct it. */
    private void awaitShown(String labelStart) throws Exception {
        // Waits until Correct is enabled, not merely present.
        await(() -> label(labelStart) != null && button("Correct") != null && button("Correct").isEnabled());
    }

    /** Edits the open file in the editor. */
    private void fix(String wrong, String right) throws Exception {
        JEditorPane editor = editor();
        // Changes only the editor text, not the file; Correct saves it later.
        SwingUtilities.invokeAndWait(() -> editor.setText(editor.getText().replace(wrong, right)));
    }

    /** Presses a button and answers the dialog it opens. */
    private void answer(String buttonText, String answer) throws Exception {
        SwingUtilities.invokeLater(button(buttonText)::doClick);
        // Polls for a button with the answer's text in any showing window, clicks it, then waits
        // until it is gone so the dialog has closed before going on.
        JButton option = await(() -> find(JButton.class, b -> b.getText().equals(answer)));
        SwingUtilities.invokeAndWait(option::doClick);
        await(() -> find(JButton.class, b -> b.getText().equals(answer)) == null);
    }

    private boolean atHome() {
        // Home is recognised by a LogoPanel as the first child of the content pane's first
        // component.
        return ((Container) frame.getContentPane().getComponent(0)).getComponent(0) instanceof LogoPanel;
    }

    private JEditorPane editor() {
        // The editor is the JEditorPane inside the tabbed pane whose first tab is Rectangle.java.
        JTabbedPane tabs = find(JTabbedPane.class, t -> t.getTabCount() > 0 && t.getTitleAt(0).equals("Rectangle.java"));
        return find(tabs, JEditorPane.class, e -> true);
    }

    /** The label, or the failure's text, that starts so. */
    private JComponent label(String start) {
        JLabel label = find(JLabel.class, l -> l.getText() != null && l.getText().startsWith(start));
        // Falls back to a JTextArea whose text starts the same way, which is the form a multi-line
        // failure takes.
        return label != null ? label : find(JTextArea.class, a -> a.getText().startsWith(start));
    }

    private JButton button(String text) {
        return find(JButton.class, b -> text.equals(b.getText()));
    }

    /**
     * Calls condition up to 1200 times, 50 ms apart, for about a minute. Any non-null value other
     * than Boolean.FALSE ends the wait and is returned, so the same helper can wait for a
     * component or for a true condition.
     */
    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            T result = condition.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Timed out");
    }

    /**
     * Tries windows in Window.getWindows order and skips hidden ones, so a closed dialog or a
     * disposed frame is not matched.
     */
    private static <T extends Component> T find(Class<T> type, Predicate<T> test) {
        for (Window window : Window.getWindows()) {
            T found = window.isShowing() ? find(window, type, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth first: tests the component itself, then each child in order, and the first match wins.
     */
    private static <T extends Component> T find(Component component, Class<T> type, Predicate<T> test) {
        if (type.isInstance(component) && test.test(type.cast(component))) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
