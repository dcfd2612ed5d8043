package app.check;

/**
 * The kinds of check an exercise property belongs to. Each assessment phase filters the check
 * list by one of them; a template names the category of each property by its constant name.
 */
public enum Category {
	/** Style of the code. */
	CodeStyle,

	/** Static analysis of the code. */
	CodeAnalysis,

	/** Checks and tests of what the code does. */
	Functionality,

	/** Time the code takes to run. */
	ExecutionTime
}
