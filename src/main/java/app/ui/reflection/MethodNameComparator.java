/*
 * Compares methods only by name, so overloads compare equal and keep their order under a stable
 * sort.
 */
package app.ui.reflection;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Orders methods by their names.
 */
class MethodNameComparator implements Comparator<Method> {

	@Override
	public int compare(Method first, Method second) {
		return first.getName().compareTo(second.getName());
	}
}
