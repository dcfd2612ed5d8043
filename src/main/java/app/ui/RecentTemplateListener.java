/*
 * Reopens a recent template from its stored entry. The path at index 1 becomes the file,
 * addExercise records it and returns the title at index 0, then the review view opens, which is
 * skipped if that title is null, and the menu is rebuilt.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import app.paths.RecentExercises;

class RecentTemplateListener implements ActionListener {
    final MainFrame frame;
    private final String entry[];
    
    private final RecentExercises store;
    
    RecentTemplateListener(MainFrame frame, String[] entry, RecentExercises store) {
        this.frame = frame;
        this.entry = entry;
        this.store = store;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        File f = new File(entry[1]);
        String title = store.addExercise(entry)[0];
        
        frame.openMarkedExercise(f, title);
        frame.buildMenu();
    }
}
