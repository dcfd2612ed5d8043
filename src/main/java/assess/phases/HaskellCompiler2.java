package assess.phases;

import app.paths.AppPaths;
import codeassess.CodeAssess;
import codeassess.haskassessment.misc.HaskellCompiler;
import misc.FileUtils;

import java.io.File;
import java.io.Writer;
import java.util.List;
import java.util.StringTokenizer;

public class HaskellCompiler2 extends Compiler {

	public HaskellCompiler2(CodeAssess assessSubmission) {
		super(assessSubmission);
	}

	@Override
	public boolean compileAll(Writer writer) {
		String projDir = AppPaths.getProjectDir();
		String extraDir = AppPaths.getExtraDir();
		String[] hsExt = new String[] { ".hs" }; // let's compile Haskell files

		File projFile = new File(projDir);
		File extraFile = new File(extraDir);
		List<File> hsFiles = FileUtils.concat(FileUtils.listFiles(projFile, hsExt, true),
				FileUtils.listFiles(extraFile, hsExt, true));

		// Files are compiled one at a time and the first failure stops the loop, so the writer
		// holds only that file's errors.
		for (File hsFile : hsFiles) {
			String hsFileName = FileUtils.relativePath(hsFile);
			boolean hasCompiled = HaskellCompiler.compile(projDir, hsFileName, writer, false);
			if (!hasCompiled)
				return false;
		}
		return true;
	}

	@Override
	public Object[] parseErrors(Writer errorsWriter) {
		String lineSeparator = System.lineSeparator();
		String errors = errorsWriter.toString();
		// Each character of the separator acts as a delimiter and empty tokens are dropped, so
		// blank lines vanish. The output must hold at least one non-empty line, or nextToken
		// throws.
		StringTokenizer st = new StringTokenizer(errors, lineSeparator);
		// first line contains (file, line, column, line, column, message)
		String firstLine = st.nextToken();

		// The file is everything before the first colon and the line is the next field. For
		// example, "app/project/exercise3.hs:3:1: error:" gives file "app/project/exercise3.hs"
		// and line 3.
		int colon = firstLine.indexOf(":");
		String file = firstLine.substring(0, colon);
		int lineEnd = firstLine.indexOf(":", colon + 1);
		String coordinates = firstLine.substring(colon + 1, lineEnd);
		int line = Integer.parseInt(coordinates);

		// check how is the error composed:
		// there are two schemes:
		// =========slot=file===line=chv=cov====cod===wholemsgin
		// <><>error3:7:3: parse error on input `='<><>
		// <><>app/project/exercise3.hs:3:1: error:<><>
		// ..some lines later comes an explanation ...
		// The first scheme holds the message after the column; the second holds "error:" there.
		String rest = firstLine.substring(firstLine.indexOf(":", lineEnd + 1) + 1).trim();
		String message = rest.isEmpty() || rest.startsWith("error:") ? "" : rest + "\n";
		// Indented lines continue the message; the first unindented line ends it.
		while (st.hasMoreTokens()) {
			String nextLine = st.nextToken();
			if (!nextLine.startsWith(" "))
				break; // we have gone over this very specific message
			message += nextLine.trim() + "\n";
		}

		return new Object[] { file, line, message };
	}
}
