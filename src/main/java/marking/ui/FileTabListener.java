package marking.ui;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Controlador del cambio de pestaña de fichero: carga el fichero elegido en
 * las vistas del código original del proyecto y de la solución.
 */

class FileTabListener implements ChangeListener {

	// --------- Referencia al editor padre

	/** Referencia al editor que contiene las pestañas. */

	final EditorPanel editorPanel;

	// --------- Constructores

	/**
	 * Crea el controlador del cambio de pestaña de fichero.
	 *
	 * @param editorPanel
	 *            Editor que contiene las pestañas.
	 */

	FileTabListener (final EditorPanel editorPanel) {
		this.editorPanel = editorPanel;
	}

	// --------- Controlador del cambio de pestaña

	@Override
	public void stateChanged (final ChangeEvent event) {
		// Sin pestañas (todos los ficheros cerrados) no hay nada que cargar.
		final Component selected = editorPanel.fileTabs.getSelectedComponent();
		if (selected != null) editorPanel.loadFiles(selected.getName());
	}

}
