package assess.phases;

import codeassess.CodeAssess;

import java.io.Writer;

/**
 * parseErrors is only called after compileAll returned false, on the same writer. It returns the
 * file as a String, the line as an Integer and the message as a String, read by position.
 */
public abstract class Compiler {

	protected CodeAssess assess;

	public Compiler(CodeAssess assessSubmission) {
		this.assess = assessSubmission;
	}

	/**
	 * @param writer
	 *            the {@code Writer} where compiler errors must be written, in
	 *            order to later parse them
	 * @return {@code false} if does not compile, {@code true} otherwise
	 */
	public abstract boolean compileAll(Writer writer);

	/**
	 * @param writer
	 *            the {@code Writer} listening where the compiler errors are written,
	 *            will be parsed upstair
	 * @return a tuple with the values <code>(file, line, message)</code>, which
	 *         identify the error message which will be shown to the user
	 */
	public abstract Object[] parseErrors(Writer writer);

}
