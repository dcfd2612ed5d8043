/*
 * Tree view of the store's properties, with one PropertyNode per property and one selected node at
 * all times. The constructor copies the store's tree into nodes, selects the root and lays out the
 * rows. Adding, removing and moving each update the store first, then the node links, then rebuild
 * every row; each selection is reported to the selection listener.
 */
package app.propertytree;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import app.ui.properties.PropertySelectionListener;
import assessment.model.PropertyStore;
import app.i18n.LanguageManager;
import app.i18n.Refreshable;

public class PropertyTreePanel extends JPanel implements Refreshable {
	private static final long serialVersionUID = 1L;
	
	private final PropertyStore store = PropertyStore.getInstance();

	private final PropertySelectionListener selectionListener;

	final PropertyNode rootNode = new PropertyNode(0, store.getRootName());
	/**
	 * Starts as the root so that the first selectNode has a node to unhighlight.
	 */
	private PropertyNode selectedNode = rootNode;

	public PropertyTreePanel(PropertySelectionListener selectionListener) {
		this.selectionListener = selectionListener;

		// The nodes must exist before populateTree lays them out; the selection listener already
		// hears the root id 0 during construction.
		loadTree();

		selectNode(rootNode);

		buildLayout();
		populateTree();
	}

	private void buildLayout() {
		setLayout(new GridBagLayout());
		// The root gets only a select listener, so it cannot be edited with the mouse.
		rootNode.addMouseListener(new RootClickListener(this));
	}

	private void populateTree() {
		fillRows();
	}

	/**
	 * Lays the nodes out depth-first by inserting each node's children right after it: a root with
	 * children A and B, where A has A1, grows from [root] to [root, A, B] to [root, A, A1, B].
	 */
	private void fillRows() {
		JPanel panel = new JPanel();

		List<PropertyNode> rows = new LinkedList<PropertyNode>();

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(5, 5, 5, 5);
		add(panel, gbc);

		panel.setLayout(new GridBagLayout());

		rows.add(rootNode);
		for (int row = 0; row < rows.size(); row++) {
			PropertyNode node = rows.get(row);
			int depth = node.getDepth();

			if (node == selectedNode)
				node.highlight();

			gbc.gridy = row;
			gbc.gridx = 0;
			gbc.gridheight = 1;
			gbc.gridwidth = 1;
			gbc.weighty = 0;
			gbc.weightx = 0;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.BOTH;
			// Indents 15 pixels per level, so depth 2 gives a left inset of 35.
			gbc.insets = new Insets(5, 5 + 15 * depth, 5, 5);
			panel.add(node, gbc);

			rows.addAll(row + 1, node.getChildren());
		}
	}

	private PropertyNode findNode(int id) {
		return findNodeIn(rootNode, id);
	}

	/**
	 * Returns the first depth-first match or null; addNodeById would then fail on the null parent.
	 */
	private PropertyNode findNodeIn(PropertyNode parent, int id) {
		if (parent.getPropertyId() == id)
			return parent;

		for (PropertyNode child : parent.getChildren()) {
			PropertyNode node = findNodeIn(child, id);
			if (node != null)
				return node;
		}

		return null;
	}

	private void clearTree() {
		removeAll();
	}

	private void rebuildTree() {
		clearTree();
		populateTree();
		refreshTree();
	}

	private void refreshTree() {
		revalidate();
		repaint();
	}

	@Override
	public void refresh() {
		rootNode.refresh();
	}

	/**
	 * Unhighlighting commits any inline edit on the old node; the listener is told even when the
	 * same node is selected again.
	 */
	void selectNode(PropertyNode node) {
		selectedNode.unhighlight();
		selectedNode = node;
		selectedNode.highlight();

		selectionListener.propertySelected(node.getPropertyId());
	}

	private void detachNode(PropertyNode parent, PropertyNode child) {
		parent.removeChild(child);
	}

	/**
	 * After detaching, index - 1 lands before the old predecessor: moving C in [A, B, C] gives [A,
	 * B] and then [A, C, B].
	 */
	private void shiftUp(PropertyNode parent, int index, PropertyNode child) {
		detachNode(parent, child);
		parent.insertChild(index - 1, child);
	}

	/**
	 * Moving A in [A, B, C] gives [B, C] and then [B, A, C].
	 */
	private void shiftDown(PropertyNode parent, int index, PropertyNode child) {
		detachNode(parent, child);
		parent.insertChild(index + 1, child);
	}

	private PropertyNode addNodeById(int parentId, int id, String description, double maxMark) {
		return addNode(findNode(parentId), id, description, maxMark);
	}

	private PropertyNode addNode(PropertyNode parent, int id, String description, double maximumMark) {
		PropertyNode child = new PropertyNode(id, description, maximumMark);
		parent.addChild(child);

		child.addMouseListener(new NodeMouseListener(this, child));

		return child;
	}
	
