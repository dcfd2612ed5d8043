package assess.phases;

import app.check.Category;
import app.check.CheckItem;
import app.check.CheckList;
import app.i18n.LanguageManager;
import codeassess.CodeAssess;

/**
 * Evaluates every item without stopping and never returns feedback; failures only add results to
 * the check list.
 */
public class StrictAssessment extends BaseAssessment {

	public StrictAssessment(CodeAssess assessCode, CheckList checks, String language) {
		super(assessCode, checks, language);
	}

	/**
	 * Returns null, so evaluate goes on, but with compiled false every later phase is skipped.
	 */
	@Override
	protected Feedback onCompilationError(CheckItem item, String file, int line, String message) {
		// returns 0
		item.addResult(item.createResult(-checks.totalWeight(), LanguageManager.getInstance().translate("@1800",
				"The code cannot be compiled")));

		// deactivate the rest of the checks
		for (CheckItem functionalItem : checks.filterByCategory(Category.Functionality))
			functionalItem.setPending(false);

		return null;
	}

	@Override
	protected Feedback styleFeedback(CheckList checkList) {
		return null;
	}

	@Override
	protected Feedback analysisFeedback(CheckList checkList) {
		return null;
	}

	/**
	 * The basic policy for functionality is: first perform all the {@code Checks},
	 * and then all the {@code Tests}.
	 */
	@Override
	protected Feedback functionalityFeedback(CheckList checkList) {
		// Because this returns null, evaluateFunctionality calls it only once.
		runChecks(checkList);
		runTests(checkList);
		return null;
	}

	@Override
	protected Feedback executionFeedback(CheckList checkList) {
		return null;
	}

	/**
	 * Runs every check; for each failing one, the canonical solution is tried and
	 * the item is penalized.
	 */
	private void runChecks(CheckList checkList) {
		// The result of trySolution is ignored and the item is penalized either way. When the
		// solution passes it stays in the project, so later items run against it.
		for (CheckItem property : checkList) {
			boolean satisfied = super.passesCheck(property);
			if (!satisfied) {
				super.trySolution(property);
				super.penalize(Phase.Checks, property);
			}
		}
	}

	private void runTests(CheckList checkList) {
		for (CheckItem test : checkList) {
			boolean passed = super.passesTest(test);
			if (!passed) {
				super.trySolution(test);
				super.penalize(Phase.Tests, test);
			}
		}
	}
}
