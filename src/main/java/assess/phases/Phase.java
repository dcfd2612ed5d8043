package assess.phases;

/** Identifies the result of the assessment for a file or submission */
public enum Phase {
	/**
	 * The source code has changed --an automatic change, enabled for example by a
	 * canonical solution--, and the assessment process has to be run again from
	 * scratch
	 */
	Restart,
	/** A Wrong Compilation happened --e.g. exceptions when invoking Javac */
	Compilation,
	/** Code checks failed at some extent (e.g. all, half, etc.) */
	Checks,
	/** Unit tests passed at some extent (e.g. all, half, etc.) */
	Tests;
}
