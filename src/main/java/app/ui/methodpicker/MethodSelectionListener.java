package app.ui.methodpicker;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A newly selected method fills the member list with its overloads.
 */
class MethodSelectionListener implements ListSelectionListener {
    final MethodPickerDialog dialog;

    MethodSelectionListener(MethodPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting())
            dialog.refreshInstructions();
    }
}
