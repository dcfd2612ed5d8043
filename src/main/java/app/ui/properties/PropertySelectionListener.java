package app.ui.properties;

/**
 * Told by the property tree which property the user works on.
 */
public interface PropertySelectionListener {

	/**
	 * The property with this id was selected; 0 is the root.
	 */
	void propertySelected(int propertyId);

	/**
	 * The property with this id was removed from the tree; a selection follows.
	 */
	void propertyRemoved(int propertyId);
}
