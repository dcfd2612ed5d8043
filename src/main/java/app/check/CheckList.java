package app.check;

import java.util.LinkedList;

@SuppressWarnings("serial")
public class CheckList extends LinkedList<CheckItem> {
	private static final long serialVersionUID = 1L;

	/**
	 * Find the check item based on name.
	 * 
	 * @param name the name
	 * @return the check
	 */
	public CheckItem findByName(String name) {
		// Returns the first match in list order, or null if none; an item with a null name throws
		// here.
		for (CheckItem item : this) {
			if (item.getName().equals(name)) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Filter the checks based on the category.
	 * 
	 * @param category the category 
	 * @return the list
	 */
	public CheckList filterByCategory(Category category) {
		CheckList items = new CheckList();

		for (CheckItem item : this) {
			// Categories are compared by identity; the result is a new list, empty rather than
			// null when nothing matches.
			if (item.getCategory() == category) {
				items.add(item);
			}
		}

		return items;
	}

	/**
	 * Computes the check total weight value.
	 * 
	 * @return the check total weight
	 */
	public double totalWeight() {
		double total = 0;

		for (CheckItem item : this) {
			total += item.getWeight();
		}

		return total;
	}

	public void resetAll() {
		for (CheckItem item : this) {
			item.reset();
		}
	}
}
