/*
 * A property tree row that shows either a label or an inline text field and keeps links to its
 * parent and its ordered children. The label is the description, prefixed with the mark and " - "
 * when the mark is non-zero. startEditing swaps in the field; commitEdit saves the field's text to
 * the store and cancelEdit restores the label.
 */
package app.propertytree;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import assessment.model.PropertyStore;
import app.i18n.Refreshable;

public class PropertyNode extends JPanel implements Refreshable {
	private static final long serialVersionUID = 1L;

	private final PropertyStore store = PropertyStore.getInstance();

	private final int propertyId;

	private final JLabel label = new JLabel();

	private final JTextField textField = new JTextField();

	private PropertyNode parent = null;
	private final List<PropertyNode> children = new LinkedList<PropertyNode>();

	private boolean editing = false;

	/** The mark the label shows; 0 when it shows the description alone. */
	private double maxMark = 0d;

	public PropertyNode(int propertyId, String description) {
		this(propertyId, description, 0d);
	}

	public PropertyNode(int propertyId, String name, double maximumMark) {
		this.propertyId = propertyId;

		setLabel(maximumMark, name);
		buildLayout();
		showCurrentView();
	}

	private void buildLayout() {
		// A 1x1 grid stretches whichever single component is shown across the whole panel.
		setLayout(new GridLayout(1, 1));
		textField.addKeyListener(new NodeKeyListener(this));
	}

	private void showCurrentView() {
		if (editing)
			showEditor();
		else
			showLabel();
	}

	private void showEditor() {
		add(textField);
		textField.requestFocusInWindow();
	}

	private void showLabel() {
		add(label);
	}

	private void clearView() {
		removeAll();
	}

	/**
	 * Removing first keeps the label and the field from being shown together.
	 */
	private void rebuildView() {
		clearView();
		showCurrentView();
		refreshView();
	}

	private void refreshView() {
		revalidate();
		repaint();
	}

	public int getPropertyId() {
		return propertyId;
	}

	public int getIndex() {
		if (parent == null)
			return -1;
		else
			return parent.children.indexOf(this);
	}

	/**
	 * Counts parent hops: the root gives 0, its child 1 and a grandchild 2.
	 */
	public int getDepth() {
		int depth = 0;
		PropertyNode cursor = this;
		while ((cursor = cursor.parent) != null)
			depth++;

		return depth;
	}

	public String getDescription() {
		// A label 1.0 - A - B yields A - B, because the first " - " is the one after the mark.
		String value = label.getText();

		// a label without a maximum mark holds only the description
		return maxMark == 0d ? value : value.substring(value.indexOf(" - ") + " - ".length());
	}

	public PropertyNode getParentNode() {
		return parent;
	}

	/**
	 * Returns a fresh list, so callers may change it without touching this node's children.
	 */
	public List<PropertyNode> getChildren() {
		List<PropertyNode> copy = new LinkedList<PropertyNode>();
		for (PropertyNode child : children)
			copy.add(child);

		return copy;
	}

	private void loadLabel(String name) {
		setLabel(maxMark, name);
	}

	private void setLabel(double maxMark, String description) {
		this.maxMark = maxMark;
		// For example, a mark of 2.5 and the description Sum give 2.5 - Sum; a mark of 0 shows
		// only the description.
		String text = maxMark == 0d ? description : maxMark + " - " + description;
		label.setText(text);
	}

	public void updateProperty(String file, String hint, String description, double maxMark) {
		setLabel(maxMark, description);
		saveProperty(file, hint, description, maxMark);
	}

	private void setEditText(String text) {
		textField.setText(text);
	}

	private void saveProperty(String file, String hint, String description, double maxMark) {
		store.updateProperty(propertyId, file, hint, description, maxMark);
	}

	private void saveValue(String text) {
		store.setValue(propertyId, text);
	}

	public void addChild(PropertyNode child) {
		insertChild(children.size(), child);
	}

	/**
	 * index must lie in 0..size or LinkedList throws; the child is not removed from any earlier
	 * parent.
	 */
	public void insertChild(int index, PropertyNode child) {
		children.add(index, child);
		child.setParent(this);
	}

	public void removeChild(PropertyNode child) {
		children.remove(child);
		child.setParent(null);
	}

	public void highlight() {
		label.setForeground(Color.BLUE);
	}

	/**
	 * Commits any open inline edit, so deselecting a node saves what was typed.
	 */
	public void unhighlight() {
		commitEdit();
		label.setForeground(Color.BLACK);
	}

	public void startEditing() {
		if (editing)
			return;

		editing = true;
		setEditText(getDescription());
		rebuildView();
	}

	/**
	 * The flag is cleared before rebuildView so that the label is shown; the text is saved even
	 * when it is empty.
	 */
	final void commitEdit() {
		if (!editing)
			return;

		editing = false;

		String text = textField.getText();
		saveValue(text);
		loadLabel(text);
		rebuildView();
	}

	/**
	 * The label is rebuilt from its own description, so it stays unchanged; the typed text remains
	 * in the field until the next startEditing overwrites it.
	 */
	final void cancelEdit() {
		if (!editing)
			return;

		editing = false;

		loadLabel(getDescription());
		setEditText(textField.getText());
		rebuildView();
	}

	private void setParent(PropertyNode parent) {
		this.parent = parent;
	}

	@Override
	public void refresh() {
		for (PropertyNode child : children)
			child.refresh();
	}
}
