package ui.exercise;

import app.ui.MainFrame;

/**
 * Shows the main window's home view, once the marking has ended.
 */
class ShowHomeTask implements Runnable {
    final MainFrame frame;

    ShowHomeTask(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.showHome();
    }
}
