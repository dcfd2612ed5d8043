package marking.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.i18n.LanguageManager;
import app.i18n.Refreshable;
import app.paths.AppPaths;
import app.paths.Role;
import assess.phases.Feedback;
import assess.phases.Phase;
import assessment.Exercise;

/**
 * Panel containing all the UI to display selected and associated to a
 * specific exercise. The panel allow toe correct the different projects
 * for this exercise, both manually as well automatically.
 */
public class MarkingPanel extends JPanel implements Refreshable {

	// --------- Constantes y atributos estáticos

	private static final long serialVersionUID = 1;

	// --------- Identificador del ejercicio

	/** Identificador del ejercicio que se está corrigiendo. */

	private final int exerciseId;

	// --------- Control de la asignación

	/** Control del la asignación de proyecto recién seleccionado. */

	private final Exercise controller = Exercise.getInstance();

	/** Indica si se fuerza la terminación del proceso de corrección. */

	private boolean stopRequested = false;

	// --------- Componentes de la interfaz

	/** Barra de progreso del corrector. */

	private final ProgressPanel progressPanel;

	/** Panel con el editor de acceso a los ficheros fuente. */

	private final EditorPanel editorPanel;

	/** Panel para la asignación de notas. */

	final MarkPanel markPanel;

	/** Panel con los comentarios asociados a la corrección. */

	private final CommentPanel commentPanel;

	/** Panel con el control de estado de la asignación. */

	private final StatusPanel statusPanel;

	/** Panel con los botones de control de la interfaz. */

	private final ButtonPanel buttonPanel;

	// --------- Constructores

	/**
	 * Crea el panel asociado a la marcación del proyecto seleccionado.
	 *
	 * @param exerciseId
	 *            Identificador del ejercicio a corregir.
	 */

	public MarkingPanel (final int exerciseId) {

		// Inicialización de los atributos

		this.exerciseId = exerciseId;
		// The role is read once here for the progress panel, while buildLayout reads it again on
		// every call.
		this.progressPanel = new ProgressPanel(AppPaths.getRole() == Role.Teacher);
		this.editorPanel = new EditorPanel();
		// Child panels get this panel so they can call back into it. They are built before
		// buildLayout, which places them in the grid.
		this.markPanel = new MarkPanel(this);
		this.commentPanel = new CommentPanel(this);
		this.statusPanel = new StatusPanel(this);
		this.buttonPanel = new ButtonPanel(this);

		// Creación de los componentes de la interfaz

		initLayout();
		// initLayout must run first, because the GridBagConstraints used in buildLayout only take
		// effect under the GridBagLayout set there.
		buildLayout();
	}

	// --------- Creación de la interfaz

	/**
	 * Prepara la configuración del layout de la interfaz.
	 */

	private void initLayout () {
		setLayout(new GridBagLayout());
	}

	/**
	 * Crea la interfaz gráfica del editor. <br/>
	 * <br/>
	 * El panel contiene los siguientes componentes:
	 * <ul>
	 * <li>Barra de progreso.
	 * <li>Editores de los ficheros fuente.
	 * <li>Panel de asignación de notas.
	 * <li>Lista de comentarios seleccionados.
	 * <li>Control de estado de la asignación
	 * <li>Botones de control de la asignación.
	 * </ul>
	 */

