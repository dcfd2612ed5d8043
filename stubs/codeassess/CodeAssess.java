// Stand-in for the maker's codeassess.jar engine (not served), written from its callers in
// app.template.TemplateAssessor and assess.phases.BaseAssessment.
package codeassess;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs the commands of a compiled template. The template class is loaded, with the project, test,
 * source and library folders, by a class loader of its own, and one instance of it is created; a
 * command is the name of one of its public methods without arguments.
 */
public class CodeAssess {
	/** The folders and jars the template class loader reads, in search order. */
	private final List<String> paths = new LinkedList<String>();

	/** The name of the template class. */
	private final String mainClass;

	/** The template instance that runs the commands. */
	private Object instance;

	/**
	 * Loads the template class and creates its instance.
	 * 
	 * @param templateDir the folder of the compiled template
	 * @param mainClass the template class name
	 * @param jars the library jars
	 * @param projects the folders of the compiled project
	 * @param testDirs the folders of the test cases
	 * @param sources the folders of the canonical solution
	 */
	public CodeAssess(String templateDir, String mainClass, String[] jars, String[] projects, String[] testDirs,
		String[] sources) {
		this.mainClass = mainClass;
		paths.add(templateDir);
		for (String[] group : new String[][] {projects, testDirs, sources, jars}) {
			for (String path : group) {
				paths.add(path);
			}
		}
		refresh();
	}

	/**
	 * Calls the public method without arguments that the command names.
	 * 
	 * @param command the method name
	 * @return the method result; null when the template has no such method, the method returns
	 *         nothing, or it throws
	 */
	public Object execute(String command) {
		try {
			return instance.getClass().getMethod(command).invoke(instance);
		} catch (NoSuchMethodException | InvocationTargetException e) {
			return null;
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Cannot run the template command " + command, e);
		}
	}

	/**
	 * Loads the template again with a new class loader and creates a new instance, so classes
	 * compiled since are seen. The parent is the platform class loader, so the template and the
	 * project classes always come from these folders, never from the application class path.
	 */
	public void refresh() {
		try {
			URL[] urls = new URL[paths.size()];
			for (int i = 0; i < urls.length; i++) {
				urls[i] = new File(paths.get(i)).toURI().toURL();
			}
			ClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
			instance = loader.loadClass(mainClass).getConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Cannot load the template " + mainClass, e);
		}
	}
}
