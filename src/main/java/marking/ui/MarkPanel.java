package marking.ui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import app.i18n.Localizer;
import assessment.Exercise;

/**
 * Panel para la asignación de la nota y el comentario que el profesor da al
 * elemento del fallo mostrado. La nota se suma al peso del elemento, por lo
 * que se propone la puntuación del fallo en negativo.
 */

public class MarkPanel extends JPanel {

	// --------- Constantes y atributos estáticos

	private static final long serialVersionUID = 1;

	// --------- Referencia al editor padre

	/** Referencia al panel padre para la ejecución de las acciones. */

	final MarkingPanel markingPanel;

	/** Control de la asignación del proyecto en corrección. */

	private final Exercise controller = Exercise.getInstance();

	/** Elemento al que se refiere el fallo mostrado, o null si no hay. */

	String itemName;

	// --------- Componentes de la interfaz

	/** Etiqueta de la nota. */

	private final JLabel markLabel = new JLabel("Mark");

	/** Nota proporcionada. */

	private final JSpinner markSpinner = new JSpinner();

	/** Etiqueta del comentario. */

	private final JLabel commentLabel = new JLabel("Comment");

	/** Comentario que justifica la nota. */

	private final JTextField commentField = new JTextField(40);

	/** Botón que añade la nota al elemento. */

	private final JButton addButton = new JButton("Add mark");

	// --------- Control de la fuente de los textos

	/** Control de la actualización de los textos de la aplicación. */

	private final Localizer textBinder = new Localizer();

	// --------- Constructores

	/**
	 * Crea el panel de asignación de notas.
	 *
	 * @param markingPanel
	 *            Panel responsable de la corrección de los proyectos.
	 */

	public MarkPanel (final MarkingPanel markingPanel) {
		this.markingPanel = markingPanel;
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(markLabel);
		add(markSpinner);
		add(commentLabel);
		add(commentField);
		add(addButton);
		textBinder.register(markLabel, "@0702", "Mark");
		textBinder.register(commentLabel, "@0703", "Comment");
		textBinder.register(addButton, "@0704", "Add mark");
		addButton.addActionListener(new AddMarkListener(this));
		setControlsEnabled(false);
	}

	// --------- Consulta de información

	/**
	 * Devuelve la nota proporcionada.
	 *
	 * @return Nota proporcionada.
	 */

	public int getMark () {
		return (Integer) markSpinner.getValue();
	}

	/**
	 * Devuelve el comentario que justifica la nota.
	 *
	 * @return Comentario de la nota.
	 */

	public String getComment () {
		return commentField.getText();
	}

	// --------- Control de la nota

	/**
	 * Limpia la nota, el comentario y el elemento del fallo.
	 */

	public void clearMark () {
		markSpinner.setValue(0);
		commentField.setText("");
		itemName = null;
	}

	/**
	 * Propone la nota y el comentario del fallo detectado, cuyo elemento se
	 * busca por su texto, y recarga los paneles que dependen de él.
	 *
	 * @param score
	 *            Puntuación del fallo, propuesta en negativo.
	 * @param caption
	 *            Texto del elemento del fallo, propuesto como comentario.
	 */

	public void showMark (final double score, final String caption) {
		itemName = controller.getItemName(markingPanel.getExerciseId(), caption);
		markSpinner.setValue((int) -score);
		commentField.setText(caption);
		markingPanel.refreshPanels();
	}

	/**
	 * Añade la nota y el comentario como una nota nueva del elemento, y la
	 * asigna al proyecto en corrección.
	 */

	void addMark () {
		final int markId = controller.addItemMark(markingPanel.getExerciseId(), itemName, getMark(), getComment());
		markingPanel.updateComment(markId);
	}

	/**
	 * Habilita o deshabilita los controles.
	 *
	 * @param isEnabled
	 *            Los controles han de estar activos o no.
	 */

	public void setControlsEnabled (final boolean isEnabled) {
		markSpinner.setEnabled(isEnabled);
		commentField.setEnabled(isEnabled);
		addButton.setEnabled(isEnabled);
	}

	// --------- Métodos de control de la IU

	/**
	 * Actualiza los textos en el idioma actual.
	 */

	public void refreshTexts () {
		textBinder.refresh();
	}

}
