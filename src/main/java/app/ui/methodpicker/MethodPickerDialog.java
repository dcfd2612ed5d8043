/*
 * Shows a modal Swing dialog for choosing one member of a class through a MethodReflector. The
 * upper table lists the reflector's instruction strings, narrowed by a prefix combo and a kind
 * combo. Selecting a row there fills the lower table with the members that listMembers returns for
 * it. captureSelection turns the chosen lower row into a six-element result, which getResult hands
 * back once showDialog returns. The listener objects get this dialog, and refreshMethods,
 * refreshInstructions, captureSelection and addButton are package-visible so they can reach them.
 */
package app.ui.methodpicker;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.i18n.LanguageManager;
import app.i18n.Localizer;
import app.i18n.Refreshable;
import app.ui.reflection.MethodReflector;

public class MethodPickerDialog extends JDialog implements Refreshable{

    private static final long serialVersionUID = 1L;
    private final String titleKey;
    private final String title;
    /**
     * Only its simple name is used, copied into result[1] by captureSelection.
     */
    private final Class targetClass;
    private final MethodReflector reflector;

    //controls
    private final JComboBox prefixFilter = new JComboBox();
    private final JComboBox kindFilter = new JComboBox();
    private final JScrollPane methodScroll = new JScrollPane();
    private final JScrollPane instructionScroll = new JScrollPane();
    final JButton addButton = new JButton("Add method");
    private final JButton cancelButton = new JButton("Cancel");
    /**
     * Stays null until captureSelection runs, so getResult returns null for a dialog closed
     * without it.
     */
    private String[] result;
    /**
     * Replaced on every refreshMethods, and the header methods read it, so it must be built before
     * refreshMethodHeader or refresh runs.
     */
    private JTable methodTable;
    private JTable instructionTable;
    private final Localizer localizer = new Localizer();

    public MethodPickerDialog(String titleKey, String title, Class clazz) {
        // The cast picks the JDialog(Frame, String) constructor, giving a dialog with no owner.
        super((Frame) null, title);
        this.titleKey = titleKey;
        this.title = title;
        targetClass = clazz;
        reflector = new MethodReflector(clazz);
        // setupControls must come first: layoutControls builds the tables, which read the combos'
        // selected items, and an empty combo would give null to strKey.equals.
        setupControls();
        layoutControls();
    }

    private void setupControls() {
        setLayout(new GridBagLayout());
        
        localizer.register(this, titleKey, title);
        localizer.register(addButton, "@1451", "Add method");
        localizer.register(cancelButton, "@1452", "Cancel");

        // The labels are matched against entries case-insensitively in buildMethodTable, except
        // "All", which is compared literally and disables that filter.
        prefixFilter.addItem("All");
        prefixFilter.addItem("Get");
        prefixFilter.addItem("Check");
        prefixFilter.addItem("Is");
        kindFilter.addItem("All");
        kindFilter.addItem("Field");
        kindFilter.addItem("Method");
        kindFilter.addItem("Return");
        kindFilter.addItem("Constructor");
        kindFilter.addItem("Generic");
        kindFilter.addItem("Parameter");
        kindFilter.addItem("Class");
        // Listeners are attached after the items so that the automatic selection of the first item
        // does not reach them before the tables exist.
        prefixFilter.addActionListener(new PrefixFilterListener(this));
        kindFilter.addActionListener(new KindFilterListener(this));
        addButton.addActionListener(new AddMethodListener(this));
        cancelButton.addActionListener(new CancelListener(this));
    }

