package ui.exercise;

import java.awt.GridLayout;
import java.io.File;

import javax.swing.JPanel;

import app.i18n.Refreshable;
import app.ui.MainFrame;
import assessment.Exercise;
import marking.ui.MarkingPanel;

/**
 * Exercise view: the marking panel of one exercise folder, whose marking runs
 * on a worker thread and brings the main window back home when it ends.
 */
public class ExercisePanel extends JPanel implements Refreshable {
    private static final long serialVersionUID = 1L;

    private final MainFrame frame;
    private final File file;
    private final String title;
    private MarkingPanel markingPanel;

    /**
     * @param frame Main window, shown home when the marking ends.
     * @param file Exercise folder.
     * @param title Name of the exercise, which also names its criteria file.
     */
    public ExercisePanel(MainFrame frame, File file, String title) {
        this.frame = frame;
        this.file = file;
        this.title = title;
        setLayout(new GridLayout());
    }

    /**
     * Loads the exercise and starts its marking. The marking waits on the
     * marking panel for its buttons, which run on the event thread, so it runs
     * on a thread of its own.
     */
    public void start() {
        int exerciseId = Exercise.getInstance().addExercise(file, title);

        markingPanel = new MarkingPanel(exerciseId);
        add(markingPanel);
        revalidate();

        new MarkingThread(frame, markingPanel).start();
    }

    @Override
    public void refresh() {
        markingPanel.refresh();
    }
}
