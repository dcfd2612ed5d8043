/*
 * Drives the main window through its menu bar on the Swing event thread. Each test builds a fresh
 * MainFrame, reaches menu items by an index path, clicks them, and checks the title, the menu
 * texts and the About dialog. The teardown resets the shared LanguageManager to English and
 * detaches the frame as a listener before disposing it, so a language switch in one test does not
 * carry into the next.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.i18n.LanguageManager;
import ui.dialog.AboutDialog;

public class MainFrameTest {

    /**
     * Rebuilt before each test and disposed after it.
     */
    private MainFrame frame;

    @Before
    public void open() throws Exception {
        // Built with invokeAndWait, so the frame is fully constructed on the event thread before
        // any test reads it.
        SwingUtilities.invokeAndWait(() -> frame = new MainFrame());
    }

    @After
    public void close() throws Exception {
        // The language lives in a singleton that outlives the frame, and resetting it keeps later
        // tests on English texts.
        LanguageManager.getInstance().setLanguage("en-EN");
        LanguageManager.getInstance().removeListener(frame);
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /**
     * Walks the menu bar: menu picks the top-level menu, and each path index goes one submenu
     * deeper. For example, item(0, 2, 1) is the second item of the third entry of the first menu.
     * Every step but the last must be a JMenu, or the cast fails.
     */
    private JMenuItem item(int menu, int... path) {
        JMenuItem item = frame.getJMenuBar().getMenu(menu);
        for (int index : path) {
            item = ((JMenu) item).getItem(index);
        }
        return item;
    }

    @Test
    public void startsWithTitleAndMenus() {
        assertEquals("ASys - Assessment System", frame.getTitle());
        assertEquals(2, frame.getJMenuBar().getMenuCount());
        assertEquals("ASys", item(0).getText());
        assertEquals("Open exercise", item(1).getText());
        assertEquals("Load exercise...", item(1, 1).getText());
    }

    @Test
    public void languageMenuSwitchesEveryText() throws Exception {
        // item(0, 2, 1) is the second entry under the language submenu, and the texts checked
        // after it are Spanish.
        SwingUtilities.invokeAndWait(item(0, 2, 1)::doClick);
        assertEquals("ASys - Sistema de Evaluación", frame.getTitle());
        assertEquals("Abrir ejercicio", item(1).getText());
        assertEquals("Idioma", item(0, 2).getText());

        SwingUtilities.invokeAndWait(item(0, 2, 0)::doClick);
        assertEquals("ASys - Assessment System", frame.getTitle());
        assertEquals("Language", item(0, 2).getText());
    }

    @Test
    public void aboutDialogShowsAndCloses() throws Exception {
        // Uses invokeLater rather than invokeAndWait, because a modal dialog blocks the clicking
        // call until it closes; the loop below polls for the dialog instead.
        SwingUtilities.invokeLater(item(0, 0)::doClick);
        AboutDialog dialog = null;
        // Polls up to 100 times, 50 ms apart, which is about five seconds; if no dialog shows,
        // dialog stays null and the next line throws.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof AboutDialog && window.isShowing()) {
                    dialog = (AboutDialog) window;
                }
            }
        }
        assertTrue(dialog.isModal());
        assertEquals("About", dialog.getTitle());
        // Reaches the close button as the first child of the content pane's second component, so
        // this depends on the dialog's layout order.
        JButton close = (JButton) ((java.awt.Container) dialog.getContentPane().getComponent(1)).getComponent(0);
        SwingUtilities.invokeAndWait(close::doClick);
        assertFalse(dialog.isShowing());
    }
}
