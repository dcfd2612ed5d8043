package marking.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.paths.AppPaths;
import app.paths.Role;

/**
 * Controlador de la flecha de cambio de vista: el profesor oculta o muestra
 * las vistas del código original y de la solución junto a los ficheros. La
 * solución sólo está disponible para el profesor.
 */

class CancelListener extends MouseAdapter {

	// --------- Referencia al editor padre

	/** Referencia al editor que contiene la flecha. */

	final EditorPanel editorPanel;

	// --------- Constructores

	/**
	 * Crea el controlador de la flecha de cambio de vista.
	 *
	 * @param editorPanel
	 *            Editor que contiene la flecha.
	 */

	CancelListener (final EditorPanel editorPanel) {
		this.editorPanel = editorPanel;
	}

	// --------- Controlador de la pulsación sobre la flecha

	@Override
	public void mouseClicked (final MouseEvent event) {
		if (AppPaths.getRole() != Role.Teacher) return;
		editorPanel.teacherMode = !editorPanel.teacherMode;
		editorPanel.updateArrow();
		editorPanel.rebuildLayout();
	}

}
