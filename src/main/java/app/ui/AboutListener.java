/*
 * Shows the About dialog. The dialog is registered with the shared LanguageManager only while it
 * is in use, and refresh runs before display so it opens with current-language text.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.i18n.LanguageManager;
import ui.dialog.AboutDialog;

class AboutListener implements ActionListener {
    final MainFrame frame;

    AboutListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        LanguageManager lm = LanguageManager.getInstance();

        AboutDialog dialog = new AboutDialog(frame, "About");
        lm.addListener(dialog);
        dialog.refresh();
        dialog.display();
        lm.removeListener(dialog);
    }
}
