package marking.ui;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.i18n.Localizer;
import assessment.Exercise;
import misc.FileUtils;

/**
 * Panel con los comentarios (notas conocidas) del elemento del fallo
 * mostrado. El comentario elegido es la nota del elemento en el proyecto en
 * corrección.
 */

public class CommentPanel extends JPanel {

	// --------- Constantes y atributos estáticos

	private static final long serialVersionUID = 1;

	// --------- Referencia al editor padre

	/** Referencia al panel padre para la ejecución de las acciones. */

	final MarkingPanel markingPanel;

	/** Control de la asignación del proyecto en corrección. */

	private final Exercise controller = Exercise.getInstance();

	// --------- Componentes de la interfaz

	/** Etiqueta de la lista. */

	private final JLabel commentsLabel = new JLabel("Known marks");

	/** Lista de los comentarios del elemento. */

	final JComboBox<String> commentBox = new JComboBox<String>();

	/** Identificadores de los comentarios, en el orden de la lista. */

	final List<Integer> commentIds = new LinkedList<Integer>();

	/** Indica que la lista cambia desde el programa y no por el usuario. */

	boolean updating = false;

	// --------- Control de la fuente de los textos

	/** Control de la actualización de los textos de la aplicación. */

	private final Localizer textBinder = new Localizer();

	// --------- Constructores

	/**
	 * Crea el panel de comentarios.
	 *
	 * @param markingPanel
	 *            Panel responsable de la corrección de los proyectos.
	 */

	public CommentPanel (final MarkingPanel markingPanel) {
		this.markingPanel = markingPanel;
		setLayout(new BorderLayout(10, 0));
		add(commentsLabel, BorderLayout.WEST);
		add(commentBox, BorderLayout.CENTER);
		textBinder.register(commentsLabel, "@0705", "Known marks");
		commentBox.addActionListener(new CommentBoxListener(this));
	}

	// --------- Control de los comentarios

	/**
	 * Recarga los comentarios del elemento y selecciona el asignado al
	 * proyecto, si lo hay.
	 */

	public void refresh () {
		loadComments();
		final String itemName = markingPanel.markPanel.itemName;
		final List assigned = (itemName == null) ? new LinkedList() : controller.getItemTokenIds(markingPanel.getExerciseId(), itemName);
		selectComment(assigned.isEmpty() ? -1 : (Integer) assigned.get(0));
	}

	/**
	 * Asigna el comentario indicado como nota del elemento, en lugar de los
	 * que tuviera, y lo selecciona en la lista.
	 *
	 * @param commentId
	 *            Identificador del comentario, -1 para ninguno.
	 */

	public void showComment (final int commentId) {
		final int exerciseId = markingPanel.getExerciseId();
		final String itemName = markingPanel.markPanel.itemName;
		for (final Object assignedId : controller.getItemTokenIds(exerciseId, itemName)) {
			controller.removeItemMark(exerciseId, itemName, (Integer) assignedId);
		}
		if (commentId != -1) controller.setItemMark(exerciseId, itemName, commentId);
		selectComment(commentId);
	}

	/**
	 * Recarga los comentarios del elemento, que ahora incluyen el indicado, y
	 * lo asigna como nota del elemento.
	 *
	 * @param commentId
	 *            Identificador del comentario, -1 para ninguno.
	 */

	public void updateComment (final int commentId) {
		loadComments();
		showComment(commentId);
	}

	/**
	 * Llena la lista con los comentarios del elemento, "valor => texto".
	 */

	private void loadComments () {
		final int exerciseId = markingPanel.getExerciseId();
		final String itemName = markingPanel.markPanel.itemName;
		updating = true;
		commentBox.removeAllItems();
		commentIds.clear();
		if (itemName != null) {
			for (final Object id : controller.getItemMarkIds(exerciseId, itemName)) {
				final int markId = (Integer) id;
				final double value = controller.getItemMarkValue(exerciseId, itemName, markId);
				commentBox.addItem(FileUtils.formatValue(value, 2) + " => " + controller.getItemMarkText(exerciseId, itemName, markId));
				commentIds.add(markId);
			}
		}
		updating = false;
	}

	/**
	 * Selecciona en la lista el comentario indicado.
	 *
	 * @param commentId
	 *            Identificador del comentario, -1 para ninguno.
	 */

	private void selectComment (final int commentId) {
		updating = true;
		commentBox.setSelectedIndex(commentIds.indexOf(commentId));
		updating = false;
	}

	// --------- Métodos de control de la IU

	/**
	 * Actualiza los textos en el idioma actual.
	 */

	public void refreshTexts () {
		textBinder.refresh();
	}

}
