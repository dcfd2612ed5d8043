package app.ui.methodpicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The kind filter changed: the method list is rebuilt, and so the member list empties.
 */
class KindFilterListener implements ActionListener {
    final MethodPickerDialog dialog;

    KindFilterListener(MethodPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.refreshMethods();
        dialog.refreshInstructions();
    }
}
