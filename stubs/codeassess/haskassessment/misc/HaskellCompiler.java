// Stand-in for the maker's codeassess.jar engine (not served), written from its caller
// assess.phases.HaskellCompiler2.
package codeassess.haskassessment.misc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Compiles haskell source files with ghc.
 */
public final class HaskellCompiler {

	/**
	 * Runs ghc on one file in the project folder. ghc's messages go to the writer, and they name
	 * the file as given, e.g. {@code Main.hs:3:7: error:} followed by indented lines.
	 * 
	 * @param projectDir the project folder, where ghc runs
	 * @param file the file, relative to the project folder
	 * @param errors the output destination
	 * @param link whether ghc links an executable; false only compiles
	 * @return true in success and false in failure
	 */
	public static boolean compile(String projectDir, String file, Writer errors, boolean link) {
		try {
			// -v0 leaves out the progress lines, so the output starts with the first message.
			ProcessBuilder builder = link ? new ProcessBuilder("ghc", "-v0", file)
				: new ProcessBuilder("ghc", "-v0", "-no-link", file);
			builder.directory(new File(projectDir)).redirectErrorStream(true);
			// ghc writes in the locale's encoding, and its output is read back as UTF-8.
			builder.environment().put("LANG", "C.UTF-8");
			Process process = builder.start();
			try (InputStream output = process.getInputStream()) {
				errors.write(new String(output.readAllBytes(), StandardCharsets.UTF_8));
			}
			return process.waitFor() == 0;
		} catch (IOException | InterruptedException e) {
			throw new RuntimeException("Cannot run ghc on " + file, e);
		}
	}

	/**
	 * All members are static, so instances are not allowed.
	 */
	private HaskellCompiler() {
	}
}
