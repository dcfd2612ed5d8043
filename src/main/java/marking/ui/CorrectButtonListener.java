package marking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.i18n.LanguageManager;
import app.paths.AppPaths;
import app.paths.Role;

/**
 * Controlador de la acción pedida por el usuario de proporcionar la nota
 * asociada a la corrección del proyecto.
 */

class CorrectButtonListener implements ActionListener {

	// --------- Referencia al editor padre

	/** Referencia a la barra con los botones de control de la corección. */

	final ButtonPanel buttonPanel;

	// --------- Constructores

	/**
	 * Crea el controlador asociado a la petición de corrección del proyecto
	 * seleccionado.
	 *
	 * @param buttonPanel
	 *            Referencia a la barra con los botones de control de la
	 *            corrección.
	 */

	CorrectButtonListener (final ButtonPanel buttonPanel) {
		// The listener reaches the marking panel through this button panel and locks on it.
		this.buttonPanel = buttonPanel;
	}

	// --------- Controlador de la acción sobre el botón de corrección manual

	@Override
	public void actionPerformed (final ActionEvent event) {

		// Captura del acceso a la corrección

		synchronized (buttonPanel.markingPanel) {

			// Advertencia sobre la falta de puntuación

			if ((AppPaths.getRole() == Role.Teacher) && (buttonPanel.markingPanel.hasMark() == false)) {
				final LanguageManager i18n = LanguageManager.getInstance();
				final String title = i18n.translate("@0353", "Missing mark");
				final String message = i18n.translate("@0354", "Are you sure you want to continue without adding the mark");
				// Only a No answer returns early. Any other answer, including closing the dialog,
				// goes on to notify, which wakes the marking thread waiting in
				// MarkingPanel.waitForUser. notify requires the panel's monitor, which the
				// synchronized block holds.
				final int option = JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);

				// El usuario prefiere añadir la nota

				if (option == JOptionPane.NO_OPTION) return;
			}

			// Desbloqueo de la corrección manual

			buttonPanel.markingPanel.notify();
		}
	}

}
