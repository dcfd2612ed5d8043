package app.ui.methodpicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    final MethodPickerDialog dialog;

    CancelListener(MethodPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Closing without capturing leaves the result null, so nothing is added.
        dialog.dispose();
    }
}
