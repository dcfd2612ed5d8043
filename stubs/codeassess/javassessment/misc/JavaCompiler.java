// Stand-in for the maker's codeassess.jar engine (not served), written from its caller
// assess.phases.JavaCompiler2.
package codeassess.javassessment.misc;

import java.io.File;
import java.io.Writer;
import java.util.Arrays;
import java.util.List;

import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Compiles java source files with the system java compiler.
 */
public final class JavaCompiler {

	/**
	 * Compiles the files in one call; each class is written beside its source, and the compiler
	 * messages go to the writer in javac's form ({@code path:line: error: message}). As with the
	 * program's own misc.JavaCompiler, an empty list compiles.
	 * 
	 * @param classpath the classpath
	 * @param files the java files
	 * @param errors the output destination
	 * @return true in success and false in failure
	 */
	public static boolean compileFiles(String classpath, List<File> files, Writer errors) {
		if (files.isEmpty())
			return true;
		javax.tools.JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		StandardJavaFileManager manager = compiler.getStandardFileManager(null, null, null);
		// The editor saves the sources in UTF-8.
		List<String> options = Arrays.asList("-classpath", classpath, "-encoding", "UTF-8");
		return compiler.getTask(errors, manager, null, options, null, manager.getJavaFileObjectsFromFiles(files))
			.call();
	}

	/**
	 * All members are static, so instances are not allowed.
	 */
	private JavaCompiler() {
	}
}