	private void buildLayout () {

		// Preparación de los componentes de la interfaz

		final Role role = AppPaths.getRole();

		// Barra de progreso

		final GridBagConstraints progressPanelConstraints = new GridBagConstraints();
		progressPanelConstraints.gridy = 0;
		progressPanelConstraints.gridx = 0;
		progressPanelConstraints.gridheight = 1;
		progressPanelConstraints.gridwidth = 1;
		// Vertical weights per row are progress 0.05, editor 0.875, mark 0.025, comments 0.0,
		// status 0.025 and buttons 0.025, a total of 1.0. The editor gets almost all extra height,
		// and the comment row keeps its preferred height.
		progressPanelConstraints.weighty = 0.05;
		progressPanelConstraints.weightx = 1;
		progressPanelConstraints.anchor = GridBagConstraints.CENTER;
		progressPanelConstraints.fill = GridBagConstraints.BOTH;
		progressPanelConstraints.insets = new Insets(0,10,0,10);
		add(progressPanel, progressPanelConstraints);

		// Editores de los ficheros fuente

		final GridBagConstraints editorPanelConstraints = new GridBagConstraints();
		editorPanelConstraints.gridy = 1;
		editorPanelConstraints.gridx = 0;
		editorPanelConstraints.gridheight = 1;
		editorPanelConstraints.gridwidth = 1;
		editorPanelConstraints.weighty = 0.875;
		editorPanelConstraints.weightx = 1;
		editorPanelConstraints.anchor = GridBagConstraints.CENTER;
		editorPanelConstraints.fill = GridBagConstraints.BOTH;
		editorPanelConstraints.insets = new Insets(0,10,0,10);
		add(editorPanel, editorPanelConstraints);

		// Panel de asignación de notas

		final GridBagConstraints markPanelConstraints = new GridBagConstraints();
		markPanelConstraints.gridy = 2;
		markPanelConstraints.gridx = 0;
		markPanelConstraints.gridheight = 1;
		markPanelConstraints.gridwidth = 1;
		markPanelConstraints.weighty = 0.025;
		markPanelConstraints.weightx = 1;
		markPanelConstraints.anchor = GridBagConstraints.CENTER;
		markPanelConstraints.fill = GridBagConstraints.BOTH;
		markPanelConstraints.insets = new Insets(0,10,0,10);
		// The mark, comment and status panels are added only for teachers. They are still built
		// for students, so getMark, refreshPanels and similar calls reach hidden panels.
		if (role == Role.Teacher) add(markPanel, markPanelConstraints);

		// Lista de comentarios seleccionados

		final GridBagConstraints commentPanelConstraints = new GridBagConstraints();
		commentPanelConstraints.gridy = 3;
		commentPanelConstraints.gridx = 0;
		commentPanelConstraints.gridheight = 1;
		commentPanelConstraints.gridwidth = 1;
		commentPanelConstraints.weighty = 0.0;
		commentPanelConstraints.weightx = 1;
		commentPanelConstraints.anchor = GridBagConstraints.CENTER;
		commentPanelConstraints.fill = GridBagConstraints.BOTH;
		commentPanelConstraints.insets = new Insets(0,10,0,10);
		if (role == Role.Teacher) add(commentPanel, commentPanelConstraints);

		// Control de estado de la marcación

		final GridBagConstraints statusPanelConstraints = new GridBagConstraints();
		statusPanelConstraints.gridy = 4;
		statusPanelConstraints.gridx = 0;
		statusPanelConstraints.gridheight = 1;
		statusPanelConstraints.gridwidth = 1;
		statusPanelConstraints.weighty = 0.025;
		statusPanelConstraints.weightx = 1;
		statusPanelConstraints.anchor = GridBagConstraints.CENTER;
		statusPanelConstraints.fill = GridBagConstraints.BOTH;
		statusPanelConstraints.insets = new Insets(0,10,0,10);
		if (role == Role.Teacher) add(statusPanel, statusPanelConstraints);

		// Botones de control de la asignación

		final GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
		buttonPanelConstraints.gridy = 5;
		buttonPanelConstraints.gridx = 0;
		buttonPanelConstraints.gridheight = 1;
		buttonPanelConstraints.gridwidth = 1;
		buttonPanelConstraints.weighty = 0.025;
		buttonPanelConstraints.weightx = 1;
		buttonPanelConstraints.anchor = GridBagConstraints.CENTER;
		buttonPanelConstraints.fill = GridBagConstraints.BOTH;
		buttonPanelConstraints.insets = new Insets(0,10,0,10);
		add(buttonPanel, buttonPanelConstraints);
		}

	/**
	 * Elimina todos los componentes del editor.
	 */

	private void clearComponents () {
		removeAll();
	}

	/**
	 * Reconstruye los componentes de la interfaz.
	 */

	private void rebuild () {
		// After removeAll the children are added again, and refreshView is needed so Swing lays
		// out and paints the new hierarchy.
		clearComponents();
		buildLayout();
		refreshView();
	}

	/**
	 * Se encarga de redibujar la interfaz gráfica con todos los componentes ya
	 * actualizados.
	 */

	private void refreshView () {
		revalidate();
		repaint();
	}

	// --------- Consulta de información

	/**
	 * Devuelve el identificador del ejercicio bajo corrección.
	 *
	 * @return Identificador del ejercicio seleccionado.
	 */

	public int getExerciseId () {
		return exerciseId;
	}

	/**
	 * Devuelve la nota proporcionada por el profesor.
	 *
	 * @return Nota proporcionada.
	 */

	public int getMark () {
		return markPanel.getMark();
	}

	/**
	 * Devuelve el comentario proporcionado por el profesor para justificar la
	 * nota que ha puesto.
	 *
	 * @return Comentario asociado a la nota.
	 */

	public String getComment () {
		return markPanel.getComment();
	}

	// --------- Funciones de control del editor

	/**
	 * Abre el fichero fuente especificado para su edición.
	 *
	 * @param file
	 *            Fichero que se desea editar.
	 */

	public void openFile (final String file) {
		editorPanel.openFile(file);
	}

	/**
	 * Elimina todos los ficheros fuente que actualmente están en edición.
	 */

	public void clearEditors () {
		editorPanel.closeAllFiles();
	}

