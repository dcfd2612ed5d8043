package assess.phases;

/**
 * In essence, a message that not only has information, but also acts as a flow
 * control. Signals where to continue the assessment work and controls what the
 * user sees.
 * <ul>
 * <li>If result is <code>null</code>, it means everything is OK for the
 * corresponding <code>Phase</code> of the assessment process, and the assessor
 * continues with the next phase from where the previous one was left</li>
 * <li>If result is <code>!= null</code>, everything depends on the assessor
 * strategy:
 * <ul>
 * <li>If {@link #phase} is <code>Phase.Restart</code>, the assessment leaves
 * where it was (used when the assessment changes the code beforehand and
 * restarts)</li>
 * <li>If {@link #phase} is <code>!= Phase.Restart</code>, the assessment
 * leaves where it was but the student gets feedback</li>
 * </ul>
 * </li>
 * </ul>
 */
public class Feedback {

	/** A logical phase of the Assessment process (see {@link Phase} for lookup) */
	private final Phase phase;
	/** The file name where the error occurred */
	private final String file;
	/** The approximate line in the source code */
	private final int line;
	/** A short sentence explaining the error */
	private final String target;
	/**
	 * A feedback score. For example, the score after a semantic test, style error,
	 * etc.
	 */
	private final double score;
	/** A message sent to the student with tips */
	private final String message;

	/**
	 * Builds with a <code>score</code> field to 0
	 * 
	 * @param phase
	 * @param file
	 * @param target
	 * @param line
	 * @param message
	 */
	public Feedback(Phase phase, String file, String target, int line, String message) {
		// Overload resolution picks this constructor for an int fourth argument and the score
		// constructor for a double. For example, passing 0 gives line 0 and score 0, while passing
		// a double weight gives line -1.
		this(phase, file, line, target, 0, message);
	}

	/**
	 * Builds with a <code>line</code> field to -1
	 * 
	 * @param phase
	 * @param file
	 * @param target
	 * @param score
	 * @param message
	 */
	public Feedback(Phase phase, String file, String target, double score, String message) {
		// Only reached when the fourth argument is a double; an int literal in that position
		// resolves to the line constructor.
		this(phase, file, -1, target, score, message);
	}

	/**
	 * General constructor
	 * 
	 * @param phase
	 * @param file
	 * @param line
	 * @param target
	 * @param score
	 * @param message
	 */
	public Feedback(Phase phase, String file, int line, String target, double score, String message) {
		// All fields are final, so a Feedback never changes after construction.
		this.phase = phase;
		this.file = file;
		this.line = line;
		this.target = target;
		this.score = score;
		this.message = message;
	}

	/**
	 * @return the phase
	 */
	public Phase getPhase() {
		return phase;
	}

	/**
	 * @return the file
	 */
	public String getFile() {
		return file;
	}

	/**
	 * @return the line
	 */
	public int getLine() {
		return line;
	}

	/**
	 * @return the target
	 */
	public String getTarget() {
		return target;
	}

	/**
	 * @return the score
	 */
	public double getScore() {
		return score;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
}
