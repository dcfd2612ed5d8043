package assess.phases;

import app.check.Category;
import app.check.CheckItem;
import app.check.CheckList;
import app.i18n.LanguageManager;
import app.paths.AppPaths;
import codeassess.CodeAssess;
import misc.FileUtils;

import java.io.File;
import java.io.StringWriter;

/**
 * Runs compile, style, analysis, functionality and execution time in that order, and stops at the
 * first phase that returns feedback. The done flags let a later call to evaluate resume after the
 * phases that already passed.
 */
public abstract class BaseAssessment {

	// ---------------- Auxiliar methods for parent's constructor

	private static Compiler createCompiler(CodeAssess assessSubmission, String language) {
		if (language.equals("Java"))
			return new JavaCompiler2(assessSubmission);
		else if (language.equals("Haskell"))
			return new HaskellCompiler2(assessSubmission);
		throw new RuntimeException("Language not contemplated: " + language);
	}

	private final CodeAssess codeAssess;

	private final Compiler compiler;

	/**
	 * This is a variable accessible to subclasses, in order to attach results to
	 * them, etc.
	 */
	protected final CheckList checks;

	private boolean compiled, styleDone, analysisDone, functionalityDone, executionDone;

	public BaseAssessment(CodeAssess assessSubmission, CheckList checkList, String language) {
		this.codeAssess = assessSubmission;
		this.checks = checkList;
		this.compiler = createCompiler(assessSubmission, language);
	}

	/**
	 * Equivalent to recreating an object; but the difference is that here
	 * {@code codeAssess} is kept.
	 */
	public void reset() {
		compiled = styleDone = analysisDone = functionalityDone = executionDone = false;
	}

	/**
	 * Returns the first non-null feedback, or null once every phase has passed. Compilation runs
	 * on every call, but any phase whose flag is already set is skipped.
	 */
	public Feedback evaluate() {
		Feedback result = compile();
		if (result != null)
			return result;

		codeAssess.refresh(); // this is done due to compilation finishing

		// If compilation failed and the hook returned null, compiled stays false, every remaining
		// phase is skipped and evaluate returns null.
		if (compiled && !styleDone) {
			result = evaluateStyle();
			if (result != null)
				return result; // return style feedback
			styleDone = true;
		}
		if (compiled && !analysisDone) {
			result = evaluateAnalysis();
			if (result != null)
				return result; // return analysis feedback
			analysisDone = true;
		}
		if (compiled && !functionalityDone) {
			result = evaluateFunctionality();
			if (result != null)
				return result; // return functionality feedback
			functionalityDone = true;
		}
		if (compiled && !executionDone) {
			result = evaluateExecutionTime();
			if (result != null)
				return result; // return execution time feedback
			executionDone = true;
		}

		return null; // => everything is OK
	}

	/** To be in line with other phases */
	protected Feedback compile() {
		StringWriter errorsWriter = new StringWriter();
		compiled = compiler.compileAll(errorsWriter);
		if (compiled)
			return null;

		// parseErrors must return file, line and message in that order; the line is an Integer
		// that is unboxed here.
		CheckItem item = checks.findByName("CompilationErrors");
		Object[] args = compiler.parseErrors(errorsWriter);
		return onCompilationError(item, (String) args[0], (int) args[1], (String) args[2]);
	}

	/**
	 * @param item
	 *            the check item to be used
	 * @param file
	 *            the file with the error
	 * @param line
	 *            the line within the file with the error
	 * @param message
	 *            the error message
	 * @return a {@code Feedback} object corresponding to the current phase
	 *         (Compilation), or null
	 * @see assess.phases.Feedback Notice the kind of arguments, as the implementing
	 *      method will not know how the errors are parsed in the phase
	 */
	protected abstract Feedback onCompilationError(CheckItem item, String file, int line, String message);

	/**
	 * After calling an auxiliary method that filters the code style properties,
	 * this just calls the plugin method
	 * {@link assess.phases.BaseAssessment#styleFeedback(CheckList) styleFeedback}
	 */
	protected Feedback evaluateStyle() {
		CheckList list = checks.filterByCategory(Category.CodeStyle);
		return styleFeedback(list);
	}

	/**
	 * The convention of the returning value is: {@code null} whenever the current
	 * phase does not generate any feedback at all, {@code Feedback != null}
	 * otherwise.
	 * 
	 * @param checkList
	 *            the list of style checks
	 * @return {@code null} if the phase completely renders an OK feedback, a
	 *         {@code Feedback != null} otherwise
	 */
	protected abstract Feedback styleFeedback(CheckList checkList);

