package app.ui;

import assessment.exercise.marks.Mark;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the marks of a check. The results are every mark known for the check, each created here
 * with a new ID; the issues are the results attached to the submission under correction.
 */
public class ResultStore {
    /** The ID of the next mark created; shared by every store, so IDs never repeat. */
    private static int nextId = 0;

    /** Every known mark. */
    private final List<Mark> results = new LinkedList<Mark>();

    /** The marks attached to the submission under correction. */
    private final List<Mark> issues = new LinkedList<Mark>();

    /**
     * Prepares a new run of the check: the marks attached by an earlier run are detached.
     */
    public void run() {
        reset();
    }

    /**
     * Detaches every mark; the known marks stay.
     */
    public void reset() {
        issues.clear();
    }

    /**
     * Returns how many attached marks do not lower the mark.
     * 
     * @return the pass count.
     */
    public int getPassCount() {
        return issues.size() - getFailCount();
    }

    /**
     * Returns how many attached marks are penalties.
     * 
     * @return the fail count.
     */
    public int getFailCount() {
        int count = 0;

        for (Mark mark : issues) {
            if (mark.getValue() < 0) {
                count++;
            }
        }

        return count;
    }

    /**
     * Returns every known mark.
     * 
     * @return the results.
     */
    public List getResults() {
        return results;
    }

    /**
     * Returns the attached marks.
     * 
     * @return the issues.
     */
    public List getIssues() {
        return issues;
    }

    /**
     * Creates a known mark with a new ID; it is not attached.
     * 
     * @param value the value
     * @param message the text
     * @return the new mark
     */
    public Mark createResult(double value, String message) {
        Mark mark = new Mark(nextId++, value, message);
        results.add(mark);

        return mark;
    }

    /**
     * Attaches a mark to the submission under correction.
     * 
     * @param mark the mark
     */
    public void addResult(Mark mark) {
        issues.add(mark);
    }

    /**
     * Detaches a mark from the submission under correction.
     * 
     * @param mark the mark
     */
    public void removeResult(Mark mark) {
        issues.remove(mark);
    }
}
