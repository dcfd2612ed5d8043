/*
 * Menu handler that sets the application-wide LanguageManager singleton to the "en-EN" language
 * tag when the English language item is chosen.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.i18n.LanguageManager;

class EnglishLanguageListener implements ActionListener {
    final MainFrame frame;
    
    EnglishLanguageListener(MainFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        LanguageManager.getInstance().setLanguage("en-EN");
    }
}
