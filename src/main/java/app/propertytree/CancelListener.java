package app.propertytree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
	final PropertyDialog dialog;

	CancelListener(PropertyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Closing without collecting leaves the result null, so nothing is saved.
		dialog.dispose();
	}
}
