// Stand-in for the maker's codeassess.jar engine (not served), written from its callers
// instruction.panel.ExtractListener and the method picker, which list its public methods.
package codeassess.javassessment;

import java.lang.reflect.Method;

/**
 * Extracts information on the project's classes by reflection.
 */
public class Introspector {
	/** Loads the project classes. */
	private final ClassLoader loader;

	/**
	 * Creates an instance.
	 * 
	 * @param loader the class loader of the project classes
	 */
	public Introspector(ClassLoader loader) {
		this.loader = loader;
	}

	/**
	 * @param className the class name
	 * @return the project class of that name
	 */
	public Class<?> getClassNamed(String className) {
		try {
			return loader.loadClass(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Cannot find the class " + className, e);
		}
	}

	/**
	 * @param type the class
	 * @param field the field name
	 * @return the type of the field the class declares; null when it declares none of that name
	 */
	public Class<?> getFieldType(Class<?> type, String field) {
		try {
			return type.getDeclaredField(field).getType();
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	/**
	 * @param type the class
	 * @param method the method name
	 * @return the return type of the first method of that name the class declares; null when it
	 *         declares none
	 */
	public Class<?> getMethodReturnType(Class<?> type, String method) {
		for (Method declared : type.getDeclaredMethods()) {
			if (declared.getName().equals(method)) {
				return declared.getReturnType();
			}
		}
		return null;
	}

	/**
	 * @param type the class
	 * @param method the method name
	 * @param count the number of parameters
	 * @return whether the class declares a method of that name with that many parameters
	 */
	public boolean checkParameterCount(Class<?> type, String method, int count) {
		for (Method declared : type.getDeclaredMethods()) {
			if (declared.getName().equals(method) && declared.getParameterCount() == count) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param type the class
	 * @return whether the class declares type parameters, as in {@code Box<T>}
	 */
	public boolean isGenericClass(Class<?> type) {
		return type.getTypeParameters().length > 0;
	}
}
