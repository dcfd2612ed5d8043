/*
 * Accept-button handler that closes the dialog only after its fields validate and a result has
 * been stored.
 */
package app.propertytree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptListener implements ActionListener {
	final PropertyDialog dialog;

	AcceptListener(PropertyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (dialog.collectResult())
			dialog.dispose();
	}
}
