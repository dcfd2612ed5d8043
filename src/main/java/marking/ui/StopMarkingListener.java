package marking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.i18n.LanguageManager;
import app.paths.AppPaths;
import app.paths.Role;

/**
 * Controlador de la acción pedida por el usuario de cierre del editor.
 */

class StopMarkingListener implements ActionListener {

	// --------- Referencia al editor padre

	/** Referencia a la barra con los botones de control de la corección. */

	final ButtonPanel buttonPanel;

	// --------- Constructores

	/**
	 * Crea el controlador asociado a la petición de cierre del editor.
	 *
	 * @param buttonPanel
	 *            Referencia a la barra con los botones de control de la
	 *            corrección.
	 */

	StopMarkingListener (final ButtonPanel buttonPanel) {
		this.buttonPanel = buttonPanel;
	}

	// --------- Controlador de la acción sobre el botón de cierre

	@Override
	public void actionPerformed (final ActionEvent event) {

		// Captura del acceso a la corrección

		synchronized (buttonPanel.markingPanel) {

			// Confirmación de la detención de la corrección

			final LanguageManager i18n = LanguageManager.getInstance();
			final String title = i18n.translate("@0355", "Stop marking");
			final String message1 = i18n.translate("@0356", "Are you sure you want to stop marking?");
			final String message2a = i18n.translate("@0357", "You will lose");
			// The warning depends on the role: students are told they lose all their progress,
			// teachers the marks of the current student.
			final String message2b = (AppPaths.getRole() == Role.Student) ? i18n.translate("@0358", "all your progress") : i18n.translate("@0359", "the marks of this last student");
			final String message = message1 +System.lineSeparator() +message2a +" " +message2b;
			// A No answer leaves the marking thread untouched. Closing the dialog does not count
			// as No.
			final int option = JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);

			// El usuario desiste de detener la corrección

			if (option == JOptionPane.NO_OPTION) return;

			// Desbloqueo del proceso de marcación

			buttonPanel.markingPanel.requestStop();
			// The stop flag is set before notify, under the same monitor, so the woken marking
			// loop sees it when it checks again. If no thread is waiting, notify does nothing and
			// the flag takes effect at the loop's next check.
			buttonPanel.markingPanel.notify();
		}
	}

}
