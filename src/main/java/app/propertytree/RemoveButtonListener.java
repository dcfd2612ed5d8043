package app.propertytree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Each click on the button removes the selected property.
 */
class RemoveButtonListener extends MouseAdapter {
	final PropertyButtonPanel panel;
	
	RemoveButtonListener(PropertyButtonPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		panel.tree.removeProperty();
	}
}
