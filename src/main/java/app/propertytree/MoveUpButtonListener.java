package app.propertytree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Each click on the button moves the selected property up.
 */
class MoveUpButtonListener extends MouseAdapter {
	final PropertyButtonPanel panel;
	
	MoveUpButtonListener(PropertyButtonPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		panel.tree.moveUp();
	}
}
