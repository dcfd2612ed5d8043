package assess.phases;

import app.check.CheckItem;
import app.check.CheckList;
import codeassess.CodeAssess;

/**
 * Assessment that stops at the first failing check or test. The code is then
 * replaced with the canonical solution; if that solution passes, the item is
 * penalized and the assessment restarts, otherwise the failure is returned as
 * feedback.
 */
public class RestartingAssessment extends BaseAssessment {

	public RestartingAssessment(CodeAssess assessSubmission, CheckList checkList, String language) {
		super(assessSubmission, checkList, language);
	}

	/**
	 * @return a signal to what to do: stop the assessment and return to the student
	 *         the compiler message
	 */
	@Override
	protected Feedback onCompilationError(CheckItem item, String file, int line, String message) {
		return new Feedback(Phase.Compilation, file, null, line, message);
	}

	// -------------------------------------------------------

	@Override
	protected Feedback styleFeedback(CheckList checkList) {
		return null;
	}

	// -------------------------------------------------------

	@Override
	protected Feedback analysisFeedback(CheckList checkList) {
		return null;
	}

	// -------------------------------------------------------

	/**
	 * The method to plug in. Everytime the code is modified, the assessment should
	 * restart.
	 */
	@Override
	protected Feedback functionalityFeedback(CheckList checkList) {
		// All checks are exhausted before any test runs. A Restart from either loop makes
		// evaluateFunctionality call this again, starting from the first check.
		Feedback feedback = checkWithRestart(checkList);
		if (feedback != null)
			return feedback;

		feedback = testWithRestart(checkList);
		if (feedback != null)
			return feedback;

		return null;
	}

	// -------------------------------------------------------

	/**
	 * Finds the first failing check and tries the canonical solution for it.
	 */
	private Feedback checkWithRestart(CheckList checkList) {
		for (CheckItem prop : checkList) {
			boolean passes = super.passesCheck(prop);
			if (passes)
				continue;

			// True means the project now holds the canonical solution, and that solution passed
			// both the check and the test.
			boolean changed = super.trySolution(prop);
			if (!changed)
				return createFeedback(Phase.Checks, prop);

			penalize(Phase.Checks, prop);
			// The int 0 selects the line constructor, so line and score are both 0. This feedback
			// never leaves evaluateFunctionality, which only reads its phase.
			return new Feedback(Phase.Restart, null, null, 0, null);
		}
		return null;
	}

	private Feedback testWithRestart(CheckList checkList) {
		for (CheckItem test : checkList) {
			boolean passed = super.passesTest(test);
			if (passed)
				continue;

			boolean changed = super.trySolution(test);
			// The failed attempt has already restored the student code before this feedback is
			// built.
			if (!changed)
				return createFeedback(Phase.Tests, test);

			penalize(Phase.Tests, test);
			return new Feedback(Phase.Restart, null, null, 0, null);
		}
		return null;
	}

	// -------------------------------------------------------

	@Override
	protected Feedback executionFeedback(CheckList checkList) {
		return null;
	}

}
