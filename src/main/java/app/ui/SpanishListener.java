/*
 * Help-menu handler that passes "Spanish" to openGuide. Any value other than "English" makes
 * openGuide open the Spanish guide PDF.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpanishListener implements ActionListener {
    final MainFrame frame;
    
    SpanishListener(MainFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        frame.openGuide("Spanish");
    }
}
