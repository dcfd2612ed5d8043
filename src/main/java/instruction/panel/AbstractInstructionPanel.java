/*
 * Hosts a tree of instruction nodes for one exercise and mode, loading the stored instructions
 * into it at construction and keeping it in step with the property store as instructions are
 * added, solved, checked or removed. Subclasses fix the mode, which picks the store rows that are
 * read and the buttons that are shown. The button bar's listeners call addInstruction, and nodes
 * call select, solve, check and remove. Additions, solves and removals are written to the store
 * before the tree changes. While the current node is incomplete, adding and selecting are refused,
 * and so is solving or checking any other node.
 */
package instruction.panel;

import app.i18n.LanguageManager;
import app.i18n.Refreshable;
import app.ui.session.Session;
import app.ui.session.tree.InstructionNode;
import app.ui.session.tree.InstructionTree;
import app.ui.session.tree.ListNode;
import assessment.model.InstructionKind;
import assessment.model.Mode;
import assessment.model.PropertyStore;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public abstract class AbstractInstructionPanel extends JPanel implements Refreshable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared singleton store that every load, add, update and delete in this panel goes through,
	 * keyed by exercise id and mode.
	 */
	private final PropertyStore repository = PropertyStore.getInstance();

	private final Session session;
	private final InstructionTree tree = new InstructionTree(this);

	/**
	 * Node drawn with the blue border; null until the first select and after its node is removed.
	 */
	private InstructionNode selectedNode;
	/**
	 * Node last added, solved or checked; while it reports incomplete, the guards in
	 * addInstruction, select, solve and check hold other work back.
	 */
	private InstructionNode currentNode;

	/**
	 * With parent id 0 its buttons add top-level instructions, since insertNode treats ids <= 0 as
	 * the root.
	 */
	private InstructionPanel buttonBar = new InstructionPanel(this, 0);

	/**
	 * Classifies a type name, and the order matters because the tests overlap: "Array" is matched
	 * exactly before the suffix test, so "Array" gives Array while "int[]" and "ArrayList" give
	 * List. "String" counts as Primitive, and any unmatched name, such as "Class" or "Point",
	 * falls through to Object. A null name throws NullPointerException at the first equals.
	 */
	public static InstructionType typeOf(String _type)
	{
		if (_type.equals("void")) {
			return InstructionType.Void;

		} else if (_type.equals("byte") || _type.equals("short") || _type.equals("int")
				|| _type.equals("long") || _type.equals("float") || _type.equals("double")
				|| _type.equals("boolean") || _type.equals("char") || _type.equals("String")) {
			return InstructionType.Primitive;

		} else if (_type.equals("Array")) {
			return InstructionType.Array;

		} else if (_type.equals("ManualTest")) {
			return InstructionType.ManualTest;

		} else if (_type.equals("GenerationTest")) {
			return InstructionType.GenerationTest;

		} else if (_type.endsWith("[]") || _type.endsWith("List")) {
			return InstructionType.List;

		} else
			return InstructionType.Object;
	}

	/**
	 * Stored instructions are loaded before layout, so their nodes are already in the tree when it
	 * is added to the panel. mode() runs here, and also earlier through the button bar's field
	 * initializer, all during super construction, so subclasses must answer it without using their
	 * own fields.
	 */
	public AbstractInstructionPanel(Session _session)
	{
		session = _session;
		loadInstructions();
		initLayout();
		layoutTree();
	}

	private void initLayout()
	{
		this.setLayout(new GridBagLayout());

		// Exercise id 0 means no exercise is loaded, so nothing may be added.
		if (session.getExerciseId() == 0)
			buttonBar.setButtonsEnabled(false);
	}

	private void layoutTree()
	{

		// The scroll pane holding the tree goes in row 0 and takes all spare space, and the button
		// bar goes in row 1 with weighty 0 so it keeps its natural height. The one constraints
		// object is reused, which is why every field is set again before each add.
		GridBagConstraints gb = new GridBagConstraints();
		JPanel treeContainer = new JPanel();
		JScrollPane treePane = new JScrollPane(treeContainer);

		gb.gridy = 0;
		gb.gridx = 0;
		gb.gridheight = 1;
		gb.gridwidth = 1;
		gb.weighty = 1.0;
		gb.weightx = 1.0;
		gb.anchor = GridBagConstraints.CENTER;
		gb.fill = GridBagConstraints.BOTH;
		gb.insets = new Insets(0, 0, 0, 0);

		this.add(treePane, gb);

		treeContainer.setLayout(new GridBagLayout());

		gb.gridy = 0;
		gb.gridx = 0;
		gb.gridheight = 1;
		gb.gridwidth = 1;
		gb.weighty = 1.0;
		gb.weightx = 1.0;
		// Inside the scroll pane the tree is pinned to the top and stretched only across, so a
		// short tree does not float to the middle.
		gb.anchor = GridBagConstraints.NORTH;
		gb.fill = GridBagConstraints.HORIZONTAL;
		gb.insets = new Insets(0, 0, 0, 0);

		treeContainer.add(tree, gb);

		gb.gridy = 1;
		gb.gridx = 0;
		gb.gridheight = 1;
		gb.gridwidth = 1;
		gb.weighty = 0.0;
		gb.weightx = 1.0;
		gb.anchor = GridBagConstraints.CENTER;
		gb.fill = GridBagConstraints.BOTH;
		gb.insets = new Insets(0, 0, 0, 0);

		this.add(buttonBar, gb);
	}

	protected abstract Mode mode();

	private InstructionNode findNode(int _instructionId)
	{
		return findNodeIn(tree, _instructionId);
	}

	/**
	 * Searches depth-first through each node and into the child tree of every ListNode, returning
	 * the first node with the id, or null if no node has it.
	 */
	private InstructionNode findNodeIn(InstructionTree _tree, int _instructionId)
	{
		for (InstructionNode node : _tree.getNodes()) {
			if (node.getId() == _instructionId) {
				return node;
			}
			if (node instanceof ListNode) {
				InstructionNode result = findNodeIn(((ListNode) node).getChildTree(), _instructionId);
				if (result != null) {
					return result;
				}
			}
		}
		return null;
	}

	/**
	 * Builds the input for a value of the given type. Boolean gets a false/true combo with true
	 * preselected, and other primitives and String get a seven-column text field named after the
	 * type. Any other type gets a combo of its numbered names in scope followed by any class
	 * literals; for type "Point" with "point1" and "point2" in scope, those two are offered.
	 */
	public Component createEditor(String _type, InstructionNode _node) {
		if (typeOf(_type) == InstructionType.Primitive || _type.equals("String")) {
			if (_type.equals("boolean")) {
				Vector list = new Vector();
				list.add("false");
				list.add("true");

				JComboBox comboBox = new JComboBox(list);
				comboBox.setSelectedItem("true");

				return comboBox;
			} else {
				JTextField textField = new JTextField();
				textField.setColumns(7);

				textField.setName(_type);
				return textField;
			}

		} else {
			Vector list = matchingValues(_type, _node);
			list.addAll(classValues(_type));

			return new JComboBox(list);
		}
	}

	/**
	 * Only "Class" gets entries, namely the primitive, String and Object class literals; any other
	 * type yields an empty list.
	 */
	private Vector classValues(String _type) {

		Vector list = new Vector();

		switch (_type) {
		case "Class":
			list.add("byte.class");
			list.add("short.class");
			list.add("int.class");
			list.add("long.class");
			list.add("float.class");
			list.add("double.class");
			list.add("boolean.class");
			list.add("char.class");
			list.add("String.class");

			list.add("Object.class");
			break;
		}

		return list;
	}

	/**
	 * Keeps the in-scope names made of the type's prefix plus an integer: for "int" it keeps
	 * "int3" but drops "int" and "integer1".
	 */
	private Vector matchingValues(String _type, InstructionNode _node) {
		Vector list = new Vector();
		String prefix = lowerFirst(_type);

		List names = scopeNames(_node);
		Iterator it = names.iterator();
		while (it.hasNext()) {
			String item = (String) it.next();
			if (startsWithIndex(prefix, item)) {
				list.add(item);
			}
		}

		return list;
	}

	private void clearPanel()
	{
		this.removeAll();
	}

	/**
	 * Drops every child and lays the same tree and button bar out again, then revalidates so Swing
	 * recomputes the layout before repainting.
	 */
	private void rebuild()
	{
		clearPanel();
		layoutTree();
		repaintView();
	}

	private void repaintView()
	{
		this.revalidate();
		this.repaint();
	}

	/**
	 * Returns the type's prefix with the smallest suffix, counting from 1, that is not taken in
	 * the node's scope. With "string1" and "string3" in scope, type "String" gives "string2". The
	 * loop ends because the scope is finite.
	 */
	public String uniqueName(String _type, InstructionNode _node)
	{
		String prefix = lowerFirst(_type);
		List<String> scope = scopeNames(_node);

		for (int i = 1;; i++) {
			String proposal = prefix + i;
			boolean used = false;
			for (String name : scope) {
				if (name.equals(proposal))
					used = true;
			}
			if (!used)
				return prefix + i;
		}
	}

	/**
	 * Drops "<?>", lowercases the first character and turns "[]" into "s", so "List<?>" becomes
	 * "list" and "int[]" becomes "ints". An empty type throws at charAt(0).
	 */
	private String lowerFirst(String _type)
	{
		_type = _type.replace("<?>", "");

		String prefix = "" + _type.charAt(0);
		prefix = prefix.toLowerCase();
		prefix += _type.substring(1);
		prefix = prefix.replace("[]", "s");

		return prefix;
	}

	/**
	 * Collects the result names visible from a node. At each level it takes the names of the
	 * siblings before the node (ListNodes skipped), then the enclosing list's own name, and puts
	 * that level in front of what was collected below. With root [a1, L], where L is named "ls1"
	 * and holds [b1, node], the result is [a1, b1, ls1]. A null node yields an empty list.
	 */
	private List scopeNames(InstructionNode _node)
	{
		List names = new LinkedList<String>();
		List lastLevel = new LinkedList<String>();

		InstructionNode node = _node;
		while (node != null) {
			ListNode parent = node.getParentNode();
			InstructionTree scope = parent == null ? tree : parent.getChildTree();
			for (InstructionNode next : scope.getNodes()) {
				// Only siblings placed before the node are in scope.
				if (next == node) {
					break;
				}
				// do not consider listnodes
				if (next instanceof ListNode) {
					continue;
				}

				// Add name
				String name = next.getResultName();
				if (name != null) {
					lastLevel.add(name);
				}
			}
			// Add parent name
			if (parent != null) {
				lastLevel.add(parent.getResultName());
			}
			// Insert parent scope before last level
			node = parent;
			names.addAll(0, lastLevel);
			lastLevel.clear();
		}

		return names;
	}

	/**
	 * Any remainder after the prefix that Integer.parseInt accepts counts as an index; an empty or
	 * non-numeric remainder gives false.
	 */
	private boolean startsWithIndex(String prefix, String name)
	{
		if (!name.startsWith(prefix)) {
			return false;
		}
		try {
			String index = name.substring(prefix.length());
			if (index.length() == 0) {
				return false;
			}
			Integer.parseInt(index);
			return true;

		} catch (Exception e) {
			return false;
		}
	}

	public void addInstruction(int _parentId, String[] _instructionInfo)
	{
		// Ignore new instructions while the current one is incomplete
		if (currentNode != null && !currentNode.isComplete())
			return;

		// The store assigns the id, so the row exists before the node is built.
		int instructionId = instructionIdFor(_parentId, _instructionInfo);

		InstructionNode newNode = insertNode(_parentId, instructionId, _instructionInfo);
		// select still sees the old current node, which is complete or null, so its guard lets the
		// new node through.
		select(newNode);
		currentNode = newNode;
	}

	public void select(InstructionNode _node)
	{
		if (currentNode != null) {
			if (!currentNode.isComplete())
				return;
		}

		// Clicking the already selected node only moves focus back to it; otherwise the old node
		// loses the blue border and highlight before the new one gets them. _node must not be
		// null.
		if (selectedNode == _node) {
			selectedNode.focus();

		} else {
			// To add a line border
			Border plainBorder = BorderFactory.createLineBorder(Color.BLACK, 1, true);
			Border selectedBorder = BorderFactory.createLineBorder(Color.BLUE, 1, true);

			if (selectedNode != null) {
				selectedNode.setBorder(plainBorder);
				selectedNode.unhighlight();
			}

			selectedNode = _node;
			selectedNode.highlight();
			selectedNode.setBorder(selectedBorder);
		}
	}

	/**
	 * Allowed when there is no current node, when the current node is this one, or when it is
	 * complete; non-editable nodes are ignored. The node's info is written to the store before the
	 * node is activated and becomes current.
	 */
	public void solve(InstructionNode _node)
	{
		if (currentNode != null) {
			if (currentNode != _node && !currentNode.isComplete())
				return;
		}

		if (!_node.isEditable())
			return;

		updateInstruction(_node.getId(), _node.getInfo());
		enable(_node);
		currentNode = _node;
	}

	/**
	 * Same guard as solve, but nothing is stored: the node is only deactivated and made current.
	 */
	public void check(InstructionNode _node)
	{
		if (currentNode != null) {
			if (currentNode != _node && !currentNode.isComplete())
				return;
		}

		disable(_node);
		currentNode = _node;
	}

	public void remove(InstructionNode _selectedNode)
	{
		// Get related instructions
		int exerciseId = session.getExerciseId();
		Mode mode = mode(); 
		int instructionId = _selectedNode.getId();
		
		// The store decides which instructions go with this one, and removing more than one asks
		// for confirmation; answering No leaves everything as it was.
		List<Integer> relatedInstructions = repository.getRelatedInstructionIds(exerciseId, mode, instructionId);

		// Warn if more than 1 instruction
		if (relatedInstructions.size() > 1) {
			LanguageManager manager = LanguageManager.getInstance();

			String labelCode = "@0800";
			String labelTitle = manager.translate(labelCode, "This action affects several instructions");

			labelCode = "@0801";
			String labelText = manager.translate(labelCode, "This will remove %s instructions",
					relatedInstructions.size() + "");

			labelCode = "@0802";
			String labelQuestion = manager.translate(labelCode, "Do you want to continue?");

			if (JOptionPane.showConfirmDialog(null, labelText + System.lineSeparator() + labelQuestion, labelTitle,
					JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
				return;
			}
		}

		// For each of them
		for (int i : relatedInstructions) {
			// Find node
			InstructionNode node = findNode(i);
			// Ids the store returns that have no node in the tree are skipped, and their rows are
			// not deleted.
			if (node == null) {
				continue;
			}
			// References to a removed node are cleared so later guards and borders do not act on
			// it.
			if (selectedNode == node) {
				selectedNode = null;
			}
			if (currentNode == node) {
				currentNode = null;
			}
			// Remove node from database
			deleteInstruction(i);
			// Remove node
			detach(node);
		}
	}

	/**
	 * Ids of 0 or below put the node at the root. Any other id must name a ListNode in the tree;
	 * an unknown id or a parent that is not a list throws RuntimeException.
	 */
	private InstructionNode insertNode(int _parentId, int _instructionId, String[] _instructionInfo)
	{
		InstructionTree sector;

		if (_parentId <= 0) {
			sector = tree;
		} else {
			InstructionNode node = findNode(_parentId);
			if (node instanceof ListNode) {
				sector = ((ListNode) node).getChildTree();
			} else {
				throw new RuntimeException("The parent instruction is not a list");
			}
		}
		return sector.addNode(_instructionId, _instructionInfo);
	}

	private void enable(InstructionNode _node)
	{
		_node.activate();
	}

	private void disable(InstructionNode _node)
	{
		_node.deactivate();
	}

	private void detach(InstructionNode _node)
	{
		ListNode parent = _node.getParentNode();
		// This local shadows the field; the field, reached as this.tree, is the root that is used
		// when the node has no parent list.
		InstructionTree tree = parent == null ? this.tree : parent.getChildTree();
		tree.removeNode(_node);
	}

	/**
	 * Rebuilds the tree from the store. Children are spliced in right after their list, so each
	 * parent exists before its children are inserted and the walk is depth-first: top-level [5,
	 * 9], where 5 is a list with children [6, 7], is walked as 5, 6, 7, 9. Each property map loses
	 * its bookkeeping keys and the parent id and info used to build the node, and whatever is left
	 * becomes the node's properties.
	 */
	private void loadInstructions()
	{
		int exerciseId = session.getExerciseId();
		if (exerciseId == 0) {
			// No model yet
			return;
		}

		Mode mode = mode(); // cargo los persistentes en el modo en que estoy
		List<Integer> instructionIds = repository.getInstructionIds(exerciseId, mode);

		for (int i = 0; i < instructionIds.size(); i++) {

			int instructionId = instructionIds.get(i);

			Map properties = repository.getInstructionProperties(exerciseId, mode, instructionId);
			properties.remove("propertyId");
			properties.remove("instructionId");

			int parentId = (int) properties.remove("parentId");
			String[] instructionInfo = (String[]) properties.remove("instructionInfo");

			InstructionNode node = insertNode(parentId, instructionId, instructionInfo);
			node.setProperties(properties);
			enable(node);

			if (node instanceof ListNode) {
				// Add children
				List<Integer> childrenIds = repository.getInstructionIds(exerciseId, mode, instructionId);
				instructionIds.addAll(i + 1, childrenIds);
			}
		}
	}

	/**
	 * Maps the info's kind tag to a type, reading the return type at index 3 for a "Method" (so
	 * one returning "int[]" becomes List), and has the store create the row and return the new id.
	 * An unknown tag throws RuntimeException, and InstructionKind.valueOf throws
	 * IllegalArgumentException unless it has a constant named like the InstructionType.
	 */
	private int instructionIdFor(int _parentId, String[] _instructionInfo) {

		InstructionType type;

		if (_instructionInfo[0].equals("Method"))
			type = typeOf(_instructionInfo[3]);
		else if (_instructionInfo[0].equals("Array"))
			type = typeOf("Array");
		else if (_instructionInfo[0].equals("ManualTest"))
			type = typeOf("ManualTest");
		else if (_instructionInfo[0].equals("GenerationTest"))
			type = typeOf("GenerationTest");
		else
			throw new RuntimeException("Instruction type not contempled: " + _instructionInfo[0]);

		int exerciseId = session.getExerciseId();
		Mode mode = mode();
		InstructionKind kind = InstructionKind.valueOf(type.toString());

		return repository.addInstruction(exerciseId, mode, kind, _parentId, _instructionInfo);
	}

	private void updateInstruction(int _instructionId, Map _properties)
	{
		int exerciseId = session.getExerciseId();
		Mode mode = mode();
		repository.updateInstruction(exerciseId, mode, _instructionId, _properties);
	}

	private void deleteInstruction(int _instructionId)
	{
		int exerciseId = session.getExerciseId();
		Mode mode = mode();
		repository.removeInstruction(exerciseId, mode, _instructionId);
	}

	@Override
	public void refresh()
	{
		// Empties the tree of nodes and re-applies the button bar's translated labels.
		tree.clear();
		buttonBar.refresh();
	}

}
