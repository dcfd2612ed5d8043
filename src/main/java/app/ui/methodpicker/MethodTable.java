package app.ui.methodpicker;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The dialog's list of method names: read-only, one row selected at a time.
 */
class MethodTable extends JTable {
    private static final long serialVersionUID = 1L;

    MethodTable(MethodPickerDialog dialog, String[][] data, String[] header) {
        super(data, header);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