    /**
     * Row 0 holds the two combos side by side, rows 1 and 2 the two tables across both columns,
     * and row 3 the buttons. Extra height is split 0.6 to 0.4 between the tables.
     */
    private void layoutControls() {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.gridx = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.weighty = 0;
        c.weightx = 0.5;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(10, 5, 10, 5);
        add(prefixFilter, c);

        c.gridy = 0;
        c.gridx = 1;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.weighty = 0;
        c.weightx = 0.5;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(10, 5, 10, 5);
        add(kindFilter, c);

        // Order matters: buildInstructionTable reads the view of methodScroll, so the method table
        // must be in place before refreshInstructions runs.
        refreshMethods();
        c.gridy = 1;
        c.gridx = 0;
        c.gridheight = 1;
        c.gridwidth = 2;
        c.weighty = 0.6;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(10, 5, 10, 5);
        add(methodScroll, c);

        refreshInstructions();
        c.gridy = 2;
        c.gridx = 0;
        c.gridheight = 1;
        c.gridwidth = 2;
        c.weighty = 0.4;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(10, 5, 10, 5);
        add(instructionScroll, c);

        JPanel bPanel = new JPanel();
        c.gridy = 3;
        c.gridx = 0;
        c.gridheight = 1;
        c.gridwidth = 2;
        c.weighty = 0;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(10, 5, 10, 5);
        add(bPanel, c);
        bPanel.add(addButton);
        bPanel.add(cancelButton);
    }

    final void refreshMethods() {
        methodTable = buildMethodTable();
        refreshMethodHeader();
        methodScroll.setViewportView(methodTable);
    }

