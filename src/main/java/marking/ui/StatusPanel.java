package marking.ui;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.i18n.LanguageManager;
import app.i18n.Localizer;
import assessment.Exercise;

/**
 * Panel con el control de estado de la asignación: indica si el elemento del
 * fallo mostrado ya tiene nota en el proyecto en corrección, y permite
 * quitársela.
 */

public class StatusPanel extends JPanel {

	// --------- Constantes y atributos estáticos

	private static final long serialVersionUID = 1;

	// --------- Referencia al editor padre

	/** Referencia al panel padre para la ejecución de las acciones. */

	final MarkingPanel markingPanel;

	/** Control de la asignación del proyecto en corrección. */

	private final Exercise controller = Exercise.getInstance();

	// --------- Componentes de la interfaz

	/** Estado de la asignación de la nota. */

	private final JLabel statusLabel = new JLabel(" ");

	/** Botón que quita la nota del elemento. */

	private final JButton removeButton = new JButton("Remove mark");

	// --------- Control de la fuente de los textos

	/** Control de la actualización de los textos de la aplicación. */

	private final Localizer textBinder = new Localizer();

	// --------- Constructores

	/**
	 * Crea el panel de estado de la asignación.
	 *
	 * @param markingPanel
	 *            Panel responsable de la corrección de los proyectos.
	 */

	public StatusPanel (final MarkingPanel markingPanel) {
		this.markingPanel = markingPanel;
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(statusLabel);
		add(removeButton);
		textBinder.register(removeButton, "@0706", "Remove mark");
		removeButton.addActionListener(new RemoveMarkListener(this));
		setControlsEnabled(false);
	}

	// --------- Control del estado

	/**
	 * Indica si el elemento del fallo mostrado tiene nota en el proyecto en
	 * corrección.
	 *
	 * @return Presencia de la nota.
	 */

	public boolean isMarkPresent () {
		final String itemName = markingPanel.markPanel.itemName;
		return (itemName != null) && !controller.getItemTokenIds(markingPanel.getExerciseId(), itemName).isEmpty();
	}

	/**
	 * Muestra si la nota está presente o falta.
	 */

	public void refresh () {
		final LanguageManager i18n = LanguageManager.getInstance();
		final boolean present = isMarkPresent();
		statusLabel.setText(present ? i18n.translate("@0707", "Mark given") : i18n.translate("@0353", "Missing mark"));
		statusLabel.setForeground(present ? new Color(0, 128, 0) : Color.RED);
	}

	/**
	 * Habilita o deshabilita los controles.
	 *
	 * @param isEnabled
	 *            Los controles han de estar activos o no.
	 */

	public void setControlsEnabled (final boolean isEnabled) {
		removeButton.setEnabled(isEnabled);
	}

	// --------- Métodos de control de la IU

	/**
	 * Actualiza los textos en el idioma actual.
	 */

	public void refreshTexts () {
		textBinder.refresh();
		refresh();
	}

}
