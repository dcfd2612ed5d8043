package marking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Controlador de la elección de un comentario en la lista: el comentario
 * elegido por el usuario pasa a ser la nota del elemento.
 */

class CommentBoxListener implements ActionListener {

	// --------- Referencia al panel padre

	/** Referencia al panel de comentarios. */

	final CommentPanel commentPanel;

	// --------- Constructores

	/**
	 * Crea el controlador de la lista de comentarios.
	 *
	 * @param commentPanel
	 *            Panel de comentarios.
	 */

	CommentBoxListener (final CommentPanel commentPanel) {
		this.commentPanel = commentPanel;
	}

	// --------- Controlador de la elección

	@Override
	public void actionPerformed (final ActionEvent event) {
		// Una elección del usuario pasa por el panel padre, que también refresca el estado.
		if (commentPanel.updating == false) {
			commentPanel.markingPanel.showComment(commentPanel.commentIds.get(commentPanel.commentBox.getSelectedIndex()));
		}
	}

}
