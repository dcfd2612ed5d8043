package marking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Controlador de la acción pedida por el profesor de añadir la nota y el
 * comentario al elemento del fallo mostrado.
 */

class AddMarkListener implements ActionListener {

	// --------- Referencia al panel padre

	/** Referencia al panel de asignación de notas. */

	final MarkPanel markPanel;

	// --------- Constructores

	/**
	 * Crea el controlador del botón de añadir la nota.
	 *
	 * @param markPanel
	 *            Panel de asignación de notas.
	 */

	AddMarkListener (final MarkPanel markPanel) {
		this.markPanel = markPanel;
	}

	// --------- Controlador de la pulsación sobre el botón

	@Override
	public void actionPerformed (final ActionEvent event) {
		markPanel.addMark();
	}

}