    private JTable buildMethodTable() {
        // Entries are removed from this list in place, so the reflector must return a modifiable
        // list.
        List list = reflector.listInstructions();
        String strKey = (String) prefixFilter.getSelectedItem();

        // With "Get" selected, "getFoo" is kept and "isFoo" dropped, since only the lowercased
        // start is compared.
        if (!strKey.equals("All")) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                String item = (String) iter.next();
                if (!item.toLowerCase().startsWith(strKey.toLowerCase())) {
                    iter.remove();
                }
            }
        }

        String strKind = (String) kindFilter.getSelectedItem();
        // The kind must only appear somewhere in the entry, so "getDeclaredFields" passes both the
        // "Get" prefix and the "Field" kind.
        if (!strKind.equals("All")) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                String item = (String) iter.next();
                if (!item.toLowerCase().contains(strKind.toLowerCase())) {
                    iter.remove();
                }
            }
        }
        
        // One column with an empty header, which refreshMethodHeader replaces with translated
        // text.
        String[][] data = new String[list.size()][1];
        String header[] = new String[]{""};
        for (int i = 0; i < list.size(); i++) {
            data[i][0] = (String) list.get(i);
        }
        JTable table = new MethodTable(this, data, header);
        table.setFillsViewportHeight(true);
        table.getSelectionModel().addListSelectionListener(new MethodSelectionListener(this));
        return table;
    }

    final void refreshInstructions() {
        instructionTable = buildInstructionTable();
        refreshInstructionHeader();
        instructionScroll.setViewportView(instructionTable);
        // The add button is switched off on every rebuild. When exactly one member is listed, the
        // selection below fires the InstructionSelectionListener attached in
        // buildInstructionTable.
        addButton.setEnabled(false);
        if (instructionTable.getRowCount() == 1) {
            instructionTable.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Each member is a String[] of modifiers, return type, name, ptypes and pnames. For example
     * "public", "int", "foo", "int, String", "a, b" is shown as "public int foo(int a, String b)"
     * and stored as "public@int@foo@int, String".
     */
    private JTable buildInstructionTable() {
        JTable table;
        // This is the table most recently installed by refreshMethods.
        JTable mTable = (JTable) methodScroll.getViewport().getView();
        int row = mTable.getSelectedRow();
        // With no method row selected, an empty plain table is built. It still has two columns so
        // that removing column 1 further down works.
        if (row != -1) {
            String method = (String) mTable.getValueAt(row, 0);
            List list = reflector.listMembers(method);
            String header[] = new String[]{"", ""};
            String[][] data = new String[list.size()][2];
            for (int i = 0; i < list.size(); i++) {
                String[] s = (String[]) list.get(i);
                String modifiers = s[0];
                String returnType = s[1];
                String name = s[2];
                String ptypes = s[3];
                String pnames = s[4];
                // For example, "int, String" and "a, b" become "int a, String b".
                String params = formatParameters(ptypes, pnames);
                String display = modifiers + " " + returnType + " " + name + "(" + params + ")";
                // captureSelection splits this on '@' and skips empty tokens. Modifiers, return
                // type and name must therefore be non-empty and contain no '@', or the later fields
                // shift.
                String stored = modifiers + "@" + returnType + "@" + name + "@" + ptypes;
                data[i][0] = display;
                data[i][1] = stored;
            }
            table = new InstructionTable(this, data, header);
        }else{
            String header[] = new String[]{"", ""};
            String[][] data = new String[][]{};
            // A plain JTable rather than an InstructionTable, because there are no rows to act on.
            table = new JTable(data, header);
        }
        table.setFillsViewportHeight(true);
        table.getSelectionModel().addListSelectionListener(new InstructionSelectionListener(this, table));
        // the second column keeps the raw data read by captureSelection and is not shown
        table.removeColumn(table.getColumnModel().getColumn(1));
        return table;
    }

    /**
     * Pairs type and name tokens in order. Both ',' and ' ' act as separate delimiters, and
     * pairing stops at the shorter list, so types "int, String" with names "a" give "int a". Empty
     * input gives "".
     */
    private String formatParameters(String ptypes, String pnames) {
        StringTokenizer tokTypes = new StringTokenizer(ptypes, ", ");
        StringTokenizer tokNames = new StringTokenizer(pnames, ", ");
        String params = "";
        while (tokTypes.hasMoreTokens() && tokNames.hasMoreTokens()) {
            params = params + tokTypes.nextToken() + " " + tokNames.nextToken() + ", ";
        }
        if (!params.isEmpty()) {
            // Drops the trailing ", " left after the last pair.
            params = params.substring(0, params.length() - ", ".length());
        }
        return params;
    }

    /**
     * A row must be selected, because row is passed to getValueAt unchecked. Column 1 is read from
     * the model because it was removed only from the view.
     */
    final void captureSelection() {
        JTable table = (JTable) instructionScroll.getViewport().getView();
        int row = table.getSelectedRow();
        String data = (String) table.getModel().getValueAt(row, 1);
        StringTokenizer tok = new StringTokenizer(data, "@");
        // The layout is "Method", class simple name, modifiers, return type, name and parameter
        // types.
        result = new String[6];
        result[0] = "Method";
        result[1] = targetClass.getSimpleName();
        result[2] = tok.nextToken(); // modifiers
        result[3] = tok.nextToken(); // return type
        result[4] = tok.nextToken(); // name
        // Only '@' splits the stored string, so "int, String" stays one token. A member with no
        // parameters is stored as "public@int@size@", which has just three tokens and yields ""
        // here.
        result[5] = tok.hasMoreTokens() ? tok.nextToken() : ""; //ptypes
    }

    /**
     * setModal is called before setVisible, so setVisible blocks until the dialog closes and
     * getResult can be read right after.
     */
    public void showDialog() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setSize(500, 500);
        setLocationRelativeTo(null);
        setResizable(true);
        setModal(true);
        setVisible(true);
    }

    public String[] getResult() {
        return result;
    }

    private void clearPanel() {
        removeAll();
    }

    /**
     * Rebuilding the layout also rebuilds both tables from the current combo selections, dropping
     * any row selection.
     */
    private void rebuildPanel() {
        clearPanel();
        layoutControls();
        revalidatePanel();
    }

    private void revalidatePanel() {
        revalidate();
        repaint();
    }

    @Override
    public void refresh() {
        localizer.refresh();
        refreshMethodHeader();
        refreshInstructionHeader();
    }

    private void refreshMethodHeader() {
        // Looks up the translation for the key, with "Instruction" as the default text.
        String column = LanguageManager.getInstance().translate("@1453", "Instruction");
        JTableHeader th = methodTable.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        TableColumn c = tcm.getColumn(0);
        c.setHeaderValue(column);
        // Repaints the header so the new column title shows at once.
        th.repaint();
    }

    private void refreshInstructionHeader() {
        // The lower table's only visible column gets the translated "Method" title.
        String column = LanguageManager.getInstance().translate("@1454", "Method");
        JTableHeader th = instructionTable.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        TableColumn c = tcm.getColumn(0);
        c.setHeaderValue(column);
        th.repaint();
    }
}
