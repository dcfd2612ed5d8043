package assessment.model;

/**
 * The three activities a property holds instructions for: checking a submission, solving the
 * exercise and testing it.
 */
public enum Mode {
	Check, Solve, Test
}
