package marking.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;

/**
 * Controlador del doble clic sobre un fichero en edición: abre en otra
 * pestaña el fichero fuente del proyecto de la clase pulsada.
 */

class FilePaneMouseListener extends MouseAdapter {

	// --------- Referencia al editor padre

	/** Referencia al editor que contiene el fichero. */

	final EditorPanel editorPanel;

	/** Panel de edición del fichero. */

	final JEditorPane filePane;

	// --------- Constructores

	/**
	 * Crea el controlador del doble clic sobre un fichero.
	 *
	 * @param editorPanel
	 *            Editor que contiene el fichero.
	 * @param filePane
	 *            Panel de edición del fichero.
	 */

	FilePaneMouseListener (final EditorPanel editorPanel, final JEditorPane filePane) {
		this.editorPanel = editorPanel;
		this.filePane = filePane;
	}

	// --------- Controlador del doble clic

	@Override
	public void mouseClicked (final MouseEvent event) {
		if (event.getClickCount() != 2) return;
		try {
			// La palabra pulsada es el nombre de la clase, que se busca según el paquete e
			// importaciones del fichero. Las clases de librería no tienen fichero (null).
			final int position = filePane.viewToModel2D(event.getPoint());
			final int start = Utilities.getWordStart(filePane, position);
			final String name = filePane.getText(start, Utilities.getWordEnd(filePane, position) - start);
			final String path = editorPanel.findSourcePath(filePane.getText(), name);
			if (path != null) editorPanel.openFile(path.replace(File.separatorChar, '/'));
		}
		catch (final BadLocationException exception) {
			exception.printStackTrace();
		}
	}

}