	/**
	 * Limpia los datos de asignación de la nota proporcionada por el profesor.
	 */

	public void resetMarkPanel () {
		this.markPanel.clearMark();
	}

	/**
	 * Refresca el panel de comentarios y control de la asignación de nota.
	 */

	public void refreshPanels () {
		commentPanel.refresh();
		statusPanel.refresh();
	}

	/**
	 * Indica si se ha proporcionado la nota correspondiente al proyecto bajo
	 * corrección o no.
	 *
	 * @return Presencia de la nota.
	 */

	public boolean hasMark () {
		return this.statusPanel.isMarkPresent();
	}

	/**
	 * Fuerza la solicitud de parada del proceso de calificación. Cuando este
	 * proyecto termine se no pasará automáticamente al siguiente, volviendo al
	 * menú del estudiante o profesor, dependiendo del modo activo.
	 */

	public void requestStop () {
		stopRequested = true;
	}

	// --------- Ejecución

	/**
	 * Realiza la marcación de todos los proyectos del ejercicio. Cuando se
	 * termina el número de proyectos recibidos, se devuelve el control a esta
	 * función, devolviendo con su código de terminación si se ha completado la
	 * tarea o estaba todavía la marcación incompleta.
	 *
	 * @return La corrección se ha completado o se ha forzado la terminación.
	 */

	public boolean runMarking () {
		// The flag is cleared on entry so that a stop from an earlier run does not end this one at
		// once. Each pass of the loop handles one project: start, automatic assessment, review of
		// each feedback, then finish.
		stopRequested = false;
		resetMarkPanel();
		while (controller.hasUnmarkedProject(exerciseId)) {

			// Inicialización del estado del ejercicio

			controller.startCorrection(exerciseId);

			// Ejecución de la corrección automática

			controller.runAssessment(exerciseId);
			updateProgress();

			// Correción del proyecto seleccionado

			synchronized (this) {
				Feedback phaseReport;
				// The loop ends when the controller returns no more feedback for this project, or
				// when a stop was requested. The flag is checked again after every wait because
				// the stop listener sets it before notify.
				while (!stopRequested && ((phaseReport = controller.getReport(exerciseId)) != null)) {
					showResult(phaseReport);
				}
			}

			// Análisis de la solicitud de terminación del proceso

			if (stopRequested) break;
			controller.finishCorrection(exerciseId);

			// Obtención del mensaje de finalización

			if ((controller.isManual(exerciseId)) && (showFinishDialog() == 1)) break;
		}

		// Verificación de la terminación de la corrección

		return !controller.hasUnmarkedProject(exerciseId);
	}

	/**
	 * Actualiza la información relativa al current avance de la corrección.
	 */

	private void updateProgress () {
		final int markingsCount = controller.getProjectCount(exerciseId);
		// Example: with 10 projects and 7 unmarked, current = 10 - 7 + 1 = 4, shown as 4 of 10.
		// The +1 counts the project being corrected, which is still unmarked at this point.
		final int currentMarking = (markingsCount - controller.getUnmarkedCount(exerciseId)) + 1;
		progressPanel.setProgress(currentMarking, markingsCount);
		commentPanel.refresh();
		statusPanel.refresh();
	}

	// --------- Devolución de resultados de la corrección

	/**
	 * Muestra el comentario seleccionado, un comentario puede ser seleccionado
	 * tanto por el usuario mediante la lista de comentarios del panel de
	 * comentarios, como por el corrector al encontrar un error que puede ser
	 * corregido con un comentario.
	 *
	 * @param commentId
	 *            Código identificador del comentario, utilizar -1 para indicar
	 *            que no hay comentario seleccionado.
	 */

	public void showComment (final int commentId) {
		commentPanel.showComment(commentId);
		statusPanel.refresh();
	}

	/**
	 * Actualiza la información asociada al comentario seleccionado, un
	 * comentario puede ser seleccionado tanto por el usuario mediante la lista
	 * de comentarios del panel de comentarios como por el corrector al
	 * encontrar un error que puede ser corregido con un comentario. Si se
	 * utiliza el número -1 se considera que no hay comentario seleccionado.
	 *
	 * @param commentId
	 *            Código identificador del comentario, utilizar -1 para indicar
	 *            que no hay comentario seleccionado.
	 */

	public void updateComment (final int commentId) {
		commentPanel.updateComment(commentId);
		statusPanel.refresh();
	}

	/**
	 * Muestra el error detectado por el corrector durante una fase y permite la
	 * puntuación del alumno por parte del profesor.
	 *
	 * @param feedback
	 *            Error detectado por el corrector durante una fase.
	 */

