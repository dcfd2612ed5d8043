package marking.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Controlador del cambio de vista de código: recuerda si el usuario mira el
 * código del proyecto o el de la solución.
 */

class CodeTabListener implements ChangeListener {

	// --------- Referencia al editor padre

	/** Referencia al editor que contiene las vistas. */

	final EditorPanel editorPanel;

	// --------- Constructores

	/**
	 * Crea el controlador del cambio de vista de código.
	 *
	 * @param editorPanel
	 *            Editor que contiene las vistas.
	 */

	CodeTabListener (final EditorPanel editorPanel) {
		this.editorPanel = editorPanel;
	}

	// --------- Controlador del cambio de pestaña

	@Override
	public void stateChanged (final ChangeEvent event) {
		editorPanel.selectedCodeTab = editorPanel.codeViewTabs.getSelectedIndex();
	}

}
