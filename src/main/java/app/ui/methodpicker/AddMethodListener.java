package app.ui.methodpicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The add button is enabled only while a member is selected, which becomes the result.
 */
class AddMethodListener implements ActionListener {
    final MethodPickerDialog dialog;

    AddMethodListener(MethodPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.captureSelection();
        dialog.dispose();
    }
}
