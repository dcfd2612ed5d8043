package marking.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

import app.i18n.Localizer;
import app.i18n.Refreshable;

/**
 * Panel con los botones de control de la corrección.
 */

public class ButtonPanel extends JPanel implements Refreshable {

	// --------- Constantes y atributos estáticos

	private static final long serialVersionUID = 1;

	// --------- Referencia al editor padre

	/** Referencia al panel padre para la ejecución de las acciones. */

	final MarkingPanel markingPanel;

	// --------- Componentes de la interfaz

	/** Botón proporcionado para la corrección manual de un proyecto. */

	private final JButton correctButton;

	/** Botón para la ejecución de la corrección automática. */

	private final JButton autocorrectButton;

	/** Botón que permite salir de la asignación. */

	private final JButton closeButton;

	// --------- Control de la fuente de los textos

	/** Control de la actualización de los textos de la aplicación. */

	private final Localizer textBinder = new Localizer();

	// --------- Constructores

	/**
	 * Crea el panel con los botones de control del corrector.
	 *
	 * @param markingPanel
	 *            Referencia al editor responsable de la corrección de los
	 *            proyectos.
	 */

	public ButtonPanel (final MarkingPanel markingPanel) {
		// The literal labels match the fallback texts that initUi binds through the localizer.
		correctButton = new JButton("Correct");
		autocorrectButton = new JButton("Autocorrect");
		closeButton = new JButton("Close");
		this.markingPanel = markingPanel;
		initUi();
		layoutButtons();
	}

	// --------- Creación de la interfaz de usuario

	/**
	 * Inicializa la configuración del panel.
	 */

	private void initUi () {

		// Creación del espaciado y colocación de los botones

		setLayout(new GridBagLayout());

		// Colocación de los textos asociados a los botones

		textBinder.register(correctButton, "@0350", "Correct");
		textBinder.register(autocorrectButton, "@0351", "Autocorrect");
		textBinder.register(closeButton, "@0352", "Close");

		// Asignación de las funciones de los botones

		correctButton.addActionListener(new CorrectButtonListener(this));
		closeButton.addActionListener(new StopMarkingListener(this));

		// Configuración del estado de los botones

		correctButton.setEnabled(false);
		autocorrectButton.setEnabled(false);
	}

	/**
	 * Prepara el posicionamiento de los botones.
	 */

	private void layoutButtons () {

		// Preparación de los botones

		int insetTop, insetLeft, insetBottom, insetRight;

		// Botón de corrección manual

		final GridBagConstraints correctButtonConstraints = new GridBagConstraints();
		correctButtonConstraints.gridy = 0;
		correctButtonConstraints.gridx = 0;
		correctButtonConstraints.gridheight = 1;
		correctButtonConstraints.gridwidth = 1;
		correctButtonConstraints.weighty = 1;
		correctButtonConstraints.weightx = 1;
		// Correct is anchored east with a right inset of 20, and Close west with a left inset of 20.
		// With equal weightx the pair stays centred with a 40-pixel gap between them.
		correctButtonConstraints.anchor = GridBagConstraints.EAST;
		correctButtonConstraints.fill = GridBagConstraints.NONE;
		insetTop = 0;
		insetLeft = 0;
		insetBottom = 0;
		insetRight = 20;
		correctButtonConstraints.insets = new Insets(insetTop, insetLeft, insetBottom, insetRight);
		add(correctButton, correctButtonConstraints);

		// Botón de cierre

		final GridBagConstraints closeButtonConstraints = new GridBagConstraints();
		closeButtonConstraints.gridy = 0;
		closeButtonConstraints.gridx = 1;
		closeButtonConstraints.gridheight = 1;
		closeButtonConstraints.gridwidth = 1;
		closeButtonConstraints.weighty = 1;
		closeButtonConstraints.weightx = 1;
		closeButtonConstraints.anchor = GridBagConstraints.WEST;
		closeButtonConstraints.fill = GridBagConstraints.NONE;
		insetTop = 0;
		insetLeft = 20;
		insetBottom = 0;
		insetRight = 0;
		closeButtonConstraints.insets = new Insets(insetTop, insetLeft, insetBottom, insetRight);
		add(closeButton, closeButtonConstraints);

		// Botón de corrección automática

		final GridBagConstraints autocorrectButtonConstraints = new GridBagConstraints();
		autocorrectButtonConstraints.gridy = 0;
		autocorrectButtonConstraints.gridx = 2;
		autocorrectButtonConstraints.gridheight = 1;
		autocorrectButtonConstraints.gridwidth = 1;
		autocorrectButtonConstraints.weighty = 1;
		autocorrectButtonConstraints.weightx = 1;
		autocorrectButtonConstraints.anchor = GridBagConstraints.WEST;
		autocorrectButtonConstraints.fill = GridBagConstraints.NONE;
		insetTop = 0;
		insetLeft = 10;
		insetBottom = 0;
		insetRight = 10;
		autocorrectButtonConstraints.insets = new Insets(insetTop, insetLeft, insetBottom, insetRight);
	}

	/**
	 * Crea cada uno de los componentes.
	 */

	private void rebuild () {
		// layoutButtons adds the buttons again after removeAll, and refreshLayout makes the change
		// visible.
		removeComponents();
		layoutButtons();
		refreshLayout();
	}

	/**
	 * Elimina todos los componentes del panel.
	 */

	private void removeComponents () {
		removeAll();
	}

	/**
	 * Refresca la interfaz gráfica.
	 */

	private void refreshLayout () {
		revalidate();
		repaint();
	}

	// --------- Funciones de acceso y control de los botones

	/**
	 * Habilita o deshabilita el botón de corrección manual.
	 *
	 * @param isEnabled
	 *            El botón debe ser habilitado o no.
	 */

	public void setCorrectEnabled (final boolean isEnabled) {
		correctButton.setEnabled(isEnabled);
	}

	// --------- Métodos de control de la IU

	@Override
	public void refresh () {
		// Only the texts change. The layout is left as it is.
		this.textBinder.refresh();
	}

}
