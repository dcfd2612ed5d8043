/*
 * Maps clicks on a non-root tree node to selecting or editing it.
 */
package app.propertytree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NodeMouseListener extends MouseAdapter {
	final PropertyTreePanel panel;

	private final PropertyNode node;

	NodeMouseListener(PropertyTreePanel panel, PropertyNode node) {
		this.panel = panel;
		this.node = node;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int button = e.getButton();

		if (button == MouseEvent.BUTTON1) {
			// AWT reports a click count of 1 before a count of 2, so a double click selects the
			// node first and then opens the edit dialog.
			switch (e.getClickCount()) {
			case 1:
				panel.selectNode(node);
				break;
			case 2:
				panel.editProperty(node);
				break;
			default:
				break;
			}
		} else if (button == MouseEvent.BUTTON3) {
			panel.selectAndEdit(node);
		}
	}
}
