// Stand-in for the maker's codeassess.jar engine (not served), written from its callers
// instruction.panel.ManualTestListener and GenerationTestListener, which name its two methods.
package codeassess.javassessment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Runs test cases: public methods without arguments of test classes, found through a class loader
 * that sees the compiled project and test cases.
 */
public class Tester {
	/** Loads the test classes. */
	private final ClassLoader loader;

	/** The names of the test classes. */
	private final String[] testClasses;

	/**
	 * Creates an instance.
	 * 
	 * @param loader the class loader of the test classes
	 * @param testClasses the names of the test classes
	 */
	public Tester(ClassLoader loader, String... testClasses) {
		this.loader = loader;
		this.testClasses = testClasses;
	}

	/**
	 * Runs one test case, on a new instance of its class unless the method is static.
	 * 
	 * @param className the test class
	 * @param methodName the test method
	 * @return what the method returns, or what it throws
	 */
	public Object executeTestCase(String className, String methodName) {
		try {
			Method method = loader.loadClass(className).getMethod(methodName);
			Object target = Modifier.isStatic(method.getModifiers()) ? null
				: method.getDeclaringClass().getConstructor().newInstance();
			return method.invoke(target);
		} catch (InvocationTargetException e) {
			return e.getCause();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot run the test case " + className + "." + methodName, e);
		}
	}

	/**
	 * Runs every test case of the test classes, the public methods without arguments whose name
	 * starts with "test". A test case passes when it neither throws nor returns false.
	 * 
	 * @return the share of test cases that pass, from 0 to 1; 0 when there are none
	 */
	public double executeTestCases() {
		int count = 0;
		int passed = 0;

		for (String className : testClasses) {
			try {
				for (Method method : loader.loadClass(className).getMethods()) {
					if (!method.getName().startsWith("test") || method.getParameterCount() != 0) {
						continue;
					}
					count++;
					Object result = executeTestCase(className, method.getName());
					if (!(result instanceof Throwable) && !Boolean.FALSE.equals(result)) {
						passed++;
					}
				}
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("Cannot find the test class " + className, e);
			}
		}

		return count == 0 ? 0 : (double) passed / count;
	}
}
