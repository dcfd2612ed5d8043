/*
 * Help-menu handler that asks the frame to open its guide. Passing "English" selects the English
 * starting guide PDF.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnglishListener implements ActionListener {
    final MainFrame frame;
    
    EnglishListener(MainFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        frame.openGuide("English");
    }
}
