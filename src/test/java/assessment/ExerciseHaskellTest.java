package assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.paths.UserFiles;
import assess.phases.Feedback;
import assess.phases.Phase;

/**
 * Assesses a Haskell exercise, compiled with ghc, through the Exercise facade.
 */
public class ExerciseHaskellTest {
	/**
	 * The name under which the exercise is registered with the facade.
	 */
	private static final String NAME = "ExerciseHaskellTest";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Rule
	public UserFiles userFiles = new UserFiles();

	@Test
	public void ghcErrorOpensAsCompilationFeedbackAtItsFileAndLine() throws Exception {
		File root = tmp.getRoot();
		tmp.newFolder("Exercise", "Solution");
		tmp.newFolder("Projects", "Unmarked", "h1");
		// The template is Java source: its getConfig map sets the mode and the language, and its
		// getProperties returns no properties.
		Files.writeString(new File(root, "Exercise/Template.java").toPath(), "import java.util.*;\n"
			+ "public class Template {\n"
			+ "  public Map<String, String> getConfig() { return Map.of(\"AssessmentMode\", \"Manual\", \"Language\", \"Haskell\"); }\n"
			+ "  public List<Object[]> getProperties() { return List.of(); }\n"
			+ "}\n");
		Files.writeString(new File(root, "Projects/Unmarked/h1/Double.hs").toPath(),
			"module Double where\n\ndouble :: Int -> Int\ndouble x = x ++ x\n");
		Exercise exercise = Exercise.getInstance();
		int id = exercise.addExercise(root, NAME);

		exercise.startCorrection(id);
		exercise.runAssessment(id);
		Feedback feedback = exercise.getReport(id);
		assertEquals(Phase.Compilation, feedback.getPhase());
		assertEquals("Double.hs", feedback.getFile());
		assertEquals(4, feedback.getLine());

		// The edit lands on the copy under correction in the project directory, not on the file
		// under Projects/Unmarked, and getReport is expected to reflect it.
		RectangleExercise.edit(RectangleExercise.projectFile("Double.hs"), "x ++ x", "x + x");
		assertNull(exercise.getReport(id));
	}
}
