/*
 * Reports only the first functional failure and never rewrites the submission: a compilation error
 * becomes Compilation feedback, while style, analysis and execution time always pass.
 * Functionality runs every item as a check before running any as a test, and stops at the first
 * failure with the item's stored summary, details, tip and weight. Because it never produces
 * Phase.Restart, the loop in evaluateFunctionality runs only once.
 */
package assess.phases;

import app.check.CheckItem;
import app.check.CheckList;
import codeassess.CodeAssess;

public class FirstErrorAssessment extends BaseAssessment {

	public FirstErrorAssessment(CodeAssess assessCode, CheckList checks, String language) {
		super(assessCode, checks, language);
	}

	@Override
	protected Feedback onCompilationError(CheckItem item, String file, int line, String message) {
		// Uses the constructor that sets the score to 0; the target is left null.
		return new Feedback(Phase.Compilation, file, null, line, message);
	}

	@Override
	protected Feedback styleFeedback(CheckList checkList) {
		return null;
	}

	@Override
	protected Feedback analysisFeedback(CheckList checkList) {
		return null;
	}

	@Override
	protected Feedback functionalityFeedback(CheckList checkList) {
		// first, assess checks
		Feedback feedback = findFirstCheckFailure(checkList);
		if (feedback != null)
			return feedback;

		// ... then assess tests
		feedback = findFirstTestFailure(checkList);
		if (feedback != null)
			return feedback;

		return null;
	}

	@Override
	protected Feedback executionFeedback(CheckList checkList) {
		return null;
	}

	private Feedback findFirstCheckFailure(CheckList list) {
		for (CheckItem item : list) {
			boolean isChecked = super.passesCheck(item);
			if (isChecked)
				continue;

			return super.createFeedback(Phase.Checks, item);
		}
		return null;
	}

	/**
	 * Reached only when every item passes its check.
	 */
	private Feedback findFirstTestFailure(CheckList list) {
		for (CheckItem item : list) {
			boolean isTested = super.passesTest(item);
			if (isTested)
				continue;

			return super.createFeedback(Phase.Tests, item);
		}
		return null;
	}
}
