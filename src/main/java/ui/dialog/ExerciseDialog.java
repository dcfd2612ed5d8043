package ui.dialog;

import java.io.File;

import javax.swing.JFileChooser;

import app.i18n.LanguageManager;
import app.i18n.Refreshable;
import app.ui.MainFrame;

/**
 * Modal chooser of an exercise folder, to create an exercise or to load one.
 */
public class ExerciseDialog implements Refreshable {

    private final MainFrame frame;
    private final String titleKey;
    private final String defaultTitle;
    private final boolean create;
    private final JFileChooser chooser;
    private File selectedFile;

    /**
     * @param frame Main window, owner of the dialog.
     * @param titleKey Translation key of the title.
     * @param defaultTitle Title shown when there is no translation.
     * @param startFolder Folder shown first, or null for the user's home.
     * @param create The folder is for a new exercise (and may be named anew)
     * or for an existing one.
     */
    public ExerciseDialog(MainFrame frame, String titleKey, String defaultTitle, String startFolder, boolean create) {
        this.frame = frame;
        this.titleKey = titleKey;
        this.defaultTitle = defaultTitle;
        this.create = create;

        chooser = new JFileChooser(startFolder);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogType(create ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
    }

    /**
     * Shows the dialog and waits until a folder is chosen or the dialog is
     * cancelled.
     */
    public void display() {
        selectedFile = (chooser.showDialog(frame, null) == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;
    }

    /**
     * @return The chosen folder, or null when the dialog was cancelled.
     */
    public File getSelectedFile() {
        return selectedFile;
    }

    @Override
    public void refresh() {
        LanguageManager lm = LanguageManager.getInstance();

        chooser.setDialogTitle(lm.translate(titleKey, defaultTitle));
        chooser.setApproveButtonText(create ? lm.translate("@0708", "Create") : lm.translate("@0709", "Open"));
    }
}
