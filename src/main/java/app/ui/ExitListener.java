/*
 * Exit menu handler that ends the whole JVM with status 0 at once, with no prompt.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener implements ActionListener {
    final MainFrame frame;
    
    ExitListener(MainFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        System.exit(0);
    }
}
