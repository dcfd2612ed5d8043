/*
 * Registers a copy of the Rectangle example, starts its correction, and builds a MarkingPanel for
 * it, then works the mark panel directly. A mark that is shown but not yet added does not count.
 * Pressing "Add mark" makes hasMark true and records one token for the Perimeter item, and
 * showComment(-1) makes it false again.
 */
package marking.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.paths.AppPaths;
import app.paths.UserFiles;
import assessment.Exercise;
import misc.FileUtils;

/**
 * The mark a teacher gives the failed item, whose presence decides the
 * "Missing mark" question; the panels are built, hidden, for students too.
 */
public class MarkingPanelTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Rule
    public UserFiles userFiles = new UserFiles();

    @Test
    public void addedMarkIsPresentUntilRemoved() throws Exception {
        File exercise = temp.getRoot();
        // The copy goes straight into the temporary root, which becomes the exercise folder.
        FileUtils.copyDirectory(new File(AppPaths.getRootDir(), "examples/Rectangle"), exercise);
        Exercise controller = Exercise.getInstance();
        int exerciseId = controller.addExercise(exercise, "MarkingPanelTest");
        controller.startCorrection(exerciseId);
        MarkingPanel markingPanel = new MarkingPanel(exerciseId);

        SwingUtilities.invokeAndWait(() -> {
            // Shows the failed item's value and text and then enables the controls, as happens
            // when a failure is presented.
            markingPanel.markPanel.showMark(3.0, "The perimeter is twice the width plus twice the height");
            markingPanel.markPanel.setControlsEnabled(true);
        });
        assertFalse(markingPanel.hasMark());

        SwingUtilities.invokeAndWait(button(markingPanel.markPanel, "Add mark")::doClick);
        assertTrue(markingPanel.hasMark());
        // Exactly one token id is expected for Perimeter after the click.
        assertTrue(controller.getItemTokenIds(exerciseId, "Perimeter").size() == 1);

        // -1 selects no comment, so no mark is present afterwards.
        SwingUtilities.invokeAndWait(() -> markingPanel.showComment(-1));
        assertFalse(markingPanel.hasMark());
    }

    /**
     * Searches only the direct children of container, not nested ones, and returns null if no
     * button has exactly that text.
     */
    private static JButton button(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof JButton && text.equals(((JButton) component).getText())) {
                return (JButton) component;
            }
        }
        return null;
    }
}
