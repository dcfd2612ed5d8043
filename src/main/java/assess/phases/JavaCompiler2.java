/*
 * Compiles all .java files under the project and extra directories in one call. It then pulls the
 * first error out of the captured compiler output as the (file, line, message) tuple that
 * BaseAssessment.compile expects.
 */
package assess.phases;

import app.paths.AppPaths;
import codeassess.CodeAssess;
import codeassess.javassessment.misc.JavaCompiler;
import misc.FileUtils;

import java.io.File;
import java.io.Writer;
import java.util.List;
import java.util.StringTokenizer;

public class JavaCompiler2 extends Compiler {

	public JavaCompiler2(CodeAssess assessSubmission) {
		super(assessSubmission);
	}

	@Override
	public boolean compileAll(Writer writer) {
		String projDir = AppPaths.getProjectDir();
		String extraDir = AppPaths.getExtraDir();

		// File.pathSeparator joins both directories into one path list, so classes in either tree
		// can refer to the other.
		String classDirs = projDir + File.pathSeparator + extraDir;
		String[] javaExt = new String[] { ".java" }; // let's compile Java files

		File projFile = new File(projDir);
		File extraFile = new File(extraDir);
		List<File> javaFiles = FileUtils.concat(FileUtils.listFiles(projFile, javaExt, true),
				FileUtils.listFiles(extraFile, javaExt, true));

		return JavaCompiler.compileFiles(classDirs, javaFiles, writer);
	}

	@Override
	public Object[] parseErrors(Writer errorsWriter) {
		// parse errors
		String lineSeparator = System.lineSeparator();
		String absProjDir = AppPaths.getProjectDir();
		String errors = errorsWriter.toString();
		StringTokenizer st = new StringTokenizer(errors, lineSeparator);
		String firstLine = st.nextToken();
		while (firstLine.startsWith("Note:")) // skip notes
			firstLine = st.nextToken();

		String coordLine = firstLine.substring(absProjDir.length());
		StringTokenizer coordTokenizer = new StringTokenizer(coordLine, ":");
		// </ project/> + <path> + <:> + <line> + <:> + <message: optional colon>
		String file = coordTokenizer.nextToken();
		String lineStr = coordTokenizer.nextToken();
		int line = Integer.parseInt(lineStr);
		String message = coordTokenizer.nextToken();
		// Colons inside the message were split out, so they are joined back in. Consecutive colons
		// collapse, because StringTokenizer drops empty tokens.
		while (coordTokenizer.hasMoreTokens()) {
			String nextPart = coordTokenizer.nextToken();
			message += ":" + nextPart;
		}
		// append the remaining lines of the compiler output
		while (st.hasMoreTokens()) {
			String nextPart = st.nextToken();
			message += lineSeparator + nextPart;
		}
		return new Object[] { file, line, message };
	}
}
