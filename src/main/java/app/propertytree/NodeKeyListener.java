/*
 * Key handler for a node's inline text field: Enter commits the edit, Escape cancels it.
 */
package app.propertytree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NodeKeyListener extends KeyAdapter {
	final PropertyNode node;
	
	NodeKeyListener(PropertyNode node) {
		this.node = node;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		// Other keys are left alone so they type into the field.
		switch (e.getKeyCode()) {
		case KeyEvent.VK_ENTER:
			node.commitEdit();
			
			break;
		case KeyEvent.VK_ESCAPE:
			node.cancelEdit();
			
			break;
		default:
			break;
		}
	}
}
