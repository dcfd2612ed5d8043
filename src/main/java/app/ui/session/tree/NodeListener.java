package app.ui.session.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes a node's clicks on to its owner: a click on the node selects it, and its buttons solve
 * (accept), check (edit) or remove it.
 */
class NodeListener extends MouseAdapter implements ActionListener {
	final InstructionNode node;

	NodeListener(InstructionNode node) {
		this.node = node;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		node.owner.select(node);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
		case "solve":
			node.owner.solve(node);
			break;
		case "check":
			node.owner.check(node);
			break;
		case "remove":
			node.owner.remove(node);
			break;
		default:
			break;
		}
	}
}
