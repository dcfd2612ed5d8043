package assessment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import app.paths.AppPaths;
import assess.phases.Feedback;

/**
 * A copy of examples/Rectangle to assess, in the given assessment mode.
 */
class RectangleExercise {
	/** The root of the copy. */
	final File root;

	RectangleExercise(File parent, String mode) throws IOException {
		Path from = Paths.get("examples", "Rectangle");
		root = new File(parent, "Rectangle");
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Files.copy(path, root.toPath().resolve(from.relativize(path).toString()));
			}
		}
		edit(file("Exercise/Template.java"), "\"Manual\"", "\"" + mode + "\"");
	}

	File file(String path) {
		return new File(root, path);
	}

	/** Adds a submission holding the given file, renamed Rectangle.java. */
	void addProject(String name, File source) throws IOException {
		file("Projects/Unmarked/" + name).mkdirs();
		Files.copy(source.toPath(), file("Projects/Unmarked/" + name + "/Rectangle.java").toPath());
	}

	/** The submission's compile error fixed. */
	static void fixCompileError(File file) throws IOException {
		edit(file, "width * height\n", "width * height;\n");
	}

	static void edit(File file, String from, String to) throws IOException {
		String text = read(file);
		if (!text.contains(from)) {
			throw new IllegalStateException(from + " not in " + file);
		}
		Files.writeString(file.toPath(), text.replace(from, to));
	}

	static String read(File file) throws IOException {
		return Files.readString(file.toPath());
	}

	/** The file under correction in ASys/temporary/project. */
	static File projectFile(String name) {
		return new File(AppPaths.getProjectDir() + name);
	}

	/** Marks every unmarked project as MarkingPanel does when no feedback stops it. */
	static void markAll(Exercise exercise, int id) {
		while (exercise.hasUnmarkedProject(id)) {
			exercise.startCorrection(id);
			exercise.runAssessment(id);
			Feedback feedback = exercise.getReport(id);
			if (feedback != null) {
				throw new AssertionError(feedback.getPhase() + ": " + feedback.getMessage());
			}
			exercise.finishCorrection(id);
		}
	}
}
