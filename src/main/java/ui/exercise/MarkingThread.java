package ui.exercise;

import javax.swing.SwingUtilities;

import app.ui.MainFrame;
import marking.ui.MarkingPanel;

/**
 * Runs the marking of an exercise, which waits on its marking panel for the
 * buttons of the event thread, and then brings the main window back home on
 * the event thread.
 */
class MarkingThread extends Thread {
    final MainFrame frame;
    final MarkingPanel markingPanel;

    MarkingThread(MainFrame frame, MarkingPanel markingPanel) {
        this.frame = frame;
        this.markingPanel = markingPanel;
    }

    @Override
    public void run() {
        markingPanel.runMarking();
        SwingUtilities.invokeLater(new ShowHomeTask(frame));
    }
}
