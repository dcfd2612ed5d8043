package marking.ui;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import app.i18n.LanguageManager;

/**
 * Barra de progreso del corrector. Muestra el avance de la corrección
 * ("actual de total", sólo al profesor, que corrige varios proyectos), el
 * fallo detectado con su título en el color de su fase y el objetivo del
 * elemento que no se cumple.
 */

public class ProgressPanel extends JPanel {

	// --------- Constantes y atributos estáticos

	private static final long serialVersionUID = 1;

	// --------- Componentes de la interfaz

	/** Avance de la corrección de los proyectos del ejercicio. */

	private final JProgressBar progressBar = new JProgressBar();

	/** Título y mensaje del fallo detectado, que puede ocupar varias líneas. */

	private final JTextArea resultLabel = new JTextArea(" ");

	/** Objetivo del elemento que no se cumple. */

	private final JLabel targetLabel = new JLabel(" ");

	// --------- Información mostrada

	/** Proyecto en corrección y número total de proyectos. */

	private int current, total;

	/** Clave, formato por defecto y mensaje del fallo, o null si no hay. */

	private String titleKey, format, message;

	/** Objetivo del elemento que no se cumple, o null si no hay. */

	private String target;

	// --------- Constructores

	/**
	 * Crea la barra de progreso del corrector.
	 *
	 * @param teacher
	 *            Se muestra el avance entre proyectos (profesor) o no.
	 */

	public ProgressPanel (final boolean teacher) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		progressBar.setStringPainted(true);
		progressBar.setAlignmentX(LEFT_ALIGNMENT);
		progressBar.setVisible(teacher);
		add(progressBar);
		resultLabel.setEditable(false);
		resultLabel.setOpaque(false);
		resultLabel.setFont(targetLabel.getFont());
		resultLabel.setAlignmentX(LEFT_ALIGNMENT);
		add(resultLabel);
		add(targetLabel);
	}

	// --------- Actualización de la información

	/**
	 * Muestra el avance de la corrección.
	 *
	 * @param current
	 *            Número del proyecto en corrección, empezando en 1.
	 * @param total
	 *            Número total de proyectos.
	 */

	public void setProgress (final int current, final int total) {
		this.current = current;
		this.total = total;
		progressBar.setMaximum(total);
		progressBar.setValue(current);
		refreshTexts();
	}

	/**
	 * Muestra el tipo de fallo detectado y su mensaje en el color dado.
	 *
	 * @param titleKey
	 *            Clave de traducción del título.
	 * @param format
	 *            Texto por defecto del título, con %s para el mensaje.
	 * @param message
	 *            Mensaje del fallo.
	 * @param color
	 *            Color del texto.
	 */

	public void setResultKind (final String titleKey, final String format, final String message, final Color color) {
		this.titleKey = titleKey;
		this.format = format;
		this.message = message;
		resultLabel.setForeground(color);
		refreshTexts();
	}

	/**
	 * Muestra el objetivo del elemento que no se cumple.
	 *
	 * @param target
	 *            Objetivo, o null si el fallo no tiene (compilación).
	 */

	public void setTarget (final String target) {
		this.target = target;
		refreshTexts();
	}

	// --------- Métodos de control de la IU

	/**
	 * Actualiza los textos en el idioma actual.
	 */

	public void refreshTexts () {
		final LanguageManager i18n = LanguageManager.getInstance();
		progressBar.setString(i18n.translate("@0700", "%s of %s", String.valueOf(current), String.valueOf(total)));
		resultLabel.setText((titleKey == null) ? " " : i18n.translate(titleKey, format, message));
		targetLabel.setText((target == null) ? " " : i18n.translate("@0701", "Target: %s", target));
	}

}
