/*
 * Handles the teacher's Create exercise item. It asks for a file through ExerciseDialog, records
 * the file in the recent-exercises store, opens it in the review view, and then rebuilds the
 * menus.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import app.i18n.LanguageManager;
import app.paths.RecentExercises;
import ui.dialog.ExerciseDialog;

class CreateExerciseListener implements ActionListener {
    final MainFrame frame;
    private final String location;
    private final RecentExercises store;
    
    CreateExerciseListener(MainFrame frame, String location, RecentExercises store) {
        this.frame = frame;
        this.location = location;
        this.store = store;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        LanguageManager lm = LanguageManager.getInstance();

        ExerciseDialog dialog = new ExerciseDialog(frame, "@0150", "Create exercise", location, true);
        lm.addListener(dialog);
        dialog.refresh();
        dialog.display();
        lm.removeListener(dialog);

        File f = dialog.getSelectedFile();

        // When the dialog yields no file, nothing is stored or opened.
        if (f == null) { return; }

        String path = f.getAbsolutePath();
        // The entry has the path at index 1 and leaves the name slot at index 0 empty. The store's
        // returned array supplies the title at index 0.
        String data[] = new String[] { null, path };
        String title = store.addExercise(data)[0];
        
        // openMarkedExercise does nothing if the returned title is null.
        frame.openMarkedExercise(f, title);
        // The menu is rebuilt so the recent-templates list includes this entry.
        frame.buildMenu();
    }
}