	private int storeProperty(int parentId, String file, String hint, String description, double maximumMark) {
		return store.addProperty(parentId, file, hint, description, maximumMark);
	}
	
	private void moveNodeUp(int parentId, int nodeId) {
		store.moveUp(parentId, nodeId);
	}
	
	private void unlinkNode(int parentId, int nodeId) {
		store.unlink(parentId, nodeId);
	}
	
	private void moveNodeDown(int parentId, int nodeId) {
		store.moveDown(parentId, nodeId);
	}
	
	/**
	 * The parent is whatever is selected at call time. Cancelling leaves the store and the tree
	 * unchanged; on accept, the property is stored, added as a node under the parent, selected and
	 * shown.
	 */
	public void addProperty() {
		LanguageManager lang = LanguageManager.getInstance();

		String titleKey = "@1301";
		String dialogTitle = lang.translate(titleKey, "New property");
		int parentId = selectedNode.getPropertyId();

		PropertyDialog dialog = new PropertyDialog(titleKey, dialogTitle);
		// The dialog is registered with the language manager only while it is shown, and refresh
		// applies the current language before it appears.
		lang.addListener(dialog);
		dialog.refresh();
		dialog.showDialog();
		lang.removeListener(dialog);

		String[] result = dialog.getResult();

		if (result == null)
			return;

		String file = result[0];
		String hint = result[1];
		String description = result[2];
		// The dialog has already checked that this text parses.
		double maximumMark = Double.parseDouble(result[3]);
		
		int nodeId = storeProperty(parentId, file, hint, description, maximumMark);
		
		selectNode(addNode(selectedNode, nodeId, description, maximumMark));

		rebuildTree();
	}

	final void selectAndEdit(PropertyNode nodeToEdit) {
		selectNode(nodeToEdit);

		selectedNode.startEditing();
	}

	/**
	 * The root has no parent, so it cannot be removed; the store is unlinked before the nodes
	 * change.
	 */
	public void removeProperty() {
		PropertyNode parent = selectedNode.getParentNode();

		if (parent == null) // if root is selected
			return;

		unlinkNode(parent.getPropertyId(), selectedNode.getPropertyId());

		detachNode(parent, selectedNode);
		removeAndSelect(parent);

		rebuildTree();
	}

	/**
	 * Selects the node, then edits it through the modal dialog; accepted values update its label
	 * and its store entry in place, without rebuilding the rows.
	 */
	final void editProperty(PropertyNode nodeToEdit) {
		selectNode(nodeToEdit);
		
		LanguageManager lang = LanguageManager.getInstance();

		String titleKey = "@1300";
		String dialogTitle = lang.translate(titleKey, "Edit property");
		int propertyId = nodeToEdit.getPropertyId();

		PropertyDialog dialog = new PropertyDialog(titleKey, dialogTitle, propertyId);
		lang.addListener(dialog);
		dialog.refresh();
		dialog.showDialog();
		lang.removeListener(dialog);

		String[] result = dialog.getResult();

		if (result == null)
			return;

		String file = result[0];
		String hint = result[1];
		String description = result[2];
		double maxMark = Double.parseDouble(result[3]);
		
		selectedNode.updateProperty(file, hint, description, maxMark);
	}

	/**
	 * Order matters: the removed node's id is read from selectedNode before selectNode replaces
	 * it.
	 */
	private void removeAndSelect(PropertyNode nodeToSelect) {
		selectionListener.propertyRemoved(selectedNode.getPropertyId());
		selectNode(nodeToSelect);
	}

	public void moveUp() {
		PropertyNode parent = selectedNode.getParentNode();
		int index = selectedNode.getIndex();

		// An index of 0 means the node is already first; the root has no parent and is left alone.
		if (parent == null || index == 0)
			return;
		
		moveNodeUp(parent.getPropertyId(), selectedNode.getPropertyId());

		shiftUp(parent, index, selectedNode);
		
		rebuildTree();
	}

	public void moveDown() {
		PropertyNode parent = selectedNode.getParentNode();
		int index = selectedNode.getIndex();

		if (parent == null || index == parent.getChildren().size() - 1) // if last child
			return;
		
		moveNodeDown(parent.getPropertyId(), selectedNode.getPropertyId());

		shiftDown(parent, index, selectedNode);
		
		rebuildTree();
	}

	/**
	 * Walks the store depth-first by inserting each id's child ids right after it in the list
	 * getRootIds returned, so every parent is added before its children and that list must accept
	 * insertions.
	 */
	private void loadTree() {
		List<Integer> ids = store.getRootIds();

		for (int row = 0; row < ids.size(); row++) {
			int id = ids.get(row);
			Map<String, Object> property = store.getProperty(id);

			addNodeById((int) property.get("parentId"), id, (String) property.get("description"),
					(double) property.get("maxMark"));

			ids.addAll(row + 1, store.getChildIds(id));
		}
	}
}
