/*
 * Feeds fixed compiler output to the parseErrors methods of the Java and Haskell compilers and
 * checks the returned array of file path, line number and message. The Java case expects the
 * project directory prefix to be stripped, the note line skipped, and the lines after the error
 * appended. The Haskell cases show where a multi-line message stops and how a one-line layout is
 * read.
 */
package assess.phases;

import static org.junit.Assert.assertArrayEquals;

import java.io.StringWriter;

import org.junit.Test;

import app.paths.AppPaths;

/**
 * How compiler output becomes the file, line and message of a Compilation feedback.
 */
public class ParseErrorsTest {
	/**
	 * Output is built with the platform separator, as a process would print it, while the expected
	 * Haskell messages still end in \n.
	 */
	private static final String NL = System.lineSeparator();

	@Test
	public void javacSkipsNotesKeepsColonsInTheMessageAndAppendsTheRest() {
		StringWriter out = new StringWriter();
		out.write("Note: Rectangle.java uses unchecked or unsafe operations." + NL
			+ AppPaths.getProjectDir() + "shapes/Rectangle.java:7: error: incompatible types: String cannot be converted to int" + NL
			+ "\tint x = \"a\";" + NL + "1 error" + NL);

		Object[] error = new JavaCompiler2(null).parseErrors(out);

		assertArrayEquals(new Object[] {"shapes/Rectangle.java", 7,
			" error: incompatible types: String cannot be converted to int" + NL + "\tint x = \"a\";" + NL + "1 error"}, error);
	}

	@Test
	public void ghcMessageEndsAtTheFirstLineThatIsNotIndented() {
		StringWriter out = new StringWriter();
		out.write("Double.hs:4:12: error:" + NL + "    * Couldn't match type" + NL + "      In the expression: x ++ x" + NL
			+ "Double.hs:9:1: error:" + NL + "    parse error" + NL);

		Object[] error = new HaskellCompiler2(null).parseErrors(out);

		assertArrayEquals(new Object[] {"Double.hs", 4, "* Couldn't match type\nIn the expression: x ++ x\n"}, error);
	}

	@Test
	public void ghcOneLineLayoutKeepsTheMessageOnTheFirstLine() {
		StringWriter out = new StringWriter();
		out.write("error3:7:3: parse error on input `='" + NL);

		Object[] error = new HaskellCompiler2(null).parseErrors(out);

		assertArrayEquals(new Object[] {"error3", 7, "parse error on input `='\n"}, error);
	}
}
