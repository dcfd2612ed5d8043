/*
 * Enables the dialog's add button whenever the watched table has a selected row and disables it
 * otherwise, on every selection change.
 */
package app.ui.methodpicker;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A member can be added only while one is selected.
 */
class InstructionSelectionListener implements ListSelectionListener {
    final MethodPickerDialog dialog;
    private final JTable table;

    InstructionSelectionListener(MethodPickerDialog dialog, JTable table) {
        this.dialog = dialog;
        this.table = table;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // getSelectedRow gives -1 when nothing is selected, such as after the member table
        // empties.
        dialog.addButton.setEnabled(table.getSelectedRow() != -1);
    }
}
