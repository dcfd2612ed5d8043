package marking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Controlador de la acción pedida por el profesor de quitar la nota al
 * elemento del fallo mostrado.
 */

class RemoveMarkListener implements ActionListener {

	// --------- Referencia al panel padre

	/** Referencia al panel de estado de la asignación. */

	final StatusPanel statusPanel;

	// --------- Constructores

	/**
	 * Crea el controlador del botón de quitar la nota.
	 *
	 * @param statusPanel
	 *            Panel de estado de la asignación.
	 */

	RemoveMarkListener (final StatusPanel statusPanel) {
		this.statusPanel = statusPanel;
	}

	// --------- Controlador de la pulsación sobre el botón

	@Override
	public void actionPerformed (final ActionEvent event) {
		statusPanel.markingPanel.showComment(-1);
	}

}