	private void showResult (final Feedback feedback) {

		// Obtención de datos relativos al error

		final Phase phase = feedback.getPhase();
		final String file = feedback.getFile();
		final int line = feedback.getLine();
		final String target = feedback.getTarget();
		final double score = feedback.getScore();
		final String message = feedback.getMessage();
		String errorTitle, errorFormat, errorCaption;
		Color progressColor;

		// Selección de la descripción del error según la fase

		switch (phase) {
			// Titles are translation keys. The format strings receive the feedback message in %s.
			case Compilation:
				errorTitle = "@0652";
				errorFormat = "Compilation error: %s";
				errorCaption = "Compilation errors";
				progressColor = Color.RED;
				break;

			case Checks:
				errorTitle = "@0653";
				errorFormat = "Property fail: %s";
				// For checks and tests the mark panel caption is the feedback message itself,
				// while compilation uses a fixed caption.
				errorCaption = message;
				progressColor = new Color(216, 75, 32);
				break;

			case Tests:
				errorTitle = "@0654";
				errorFormat = "Test not passed: %s";
				errorCaption = message;
				progressColor = new Color(6, 57, 113);
				break;

			// Any other phase throws, and the exception leaves runMarking.
			default:
				throw new RuntimeException("Problem not contempled: " +phase);
		}

		// Comunicación del error a los distintos paneles

		progressPanel.setResultKind(errorTitle, errorFormat, message, progressColor);
		progressPanel.setTarget(target);
		editorPanel.openFile(file);
		// Only compilation feedback gets a highlighted line. The line is 1-based, because
		// highlightLine subtracts one to find the document element.
		if (phase == Phase.Compilation) editorPanel.highlightLine(file, line);
		markPanel.showMark(score, errorCaption);

		// Se habilitan y permiten todos los controles

		setControlsEnabled(true);
		waitForUser();
		setControlsEnabled(false);

		// Se limpian todas las referencias al error

		editorPanel.clearHighlights(file);
		editorPanel.closeAllFiles();
	}

	/**
	 * Habilita o deshabilita toda la interfaz. Está operación sólo puede ser
	 * utilizada por el control de la devolución de resultados de la corrección.
	 *
	 * @param isEnabled
	 *            Determina si la interfaz ha de estar activa o inactiva.
	 */

	private void setControlsEnabled (final boolean isEnabled) {
		markPanel.setControlsEnabled(isEnabled);
		statusPanel.setControlsEnabled(isEnabled);
		// The Correct button's enabled state follows isEnabled directly: true enables it.
		buttonPanel.setCorrectEnabled(isEnabled);
	}

	/**
	 * Muestra un diálogo informativo indicando que el proyecto que se estaba
	 * corrigiendo, en el caso de la ejecución manual, o el resultado final, en
	 * el caso de la ejecución automática.
	 */

	private int showFinishDialog () {

		// Preparación de los textos del mensaje final

		final Role role = AppPaths.getRole();
		// The result is the index of the chosen option, or JOptionPane.CLOSED_OPTION (-1) if the
		// dialog is closed, which lets the loop go on. The student dialog has a single option, so
		// it returns 0 or -1.
		int result;

		// Muestra del mensaje informativo

		final LanguageManager i18n = LanguageManager.getInstance();
		switch (role) {
			case Student:
				final String doneMessage = i18n.translate("@0603", "The exercise fulfills all the properties and has passed all the tests");
				final String doneTitle = i18n.translate("@0604", "Exercise completed");
				final String exitOption = i18n.translate("@0602", "Back to menu");
				result = JOptionPane.showOptionDialog(null, doneMessage, doneTitle, JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, new String[] { exitOption }, exitOption);
				break;

			case Teacher:
				final String markMessage = controller.getFeedback(exerciseId);
				final String markTitle = i18n.translate("@0600", "Mark of the project");
				final String nextOption = i18n.translate("@0601", "Next project");
				final String exitOption2 = i18n.translate("@0602", "Back to menu");
				result = JOptionPane.showOptionDialog(null, markMessage, markTitle, JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, new String[] { nextOption, exitOption2 }, nextOption);
				break;

			default:
				// Roles other than Student and Teacher throw.
				throw new RuntimeException("Version not contempled");
		}
		return result;
	}

	/**
	 * Suspende la ejecución de la aplicación hasta la finalización de la
	 * revisión del fallo detectado por parte del profesor.
	 */

	private void waitForUser () {
		synchronized (this) {
			try {
				// wait() must be called while holding this object's monitor. Any exception,
				// including InterruptedException, is printed and the method returns as if the user
				// had answered.
				wait();
			}
			catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	// --------- Funciones de soporte a la IU

	@Override
	public void refresh () {
		// Texts are refreshed in every child panel, including those hidden for students.
		progressPanel.refreshTexts();
		editorPanel.refresh();
		markPanel.refreshTexts();
		commentPanel.refreshTexts();
		statusPanel.refreshTexts();
		buttonPanel.refresh();
	}

}
