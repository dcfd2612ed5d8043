// Stand-in for the maker's codeassess.jar engine (not served), written from its callers
// instruction.panel.ModifyListener and the method picker, which list its public methods.
package codeassess.javassessment;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * Acts on the project's objects by reflection: creates them, calls their methods and sets their
 * fields.
 */
public class Intercessor {

	/**
	 * @param type the class
	 * @return a new instance made by the class's constructor without parameters
	 */
	public Object getConstructorInstance(Class<?> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot create an instance of " + type.getName(), e);
		}
	}

	/**
	 * @param target the object
	 * @param method the name of a public method without parameters
	 * @return what the method returns
	 */
	public Object getMethodReturn(Object target, String method) {
		try {
			return target.getClass().getMethod(method).invoke(target);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot call " + method + " on " + target, e);
		}
	}

	/**
	 * Sets a field of the object, private ones too.
	 * 
	 * @param target the object
	 * @param field the field name
	 * @param value the new value
	 * @return whether the field holds the value afterwards
	 */
	public boolean checkFieldAssignment(Object target, String field, Object value) {
		try {
			Field declared = target.getClass().getDeclaredField(field);
			declared.setAccessible(true);
			declared.set(target, value);
			return Objects.equals(declared.get(target), value);
		} catch (ReflectiveOperationException | IllegalArgumentException e) {
			return false;
		}
	}
}
