import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.tools.ToolProvider;

/**
 * Template of the Rectangle exercise: a class Rectangle(double width, double height) with area(),
 * perimeter() and isSquare(). For each property, check tells whether the method is declared, test
 * runs it, and solve puts the canonical solution in the project.
 */
public class Template {

	/** The folder of the compiled template; the project and the solution are its siblings. */
	private final File home;

	public Template() throws Exception {
		home = new File(Template.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
	}

	public Map<String, String> getConfig() {
		Map<String, String> config = new HashMap<>();
		config.put("AssessmentMode", "Manual");
		config.put("Language", "Java");
		config.put("Extensions", "java");
		return config;
	}

	public List<Object[]> getProperties() {
		return Arrays.asList(
			new Object[] {"Area", "Functionality", "Rectangle.java", "public double area()",
				"The area is the width times the height", 4.0},
			new Object[] {"Perimeter", "Functionality", "Rectangle.java", "public double perimeter()",
				"The perimeter is twice the width plus twice the height", 3.0},
			new Object[] {"Square", "Functionality", "Rectangle.java", "public boolean isSquare()",
				"A rectangle is a square when its width equals its height", 3.0});
	}

	public Boolean checkArea() {
		return declares("area", double.class);
	}

	public Boolean testArea() {
		return Double.valueOf(12).equals(call(3, 4, "area")) && Double.valueOf(2.5).equals(call(0.5, 5, "area"));
	}

	public Boolean solveArea() {
		return solve();
	}

	public Boolean checkPerimeter() {
		return declares("perimeter", double.class);
	}

	public Boolean testPerimeter() {
		return Double.valueOf(14).equals(call(3, 4, "perimeter")) && Double.valueOf(4).equals(call(1, 1, "perimeter"));
	}

	public Boolean solvePerimeter() {
		return solve();
	}

	public Boolean checkSquare() {
		return declares("isSquare", boolean.class);
	}

	public Boolean testSquare() {
		return Boolean.TRUE.equals(call(2, 2, "isSquare")) && Boolean.FALSE.equals(call(2, 3, "isSquare"));
	}

	public Boolean solveSquare() {
		return solve();
	}

	/** Whether the submitted Rectangle declares the public method, without parameters, returning the type. */
	private boolean declares(String name, Class<?> type) {
		try {
			Method method = rectangle().getMethod(name);
			return method.getReturnType() == type;
		} catch (Exception e) {
			return false;
		}
	}

	/** The result of the method on a new Rectangle(width, height), or null when it cannot run. */
	private Object call(double width, double height, String name) {
		try {
			Class<?> type = rectangle();
			Object shape = type.getConstructor(double.class, double.class).newInstance(width, height);
			return type.getMethod(name).invoke(shape);
		} catch (Exception e) {
			return null;
		}
	}

	/** The Rectangle class of the submission, loaded through this template's own class loader. */
	private Class<?> rectangle() throws ClassNotFoundException {
		return Class.forName("Rectangle", true, getClass().getClassLoader());
	}

	/** Copies the canonical Rectangle.java into the project and compiles it there. */
	private boolean solve() {
		try {
			File source = new File(new File(home, "solution"), "Rectangle.java");
			File target = new File(new File(home, "project"), "Rectangle.java");
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return ToolProvider.getSystemJavaCompiler().run(null, null, null, target.getPath()) == 0;
		} catch (Exception e) {
			return false;
		}
	}
}
