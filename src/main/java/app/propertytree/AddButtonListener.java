/*
 * Mouse-click handler on the add button that asks the button panel's property tree to add a child
 * property.
 */
package app.propertytree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AddButtonListener extends MouseAdapter {
	final PropertyButtonPanel panel;
	
	AddButtonListener(PropertyButtonPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		panel.tree.addProperty();
	}
}
