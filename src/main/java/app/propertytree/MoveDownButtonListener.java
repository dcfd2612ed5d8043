package app.propertytree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Each click on the button moves the selected property down.
 */
class MoveDownButtonListener extends MouseAdapter {
	final PropertyButtonPanel panel;
	
	MoveDownButtonListener(PropertyButtonPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		panel.tree.moveDown();
	}
}
