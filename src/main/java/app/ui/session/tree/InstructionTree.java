package app.ui.session.tree;

import instruction.panel.AbstractInstructionPanel;

import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * One level of an instruction panel: its nodes, stacked in the order they were added. The top
 * level has no parent; the level of an array belongs to its ListNode.
 */
public class InstructionTree extends JPanel {

	private static final long serialVersionUID = 1L;

	private final AbstractInstructionPanel owner;
	private final ListNode parent;
	private final List<InstructionNode> nodes = new LinkedList<InstructionNode>();

	public InstructionTree(AbstractInstructionPanel owner) {
		this(owner, null);
	}

	InstructionTree(AbstractInstructionPanel owner, ListNode parent) {
		this.owner = owner;
		this.parent = parent;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	/**
	 * Returns a new list, so callers may walk it while nodes are added or removed.
	 */
	public List<InstructionNode> getNodes() {
		return new LinkedList<InstructionNode>(nodes);
	}

	/**
	 * An "Array" instruction becomes a ListNode, any other an InstructionNode.
	 */
	public InstructionNode addNode(int instructionId, String[] info) {
		InstructionNode node = info[0].equals("Array") ? new ListNode(owner, parent, instructionId, info)
				: new InstructionNode(owner, parent, instructionId, info);
		nodes.add(node);
		add(node);
		repaintView();
		return node;
	}

	public void removeNode(InstructionNode node) {
		nodes.remove(node);
		remove(node);
		repaintView();
	}

	public void clear() {
		nodes.clear();
		removeAll();
		repaintView();
	}

	private void repaintView() {
		revalidate();
		repaint();
	}
}
