package assessment.exercise.marks;

/**
 * A mark given to a check: a value added to the check weight (negative for a penalty) and the
 * text that explains it. The id tells the marks of a check apart.
 */
public class Mark {
    /** The mark ID. */
    private final int id;

    /** The mark value. */
    private final double value;

    /** The mark text. */
    private final String text;

    /**
     * Creates an instance.
     * 
     * @param id the ID
     * @param value the value
     * @param text the text
     */
    public Mark(int id, double value, String text) {
        this.id = id;
        this.value = value;
        this.text = text;
    }

    /**
     * Returns the ID.
     * 
     * @return the mark ID.
     */
    public int getId() {
        return id;
    }

    /**
     * Returns the value.
     * 
     * @return the mark value.
     */
    public double getValue() {
        return value;
    }

    /**
     * Returns the text.
     * 
     * @return the mark text.
     */
    public String getText() {
        return text;
    }
}
