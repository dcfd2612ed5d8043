package marking.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;

import app.i18n.LanguageManager;
import app.i18n.Localizer;
import app.i18n.Refreshable;
import app.paths.AppPaths;
import app.paths.Role;
import jsyntaxpane.SyntaxDocument;
import jsyntaxpane.syntaxkits.JavaSyntaxKit;
import misc.FileUtils;

/**
 * Editor con acceso al código de los proyectos a los que se les está
 * aplicando la corrección. Además del código del proyecto a corregir
 * también permite la visualización del código fuente solución,
 * disponible únicamente para el profesor.
 */

public class EditorPanel extends JPanel implements Refreshable {

	// --------- Constantes y atributos estáticos

	private static final long serialVersionUID = 1;

	static {
		// La acción insert-date del editor ejecuta un script en un motor JavaScript, que Java 17
		// no incluye: sin quitarla, el editor no puede crearse.
		JavaSyntaxKit.getConfig(JavaSyntaxKit.class).remove("Action.insert-date");
	}

	// --------- Componentes de la interfaz

	/** Ficheros abiertos para su visualización o edición. */

	final JTabbedPane fileTabs;

	/** Componentes para acceder al código del proyecto o la solución. */

	final JTabbedPane codeViewTabs;

	/** Panel de acceso al proyecto a corregir. */

	private JScrollPane projectCodeScroll;

	/** Panel de acceso a la solución del problema. */

	private JScrollPane solutionCodeScroll;

	/** Panel separador de las dos aportaciones de código. */

	private JPanel arrowPanel;

	/** Fichero actualmente abierto en los paneles de la solución. */

	private String currentFile;

	/** Indica si el usuario solicita visualizar el código del proyecto. */

	int selectedCodeTab = 1;

	// --------- Identificador de la version

	/** Indica si se trata del profesor. */

	boolean teacherMode = (AppPaths.getRole() == Role.Teacher);

	// --------- Control de la fuente de los textos

	/** Control de la actualización de los textos de la aplicación. */

	private final Localizer textBinder = new Localizer();

	// --------- Constructores

	/**
	 * Crea un nuevo editor para el proyecto seleccionado.
	 */

	public EditorPanel () {

		// Creación de los componentes del editor

		fileTabs = new JTabbedPane();
		// All components are created before initComponents wires listeners and layoutPanels places
		// them.
		codeViewTabs = new JTabbedPane();
		projectCodeScroll = new JScrollPane();
		solutionCodeScroll = new JScrollPane();
		arrowPanel = new JPanel();
		// A null current file means nothing is loaded in the code views, so the first loadFiles
		// call always reads from disk.
		currentFile = null;
		initComponents();
		layoutPanels();
	}

	// --------- Preparación de la interfaz gráfica

	/**
	 * Inicializa los panels detro del editor.
	 */

	private void initComponents () {

		// Configuración del propio panel

		setLayout(new GridLayout());

		// Creación de los paneles de pestañas

		fileTabs.setBorder(BorderFactory.createLineBorder(Color.black));
		codeViewTabs.setBorder(BorderFactory.createLineBorder(Color.black));

		// Asignación de los controladores asociados a los panels

		fileTabs.addChangeListener(new FileTabListener(this));
		codeViewTabs.addChangeListener(new CodeTabListener(this));
		arrowPanel.addMouseListener(new CancelListener(this));

		// Panel interior con el cambiador de vista

		arrowPanel.setMaximumSize(new Dimension(10, 10000));
		arrowPanel.setLayout(new GridLayout());
		arrowPanel.add(new JLabel());
		// updateArrow reads component 0 of arrowPanel, so the label must be added before it is
		// called.
		updateArrow();

		// Preparación de los paneles de vista

		resetViews(null, "", "");
	}

	/**
	 * Prepara la vista con los contenidos fuente dados. Un valor null para
	 * cualquiera de los parámetros anulará el aportado actualmente
	 * bloqueando el la vista del código del proyecto o la solución.
	 *
	 * @param file
	 *            Fichero asociado al proyecto y solución indicados.
	 * @param projectSource
	 *            Código fuente del proyecto.
	 * @param solutionSource
	 *            Código fuente de la solución.
	 */

