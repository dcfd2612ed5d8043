/*
 * Writes a small two-package project into the shared project directory, then builds an EditorPanel
 * on the event thread. The tests cover line highlighting, the lookup from a class name to its
 * source file, and opening that file by double-clicking the name in the editor. findSourcePath is
 * expected to try the file's own package and then imported packages, and to return null for a
 * class that has no file in the project.
 */
package marking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter.Highlight;

import org.junit.Before;
import org.junit.Test;

import app.paths.AppPaths;
import misc.FileUtils;

/**
 * The rules the editor rests on, on files written to the project folder.
 */
public class EditorPanelTest {

    /**
     * Main is in package shapes and uses Shape from its own package, Tool through the util.*
     * import, and List from the JDK, which has no file in the project.
     */
    private static final String MAIN = "package shapes;\nimport util.*;\nimport java.util.List;\nclass Main { Shape shape; Tool tool; List list; }\n";

    private EditorPanel editorPanel;

    @Before
    public void writeProject() throws Exception {
        FileUtils.writeText(new File(AppPaths.getProjectDir(), "shapes/Main.java"), MAIN, false, "utf-8");
        FileUtils.writeText(new File(AppPaths.getProjectDir(), "shapes/Shape.java"), "package shapes;\n", false, "utf-8");
        FileUtils.writeText(new File(AppPaths.getProjectDir(), "util/Tool.java"), "package util;\n", false, "utf-8");
        // The panel is built only after the files exist, on the event thread.
        SwingUtilities.invokeAndWait(() -> editorPanel = new EditorPanel());
    }

    @Test
    public void highlightLineMarksTheLineOfANumberFromOne() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            editorPanel.highlightLine("shapes/Main.java", 1);
            editorPanel.highlightLine("shapes/Main.java", 2);
            editorPanel.highlightLine("shapes/Main.java", 40);
        });
        JEditorPane pane = pane();
        Highlight[] highlights = pane.getHighlighter().getHighlights();
        assertEquals(2, highlights.length);
        // Each highlight covers the line's text without its newline.
        assertEquals("package shapes;", pane.getText().substring(highlights[0].getStartOffset(), highlights[0].getEndOffset()));
        assertEquals("import util.*;", pane.getText().substring(highlights[1].getStartOffset(), highlights[1].getEndOffset()));
    }

    @Test
    public void findSourcePathLooksInThePackageThenTheImports() {
        // Paths come back relative to the project directory, using the platform separator.
        assertEquals("shapes" + File.separator + "Shape.java", editorPanel.findSourcePath(MAIN, "Shape"));
        assertEquals("util" + File.separator + "Tool.java", editorPanel.findSourcePath(MAIN, "Tool"));
        assertNull(editorPanel.findSourcePath(MAIN, "List"));
    }

    @Test
    public void doubleClickOnAClassOpensItsSource() throws Exception {
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            editorPanel.openFile("shapes/Main.java");
            frame.add(editorPanel);
            frame.setSize(600, 400);
            frame.setVisible(true);
        });
        SwingUtilities.invokeAndWait(() -> {
            try {
                JEditorPane pane = pane();
                // One character past the start of "Tool tool" lies inside the type name; its view
                // rectangle gives the click point, two pixels below the top.
                Rectangle word = pane.modelToView2D(MAIN.indexOf("Tool tool") + 1).getBounds();
                // A MOUSE_CLICKED event with a click count of 2 at that point, dispatched straight
                // to the pane.
                pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, 0, 0, word.x, word.y + 2, 2, false));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The new tab's component is named with forward slashes, unlike the result of
        // findSourcePath.
        assertEquals("util/Tool.java", editorPanel.fileTabs.getSelectedComponent().getName());
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    private JEditorPane pane() {
        // Expects the first tab to hold a scroll pane whose view is the editor pane.
        return (JEditorPane) ((JScrollPane) editorPanel.fileTabs.getComponentAt(0)).getViewport().getView();
    }
}
