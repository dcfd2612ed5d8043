package app.ui.session.tree;

import instruction.panel.AbstractInstructionPanel;
import instruction.panel.InstructionPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * An array: a node whose instructions form a level of their own, shown indented below it with a
 * button bar that adds to that level.
 */
public class ListNode extends InstructionNode {

	private static final long serialVersionUID = 1L;

	private final InstructionTree childTree;

	ListNode(AbstractInstructionPanel owner, ListNode parent, int id, String[] info) {
		super(owner, parent, id, info);
		childTree = new InstructionTree(owner, this);

		JPanel body = new JPanel(new BorderLayout());
		body.setOpaque(false);
		body.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
		body.add(childTree, BorderLayout.NORTH);
		// The bar's parent id is this node's id, so what it adds goes into this array.
		body.add(new InstructionPanel(owner, id), BorderLayout.CENTER);
		add(body, BorderLayout.CENTER);
	}

	public InstructionTree getChildTree() {
		return childTree;
	}
}