	/** Same than {@link #evaluateStyle()} but filtering code analysis */
	protected Feedback evaluateAnalysis() {
		CheckList list = checks.filterByCategory(Category.CodeAnalysis);
		return analysisFeedback(list);
	}

	/**
	 * The convention of the returning value is: {@code null} whenever the current
	 * phase does not generate any feedback at all, {@code Feedback != null}
	 * otherwise.
	 * 
	 * @param checkList
	 *            the list of analysis checks
	 * @return {@code null} if the phase completely renders an OK feedback, a
	 *         {@code Feedback != null} otherwise
	 */
	protected abstract Feedback analysisFeedback(CheckList checkList);

	/**
	 * Same than {@link #evaluateStyle()}, but filtering functional checks ({@code
	 * Checks} and {@code Tests}).
	 * 
	 * The reason for the existence of this method plus the subsequent abstract
	 * {@link #functionalityFeedback(CheckList)} method is that some implementing
	 * {@code Assessors} will continue the functionality assessment with the next
	 * failed {@code CheckItem}. By centralizing this loop in this method instead of
	 * {@link #evaluate()}, we implement this policy without the need to have
	 * access to the list of assessors or CheckItems by the assessor itself.
	 */
	protected Feedback evaluateFunctionality() {
		CheckList list = checks.filterByCategory(Category.Functionality);
		Feedback result = null;
		// This repeats while the plugin signals Restart, so callers never receive a Restart
		// feedback: they get null or a feedback from another phase.
		do {
			result = functionalityFeedback(list);
		} while (result != null && result.getPhase() == Phase.Restart);
		return result;
	}

	protected abstract Feedback functionalityFeedback(CheckList checkList);

	/**
	 * Assesses a single functional check of the {@code CheckList}
	 * 
	 * @param item
	 *            the check to assess
	 * @return whether the check passes
	 */
	protected boolean passesCheck(CheckItem item) {
		return runCommand("check", item.getName());
	}

	/**
	 * Assesses a single test of the {@code CheckList}
	 * 
	 * @param item
	 *            the test to assess
	 * @return whether the test passes
	 */
	protected boolean passesTest(CheckItem item) {
		return runCommand("test", item.getName());
	}

	/**
	 * Swaps the project for the canonical solution of the item. The solution directory first holds
	 * a copy of the project, and that copy is put back if the solved code fails the check or the
	 * test. Returns true only when both pass, and then the solution stays in the project.
	 */
	protected boolean trySolution(CheckItem item) {
		File projectDir = AppPaths.getProjectFile();
		File solutionDir = AppPaths.getSolverFile();

		// Save project as solution/*
		FileUtils.clearDirectory(solutionDir, true); // remove previous attempts just in case we stopped the
												// process
		FileUtils.copyDirectory(projectDir, solutionDir);

		// Invoke solutions
		runCommand("solve", item.getName());
		codeAssess.refresh();

		// Both the check and the test always run before the result is combined.
		boolean coded = passesCheck(item);
		boolean tested = passesTest(item);
		boolean solved = coded && tested;

		// Undo copy when the canonical solution fails the check/test
		if (!solved)
			FileUtils.copyDirectory(solutionDir, projectDir);

		// Delete solution
		FileUtils.clearDirectory(solutionDir, true);

		return solved;
	}

	/**
	 * Records a negative result equal to the item weight. Only Checks and Tests are accepted; any
	 * other phase throws.
	 */
	protected void penalize(Phase phase, CheckItem item) {
		double weight = item.getWeight();
		LanguageManager lang = LanguageManager.getInstance();
		String messg;
		switch (phase) {
		case Checks:
			messg = lang.translate("@1801", "The code does not fullfil the property");
			break;
		case Tests:
			messg = lang.translate("@1802", "The code does not pass the tests");
			break;
		default:
			throw new RuntimeException("Phase not contemplated: " + phase);
		}
		item.addResult(item.createResult(-weight, messg));
	}

	/**
	 * The item weight becomes the score, and that constructor sets the line to -1.
	 */
	protected Feedback createFeedback(Phase phase, CheckItem item) {
		String summary = item.getSummary();
		String details = item.getDetails();
		String tip = item.getTip();
		double weight = item.getWeight();

		return new Feedback(phase, summary, details, weight, tip);
	}

	// -------------------- Execution time

	protected Feedback evaluateExecutionTime() {
		CheckList list = checks.filterByCategory(Category.ExecutionTime);
		return executionFeedback(list);
	}

	protected abstract Feedback executionFeedback(CheckList list);

	// -------------------- Auxiliar methods

	protected boolean runCommand(String command, String argument) {
		Object result = codeAssess.execute(command + argument);
		return result == null ? false : (Boolean) result;
	}

}
