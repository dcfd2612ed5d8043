package app.ui.session.tree;

import app.i18n.LanguageManager;
import instruction.panel.AbstractInstructionPanel;
import instruction.panel.InstructionType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One instruction, shown as "name = Class.method(editors)": one editor per parameter, and the
 * name its result gets unless it returns void. A new node is open for editing; Accept saves it
 * and locks the editors, Edit opens it again. The owner decides whether each action is allowed.
 */
public class InstructionNode extends JPanel {

	private static final long serialVersionUID = 1L;

	final AbstractInstructionPanel owner;
	private final ListNode parent;
	private final int id;

	private String name;
	private final List<Component> editors = new LinkedList<Component>();

	private final JLabel nameLabel = new JLabel();
	private final JLabel callLabel = new JLabel();
	private final JButton acceptButton = new JButton();
	private final JButton editButton = new JButton();
	private final JButton removeButton = new JButton();

	/**
	 * info is {tag, class, modifiers, return type, name, parameter types as "a, b"}, or {"Array"}
	 * for an array. The parent is the enclosing array, or null at the top level.
	 */
	InstructionNode(AbstractInstructionPanel owner, ListNode parent, int id, String[] info) {
		this.owner = owner;
		// The owner reads the parent while it proposes names and editors below.
		this.parent = parent;
		this.id = id;

		String type = info.length > 1 ? info[3] : info[0];
		if (AbstractInstructionPanel.typeOf(type) != InstructionType.Void)
			name = owner.uniqueName(type, this);

		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.setOpaque(false);
		row.add(nameLabel);
		row.add(callLabel);
		if (info.length > 1) {
			callLabel.setText(info[1] + "." + info[4] + "(");
			for (String parameterType : info[5].isEmpty() ? new String[0] : info[5].split(", ")) {
				if (!editors.isEmpty())
					row.add(new JLabel(","));
				Component editor = owner.createEditor(parameterType, this);
				editors.add(editor);
				row.add(editor);
			}
			row.add(new JLabel(")"));
		} else {
			callLabel.setText(info[0]);
		}
		showName();

		LanguageManager lang = LanguageManager.getInstance();
		acceptButton.setText(lang.translate("@0820", "Accept"));
		editButton.setText(lang.translate("@0821", "Edit"));
		removeButton.setText(lang.translate("@0822", "Remove"));
		acceptButton.setActionCommand("solve");
		editButton.setActionCommand("check");
		removeButton.setActionCommand("remove");

		NodeListener listener = new NodeListener(this);
		acceptButton.addActionListener(listener);
		editButton.addActionListener(listener);
		removeButton.addActionListener(listener);
		addMouseListener(listener);

		// Nodes without parameters have nothing to accept or edit.
		if (isEditable()) {
			row.add(acceptButton);
			row.add(editButton);
		}
		row.add(removeButton);
		editButton.setVisible(false);

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createLineBorder(Color.BLACK, 1, true));
		setAlignmentX(LEFT_ALIGNMENT);
		add(row, BorderLayout.NORTH);
	}

	private void showName() {
		nameLabel.setText(name == null ? "" : name + " =");
	}

	public int getId() {
		return id;
	}

	/**
	 * The enclosing array, or null at the top level.
	 */
	public ListNode getParentNode() {
		return parent;
	}

	/**
	 * The name of the result, or null when the instruction returns void.
	 */
	public String getResultName() {
		return name;
	}

	/**
	 * True when every parameter has a value: a text that is not empty, or a chosen item.
	 */
	public boolean isComplete() {
		for (Component editor : editors) {
			if (editor instanceof JTextField ? ((JTextField) editor).getText().isEmpty()
					: ((JComboBox) editor).getSelectedItem() == null)
				return false;
		}
		return true;
	}

	public boolean isEditable() {
		return !editors.isEmpty();
	}

	/**
	 * What the store keeps of the node: "name" and the value of each parameter as "param0",
	 * "param1" and so on.
	 */
	public Map getInfo() {
		Map info = new HashMap();
		if (name != null)
			info.put("name", name);
		for (int i = 0; i < editors.size(); i++) {
			Component editor = editors.get(i);
			info.put("param" + i, editor instanceof JTextField ? ((JTextField) editor).getText()
					: ((JComboBox) editor).getSelectedItem());
		}
		return info;
	}

	/**
	 * Shows what getInfo gave when the node was saved.
	 */
	public void setProperties(Map properties) {
		if (properties.containsKey("name"))
			name = (String) properties.get("name");
		showName();
		for (int i = 0; i < editors.size(); i++) {
			Component editor = editors.get(i);
			Object value = properties.get("param" + i);
			if (editor instanceof JTextField)
				((JTextField) editor).setText((String) value);
			else
				((JComboBox) editor).setSelectedItem(value);
		}
	}

	public void focus() {
		if (editors.isEmpty())
			requestFocusInWindow();
		else
			editors.get(0).requestFocusInWindow();
	}

	public void highlight() {
		callLabel.setForeground(Color.BLUE);
	}

	public void unhighlight() {
		callLabel.setForeground(Color.BLACK);
	}

	/**
	 * Saved: the editors are locked and Edit is offered.
	 */
	public void activate() {
		setEditing(false);
	}

	/**
	 * Open for editing: the editors are unlocked and Accept is offered.
	 */
	public void deactivate() {
		setEditing(true);
	}

	private void setEditing(boolean editing) {
		for (Component editor : editors)
			editor.setEnabled(editing);
		acceptButton.setVisible(editing);
		editButton.setVisible(!editing);
		revalidate();
		repaint();
	}
}
