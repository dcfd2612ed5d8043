package app.check;

import assessment.exercise.marks.Mark;
import app.ui.ResultStore;

import java.util.List;

/**
 * Holds a single check data.
 */
public class CheckItem {
	/** The check name. */
	private final String name;

	/** The check category. */
	private final Category category;

	/** The check summary. */
	private final String summary;

	/** The check details. */
	private final String details;

	/** Tip to solve the check. */
	private final String tip;

	/** The check weight. */
	private final double weight;

	/** Indicates if the check is mandatory. */
	private final boolean mandatory;

	/** The check pending state. */
	private boolean pending = true;

	/** Holds the marks for a check. */
	private final ResultStore store = new ResultStore();

	/**
	 * Creates an instance.
	 * 
	 * @param name the name
	 * @param category the category
	 * @param summary the summary
	 * @param details the details 
	 * @param tip the tip 
	 * @param weight the weight
	 * @param mandatory the mandatory flag 
	 */
	public CheckItem(String name, boolean mandatory, Category category,
		String summary, String details, String tip, double weight) {
		// Initialize the instance
		this.name = name;
		// Parameter order puts mandatory second, before category, unlike the field order; callers
		// must match it.
		this.mandatory = mandatory;
		this.category = category;
		this.summary = summary;
		this.details = details;
		this.tip = tip;
		this.weight = weight;
	}

	/** 
	 * Runs the check.
	 * 
	 * <p>Prepares the object to run the check.
	 */
	public void run() {
		// Both run and reset leave the check pending; they differ only in what the store is told
		// to do.
		this.pending = true;
		this.store.run();
	}

	/**
	 * Resets the results.
	 */
	public void reset() {
		this.pending = true;
		this.store.reset();
	}

	/**
	 * Returns the name.
	 * 
	 * @return the check name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the category.
	 * 
	 * @return the category.
	 */
	public Category getCategory() {
		return category;
	}

	/**
	 * Returns a summary of the check.
	 * 
	 * @return the check summary.
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * Returns a detailed description of the check.
	 * 
	 * @return the check description.
	 */
	public String getDetails() {
		return details;
	}

	/**
	 * Returns the tip to correct the check.
	 * 
	 * @return the check tip to correct the problem.
	 */
	public String getTip() {
		return tip;
	}

	/**
	 * Returns the stored weight.
	 * 
	 * @return the stored weight.
	 */
	public double getWeight() {
		// Summed as-is by CheckList.totalWeight, so a weight is not normalised here.
		return weight;
	}

	/**
	 * Returns the pass count.
	 * 
	 * @return the pass count.
	 */
	public int getPassCount() {
		return store.getPassCount();
	}

	/**
	 * Returns the fail count.
	 * 
	 * @return the fail count.
	 */
	public int getFailCount() {
		return store.getFailCount();
	}

	/**
	 * Find a result using the ID. If the result is not
	 * found, returns null.
	 * 
	 * @param resultId the result ID
	 * @return the result
	 */
	public Mark findResult(int resultId) {
		// Returns the first mark with the given ID in result order; results must hold only Mark
		// objects or the cast throws.
		for (Object obj : getResults()) {
			Mark mark = (Mark) obj;
			if (mark.getId() == resultId) {
				return mark;
			}
		}

		return null;
	}

	/**
	 * Returns the marks for a check.
	 * 
	 * @return the marks for a check.
	 */
	public List getResults() {
		return store.getResults();
	}

	/**
	 * Returns the issues for a check.
	 * 
	 * @return the issues for a check.
	 */
	public List getIssues() {
		return store.getIssues();
	}

	/**
	 * Sets if the check is pending.
	 * 
	 * @param value if the check is pending
	 */
	public void setPending(boolean value) {
		// Apart from the store's marks, pending is the only state that changes after construction;
		// it starts true.
		pending = value;
	}

	/**
	 * Returns if the check is mandatory.
	 * 
	 * @return if the check is mandatory
	 */
	public boolean isMandatory() {
		return mandatory;
	}

	/**
	 * Returns if the check is pending.
	 * 
	 * @return if the check is pending
	 */
	public boolean isPending() {
		return pending;
	}

	/**
	 * Delegates to the store; whether the new mark is also added to the results is decided there,
	 * not here.
	 */
	public Mark createResult(double value, String message) {
		return store.createResult(value, message);
	}

	public void addResult(Mark mark) {
		store.addResult(mark);
	}

	public void removeResult(Mark mark) {
		store.removeResult(mark);
	}
}
