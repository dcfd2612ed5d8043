package app.ui.methodpicker;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The overloads of the selected method: read-only, one row selected at a time. Column 0 shows
 * the signature; column 1 keeps the data the dialog captures.
 */
class InstructionTable extends JTable {
    private static final long serialVersionUID = 1L;

    InstructionTable(MethodPickerDialog dialog, String[][] data, String[] header) {
        super(data, header);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