	private void resetViews (final String file, final String projectSource, final String solutionSource) {

		// Creación de los paneles con acceso a los textos

		addProjectView(projectSource);
		addSolutionView(solutionSource);

		// Actualización del texto de las pestañas

		updateTabTitles();

		// Activar la pestaña que ofrece acceso al proyecto

		currentFile = file;
		// Index 1 is the tab added by addSolutionView.
		selectedCodeTab = 1;
		codeViewTabs.setSelectedIndex(selectedCodeTab);
	}

	/**
	 * Agrega el acceso al código del proyecto.
	 *
	 * @param projectSource
	 *            Texto del código fuente.
	 */

	private void addProjectView (final String projectSource) {

		// Creación del panel de edición y su ajuste a la pestaña

		final JEditorPane projectCodeView = new JEditorPane();
		final JScrollPane projectScroll = new JScrollPane(projectCodeView);
		// Code views are read-only. Only the file tabs built in addFileTab are editable.
		configurePane(projectCodeView, projectSource, false);
		projectScroll.setBorder(BorderFactory.createLineBorder(Color.black));
		// The title is left empty and set by updateTabTitles once both tabs exist.
		codeViewTabs.addTab("", projectScroll);
		projectCodeScroll = projectScroll;
	}

	/**
	 * Agrega el acceso al código de la solución.
	 *
	 * @param solutionSource
	 *            Texto del código fuente.
	 */

	private void addSolutionView (final String solutionSource) {

		// Creación del panel de edición y su ajuste a la pestaña

		final JEditorPane solutionCodeView = new JEditorPane();
		final JScrollPane solutionScroll = new JScrollPane(solutionCodeView);
		configurePane(solutionCodeView, solutionSource, false);
		solutionScroll.setBorder(BorderFactory.createLineBorder(Color.black));
		codeViewTabs.addTab("", solutionScroll);
		solutionCodeScroll = solutionScroll;
	}

	/**
	 * Genera el panel de edición completo con los distintos elementos. El panel
	 * genera contiene:
	 * <ul>
	 * <li>Barra de ficheros: Pestañas para abrir o editar cada uno de los
	 * ficheros de un proyecto.
	 * <li>Punto de acceso al código: Editor para el acceso al código fuente del
	 * proyecto y solución.
	 * <li>Botones de control: Botones para el desplazamiento entre vistas.
	 * </ul>
	 */

	private void layoutPanels () {
		final GridBagConstraints panelConstraints = new GridBagConstraints();
		final JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());

		// Composición específica para el profesor

		if (teacherMode) {
			int insetTop, insetLeft, insetBottom, insetRight;

			// Botones laterales

			panelConstraints.gridy = 0;
			panelConstraints.gridx = 0;
			panelConstraints.gridheight = 1;
			panelConstraints.gridwidth = 1;
			panelConstraints.weighty = 1;
			// A weightx of 0 keeps the arrow column at its preferred width, and the editor column
			// takes all extra space.
			panelConstraints.weightx = 0;
			panelConstraints.anchor = GridBagConstraints.CENTER;
			panelConstraints.fill = GridBagConstraints.VERTICAL;
			insetTop = 0;
			insetLeft = 0;
			insetBottom = 0;
			insetRight = 0;
			panelConstraints.insets = new Insets(insetTop, insetLeft, insetBottom, insetRight);
			panel.add(arrowPanel, panelConstraints);

			// Editor principal de código fuente

			panelConstraints.gridy = 0;
			panelConstraints.gridx = 1;
			panelConstraints.gridheight = 1;
			panelConstraints.gridwidth = 1;
			panelConstraints.weighty = 1;
			panelConstraints.weightx = 1;
			panelConstraints.anchor = GridBagConstraints.CENTER;
			panelConstraints.fill = GridBagConstraints.BOTH;
			insetTop = 0;
			insetLeft = 0;
			insetBottom = 0;
			insetRight = 0;
			panelConstraints.insets = new Insets(insetTop, insetLeft, insetBottom, insetRight);
			panel.add(codeViewTabs, panelConstraints);

			// Colocación de los paneles

			add(fileTabs);
			add(panel);
		}

		// Composición específica para el estudiante

