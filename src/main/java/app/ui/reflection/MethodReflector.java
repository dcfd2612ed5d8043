package app.ui.reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists the public methods a class declares, for the method picker.
 */
public class MethodReflector {

	private final List<Method> methods = new LinkedList<Method>();

	/**
	 * Methods inherited from other classes, Object's among them, are not listed.
	 */
	public MethodReflector(Class type) {
		for (Method method : type.getDeclaredMethods()) {
			if (Modifier.isPublic(method.getModifiers()))
				methods.add(method);
		}
		methods.sort(new MethodNameComparator());
	}

	/**
	 * Returns a new, modifiable list of the method names, each once, in alphabetical order.
	 */
	public List listInstructions() {
		List<String> names = new LinkedList<String>();
		for (Method method : methods) {
			if (!names.contains(method.getName()))
				names.add(method.getName());
		}
		return names;
	}

	/**
	 * One String[] per overload of the named method: modifiers, return type, name, parameter
	 * types and parameter names, the last two as "a, b". For example {"public", "boolean",
	 * "isGenericClass", "Class", "arg0"}.
	 */
	public List listMembers(String name) {
		List<String[]> members = new LinkedList<String[]>();
		for (Method method : methods) {
			if (!method.getName().equals(name))
				continue;

			String[] types = new String[method.getParameterCount()];
			String[] names = new String[types.length];
			Parameter[] parameters = method.getParameters();
			for (int i = 0; i < types.length; i++) {
				types[i] = parameters[i].getType().getSimpleName();
				names[i] = parameters[i].getName();
			}

			members.add(new String[] { Modifier.toString(method.getModifiers()),
					method.getReturnType().getSimpleName(), name, String.join(", ", types),
					String.join(", ", names) });
		}
		return members;
	}
}
