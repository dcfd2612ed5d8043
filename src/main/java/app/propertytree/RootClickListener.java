/*
 * Left clicks on the root node select it; other buttons are ignored.
 */
package app.propertytree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RootClickListener extends MouseAdapter {
	final PropertyTreePanel panel;

	RootClickListener(PropertyTreePanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1)
			panel.selectNode(panel.rootNode);
	}
}
