package app.ui.methodpicker;

/**
 * The overloads of the selected method: read-only, one row selected at a time. Column 0 shows
 * the signature; column 1 keeps the data the dialog captures.
 */
class InstructionTable extends MethodTable {
    private static final long serialVersionUID = 1L;

    InstructionTable(MethodPickerDialog dialog, String[][] data, String[] header) {
        super(dialog, data, header);
    }
}