		else {
			int insetTop, insetLeft, insetBottom, insetRight;

			// Editor principal de código fuente

			panelConstraints.gridy = 0;
			panelConstraints.gridx = 0;
			panelConstraints.gridheight = 1;
			panelConstraints.gridwidth = 1;
			panelConstraints.weighty = 1;
			panelConstraints.weightx = 1;
			panelConstraints.anchor = GridBagConstraints.CENTER;
			panelConstraints.fill = GridBagConstraints.BOTH;
			insetTop = 0;
			insetLeft = 0;
			insetBottom = 0;
			insetRight = 0;
			panelConstraints.insets = new Insets(insetTop, insetLeft, insetBottom, insetRight);
			panel.add(fileTabs, panelConstraints);

			// Botones laterales

			panelConstraints.gridy = 0;
			panelConstraints.gridx = 1;
			panelConstraints.gridheight = 1;
			panelConstraints.gridwidth = 1;
			panelConstraints.weighty = 1;
			panelConstraints.weightx = 0;
			panelConstraints.anchor = GridBagConstraints.CENTER;
			panelConstraints.fill = GridBagConstraints.VERTICAL;
			insetTop = 0;
			insetLeft = 0;
			insetBottom = 0;
			insetRight = 0;
			panelConstraints.insets = new Insets(insetTop, insetLeft, insetBottom, insetRight);
			panel.add(arrowPanel, panelConstraints);

			// Colocación de los paneles

			add(panel);
		}
	}

	/**
	 * Configura un el editor dependiendo si se trata de un proyecto,
	 * solución o fichero fuente.
	 */

	private void configurePane (final JEditorPane codeView, final String source, final boolean editable) {
		// addFileTab casts the document to SyntaxDocument, which relies on this kit being set
		// before the text.
		codeView.setEditorKit(new JavaSyntaxKit());
		codeView.setEditable(editable);
		codeView.setMargin(new Insets(10, 10, 10, 10));
		codeView.setFont(new Font("Monaco", Font.PLAIN, 11));
		codeView.setText(source);
		// Caret at 0 keeps the view at the top of the text.
		codeView.setCaretPosition(0);
	}

	/**
	 * Actualiza la dirección de la flecha de cambio de vista.
	 */

	final void updateArrow () {
		final JLabel label = (JLabel) arrowPanel.getComponent(0);
		label.setText(teacherMode ? " > " : " < ");
	}

	/**
	 * Actualiza los contenidos de los paneles de código fuente del proyecto y
	 * solución. Un valor null para cualquiera de los parámetros anulará el
	 * aportado actualmente bloqueando el la vista del código del proyecto o la
	 * solución.
	 *
	 * @param file
	 *            Fichero asociado al proyecto y solución indicados.
	 * @param projectSource
	 *            Código fuente del proyecto.
	 * @param solutionSource
	 *            Código fuente de la solución.
	 */

	private void setViewTexts (final String file, final String projectSource, final String solutionSource) {
		// The cast relies on the views installed by addProjectView and addSolutionView.
		final JEditorPane projectCode = (JEditorPane) projectCodeScroll.getViewport().getView();
		final JEditorPane solutionCode = (JEditorPane) solutionCodeScroll.getViewport().getView();
		projectCode.setText(projectSource);
		solutionCode.setText(solutionSource);
		projectCode.setCaretPosition(0);
		solutionCode.setCaretPosition(0);
		this.currentFile = file;
	}

	/**
	 * Reconstruye la composición de los paneles del editor.
	 */

	final void rebuildLayout () {
		// Runs on every openFile, so the whole layout is torn down and rebuilt on each open.
		clearLayout();
		layoutPanels();
		repaintView();
	}

	/**
	 * Elimina todos los componentes del editor.
	 */

	private void clearLayout () {
		removeAll();
	}

	/**
	 * Se encarga de redibujar la interfaz gráfica con todos los componentes ya
	 * actualizados.
	 */

	private void repaintView () {
		revalidate();
		repaint();
	}

	/**
	 * Carga el fichero indicado en las vistas del código del proyecto y de la
	 * solución.
	 */

	final void loadFiles (final String file) {

		// Comprobación rápida sobre la vigencia de la carga de ficheros

		if ((currentFile != null) && (currentFile.equals(file))) return;

		// Carga de los ficheros asociados al fichero indicado

		final String projectDir = AppPaths.getOriginalDir();
		final String solutionDir = AppPaths.getSolutionDir();
		// Paths use '/' and are converted to the platform separator, then appended directly to the
		// base directory. Example: "pkg/A.java" becomes "pkg\A.java" on Windows.
		final String nativeFile = file.replace('/', File.separatorChar);
		final String projectFile = projectDir +nativeFile;
		final String solutionFile = solutionDir +nativeFile;
		final File project = new File(projectFile);
		final File solution = new File(solutionFile);

		// Carga de los textos correspondientes al proyecto y solución

		final LanguageManager i18n = LanguageManager.getInstance();
		// These placeholders stay when the file does not exist in that tree.
		String projectCode = i18n.translate("@0402", "File not found");
		String solutionCode = i18n.translate("@0403", "This file does not exist in the solution code");
		if (project.exists()) projectCode = FileUtils.readText (project, "utf-8");
		if (solution.exists()) solutionCode = FileUtils.readText (solution, "utf-8");

		// Actualización de los paneles

		setViewTexts(file, projectCode, solutionCode);
	}

	/**
	 * Abre el fichero fuente indicado en el panel de fichero.
	 *
	 * @param file
	 *            Fichero a abrir.
	 */

	public void openFile (final String file) {

		// Adición de una nueva pestaña

		if (isFileOpen(file) == false) addFileTab(file);

		// Selección de la pestaña correspondientes al fichero

		selectFileTab(file);
		rebuildLayout();
	}

	/**
	 * Comprueba si el fichero indicado ya está abierto.
	 *
	 * @param file
	 *            Fichero a abrir.
	 * @return El fichero está o no abierto.
	 */

	private boolean isFileOpen (final String file) {
		return findFileTab(file) != null;
	}

	/**
	 * Agrega un fichero nuevo al panel de ficheros.
	 *
	 * @param file
	 *            Ruta del fichero que se desea agregar.
	 */

	private void addFileTab (final String file) {

		// Carga del código fuente a editar

		final String fileDir = AppPaths.getProjectDir();
		final String nativeFile = file.replace('/', File.separatorChar);
		final String filePath = fileDir +nativeFile;
		final File sourceFile = new File(filePath);
		// A missing file opens as an empty editable tab, and saveFile later writes it to this
		// path.
		String sourceFileContents = "";
		if (sourceFile.exists()) sourceFileContents = FileUtils.readText(sourceFile, "utf-8");

		// Creación del panel de edición y su ajuste a la pestaña

		final JEditorPane filePane = new JEditorPane();
		final JScrollPane fileScroll = new JScrollPane(filePane);
		configurePane(filePane, sourceFileContents, true);
		fileScroll.setBorder(BorderFactory.createLineBorder(Color.black));
		// The tab component is named with the '/' path as given, and findFileTab and saveFile look
		// tabs up by it. The tab title shows the native path.
		fileScroll.setName(file);

		// Configuración del panel para gestionar la deshacer y rehacer

		final SyntaxDocument document = (SyntaxDocument) filePane.getDocument();
		// Clearing the undo history after loading stops undo from going back past the loaded text.
		document.doUndo();
		document.doRedo();
		document.clearUndos();
		filePane.setCaretPosition(0);

		// Agregación de uno nuevo panel de edición para el fichero

		filePane.addMouseListener(new FilePaneMouseListener(this, filePane));
		fileTabs.addTab(nativeFile, fileScroll);
	}

	/**
	 * Selecciona la pestaña del fichero indicado.
	 *
	 * @param file
	 *            Fichero que se desea abrir.
	 */

	private void selectFileTab (final String file) {
		final JScrollPane scroll = findFileTab(file);
		// findFileTab returns null when no tab has this name. openFile adds the tab first.
		fileTabs.setSelectedComponent(scroll);
	}

	/**
	 * Remarca la línea de código indicada en el color seleccionado.
	 *
	 * @param file
	 *            Fichero donde se ha de remarcar la información.
	 * @param line
	 *            Línea de código donde se ha de remarcar el color.
	 */

	public void highlightLine (final String file, final int line) {
		try {

			// Apertura del fichero donde se ha de remarcar

			openFile(file);
			final JScrollPane filePanel = findFileTab(file);

			// Obtención de la posición del puntero y selección del código

			final JEditorPane textBox = getEditor(filePanel);
			// line is 1-based and line - 1 is the element index. The end moves back by one to leave
			// out the newline: a line at offsets 120 to 160 gives 120 to 159.
			final int startPos = getLineStart(textBox, line - 1);
			final int endPos = getLineEnd(textBox, line - 1) - 1;

			// Marca de la línea de código fuente

			final Highlighter targetHighlighter = textBox.getHighlighter();
			final DefaultHighlighter.DefaultHighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(new Color(125, 0, 0, 75));
			// For a line outside the document, getLineStart returns -1 and nothing is highlighted.
			if ((startPos >= 0) && (endPos > startPos)) targetHighlighter.addHighlight(startPos, endPos, painter);
		}
		catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Obtiene la posición del puntero dentro del texto para el acceso al inicio
	 * de linea especificada.
	 *
	 * @param editBox
	 *            Panel de edición del cual se desea conocer.
	 * @param line
	 *            Línea a la cual se desea conocer el valor del puntero.
	 * @return Valor del puntero asociado al inicio de la línea seleccionada.
	 */

	public int getLineStart (final JEditorPane editBox, final int line) {

		// Comprobación de que la línea seleccionada está entre las permitidas

		final Element elem = editBox.getDocument().getDefaultRootElement().getElement(line);
		if (elem == null) return -1;

		// Captura de la posición inicial del puntero dentro del texto

		return elem.getStartOffset();
	}

	/**
	 * Obtiene la posición del puntero dentro del texto para el acceso al final
	 * de linea especificada.
	 *
	 * @param editBox
	 *            Panel de edición del cual se desea conocer.
	 * @param line
	 *            Línea a la cual se desea conocer el valor del puntero.
	 * @return Valor del puntero asociado al final de la línea seleccionada.
	 */

	public int getLineEnd (final JEditorPane editBox, final int line) {

		// Comprobación de que la línea seleccionada está entre las permitidas

		final Element elem = editBox.getDocument().getDefaultRootElement().getElement(line);
		if (elem == null) return -1;

		// Captura de la posición final del puntero dentro del texto

		return elem.getEndOffset();
	}

	/**
	 * Elimina todos los marcados de color del fichero seleccionado.
	 *
	 * @param file
	 *            Fichero donde se ha de eliminar el marcado de color.
	 */

	public void clearHighlights (final String file) {
		try {

			// Apertura del fichero donde se ha de borrar el marcado

			openFile(file);
			final JScrollPane filePanel = findFileTab(file);

			// Obtención de la posición del puntero y selección del código

			final JEditorPane textBox = getEditor(filePanel);
			final Highlighter targetHighlighter = textBox.getHighlighter();

			// Se eliminan todos los marcados de color del fichero

			targetHighlighter.removeAllHighlights();
		}
		catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Cierra todos los ficheros que actualmente están abiertos por posibles
	 * ediciones del usuario.
	 */

	public void closeAllFiles () {
		// Every tab is written to disk before all tabs are removed. Afterwards the code views are
		// blanked and currentFile is set to null, so the next loadFiles reads again.
		for (int i = fileTabs.getTabCount() - 1; i >= 0; i--) {
			saveFile(fileTabs.getComponentAt(i).getName());
		}
		fileTabs.removeAll();
		setViewTexts(null, "", "");
	}

	/**
	 * Guarda en la estructura de ficheros del proyecto las posibles
	 * modificaciones aplicadas a un fichero desde el editor.
	 *
	 * @param file
	 *            Fichero que se desea guardar.
	 */

	private void saveFile (final String file) {

		// Búsqueda del panel asociado al fichero

		final JScrollPane filePanel = findFileTab(file);

		// Generación de la ruta absoluta del fichero

		final String fileDir = AppPaths.getProjectDir();
		final String nativeFile = file.replace('/', File.separatorChar);
		final String filePath = fileDir +nativeFile;

		// Actualización del propio fichero

		final JEditorPane editBox = getEditor(filePanel);
		final String contents = editBox.getText();
		// The project file is overwritten with the editor text for every open tab, edited or not.
		FileUtils.writeText(new File(filePath), contents, false, "utf-8");
	}

	/**
	 * Obtiene la ruta del fichero fuente asociado a la clase seleccionada.
	 *
	 * @param source
	 *            Código fuente en donde se halla encontrado la clase.
	 * @param name
	 *            Nombre interno de la clase.
	 * @return Ruta relativa al proyecto donde encontrar el código fuente.
	 */

	String findSourcePath (final String source, final String name) {

		// Se obtiene el directorio del proyecto

		final String projectDir = AppPaths.getProjectDir();

		// Se recupera el paquete donde se encuentra la clase

		String packagePrefix = "";
		// The source is split on ';' and the first statement containing " package " is used. The
		// leading space lets a match start at the token's beginning, and newlines become spaces.
		// Example: "package a.b;" gives "a.b.". Without a package the prefix stays empty.
		StringTokenizer tokenizer = new StringTokenizer(source, ";");
		while (tokenizer.hasMoreTokens()) {
			final String nextToken = " " +tokenizer.nextToken().replace("\n", " ");
			if (nextToken.contains(" package ")) {
				packagePrefix = nextToken.substring(nextToken.indexOf(" package ") + " package ".length()).trim();
				packagePrefix = packagePrefix+".";
				break;
			}
		}

		// Se comprueba con el paquete donde se podría encontrar

		String qualifiedName = packagePrefix +name;
		// Example: package a.b and name C give a/b/C.java, relative to the project directory.
		String sourcePath = qualifiedName.replace('.', File.separatorChar);
		sourcePath += ".java";
		String sourceFile = projectDir +sourcePath;
		if (FileUtils.exists(new File(sourceFile))) return sourcePath;

		// En caso contrario se verifican los paquetes importados

		tokenizer = new StringTokenizer(source, ";");
		while (tokenizer.hasMoreTokens()) {
			String nextToken = " " +tokenizer.nextToken().replace("\n", " ");
			if (nextToken.contains(" import ") == false) continue;
			nextToken = nextToken.substring(nextToken.indexOf(" import ") + " import ".length()).trim();
			// Only imports ending in the name or in a wildcard are tried. "import x.y.*" with name
			// C becomes x/y/C.java.
			if (!(nextToken.endsWith(name) || nextToken.endsWith("*"))) continue;
			if (nextToken.endsWith("*")) {
				nextToken = nextToken.substring(0, nextToken.length() - "*".length()) +name;
			}
			sourcePath = nextToken.replace('.', File.separatorChar);
			sourcePath = sourcePath +".java";
			sourceFile = projectDir +sourcePath;
			if (FileUtils.exists(new File(sourceFile))) return sourcePath;
		}

		// En caso contrario, la clase es de la librería

		return null;
	}

	/**
	 * Busca el panel asociado al fichero fuente indicado.
	 *
	 * @param file
	 *            Fichero que se desea visualizar o editar.
	 * @return Panel asociado al fichero fuente, o null si no hay ninguno.
	 */

	private JScrollPane findFileTab (final String file) {
		for (final Component component : fileTabs.getComponents()) {
			// Every component in fileTabs must have a non-null name, as addFileTab sets.
			if (component.getName().equals(file)) return (JScrollPane) component;
		}
		return null;
	}

	/**
	 * Obtiene el panel de edición de un texto acoplado a un panel de pestaña.
	 *
	 * @param panel
	 *            Panel del cual se desea obtener el editor de texto.
	 * @return Editor del panel indicado.
	 */

	private JEditorPane getEditor (final JScrollPane panel) {
		final JViewport viewport = panel.getViewport();
		// Component 0 of the viewport is the editor pane built in addFileTab.
		return (JEditorPane) viewport.getComponent(0);
	}

	// --------- Métodos de control de la IU

	@Override
	public void refresh() {
		textBinder.refresh();
		updateTabTitles();
	}

	/**
	 * Actualiza el texto de los títulos de las pestañas.
	 */

	private void updateTabTitles() {
		final LanguageManager i18n = LanguageManager.getInstance();
		final String projectCaption = i18n.translate("@0400", "Project code");
		final String solutionCaption = i18n.translate("@0401", "Solution code");
		// Indices 0 and 1 exist because resetViews runs in the constructor.
		codeViewTabs.setTitleAt(0, projectCaption);
		codeViewTabs.setTitleAt(1, solutionCaption);
	}

}
