/*
 * Copies the Rectangle example into a temporary folder in each assessment mode and drives the
 * Exercise singleton through the same start, run, report and finish calls as the marking screen.
 * The checks read the files it writes: the summary Marks.txt, the per-project Mark.txt, the
 * corrected copy, the Marked folder, and the criteria file kept per exercise name. The last test
 * registers the exercise a second time to show that given marks are read back from that criteria
 * file.
 */
package assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.paths.AppPaths;
import app.paths.UserFiles;

/**
 * Assesses copies of examples/Rectangle through the Exercise facade, as MarkingPanel does.
 */
public class ExerciseJavaTest {
	/**
	 * The criteria file is named after this, so the last test reads AppPaths.getCriteriaDir() +
	 * NAME + ".txt".
	 */
	private static final String NAME = "ExerciseJavaTest";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A singleton shared across tests; each test adds its own exercise and keeps the id it gets
	 * back.
	 */
	private final Exercise exercise = Exercise.getInstance();

	@Rule
	public UserFiles userFiles = new UserFiles();

	@Test
	public void semiAutomaticModePenalisesTheFailedPropertyAndSwapsInTheSolution() throws Exception {
		RectangleExercise rectangle = new RectangleExercise(tmp.getRoot(), "SemiAutomatic");
		// The example submission lacks a semicolon, and markAll throws on any report, so the error
		// must be fixed before marking.
		RectangleExercise.fixCompileError(rectangle.file("Projects/Unmarked/Student1/Rectangle.java"));
		int id = exercise.addExercise(rectangle.root, NAME);

		RectangleExercise.markAll(exercise, id);

		// The total is 4 + 0 + 3 = 7: the second property, worth 3, fails and scores 0, and the
		// summary line lists each property's mark.
		assertEquals("Student1; Marks [ 4.00, 0.00, 3.00 ]; Final mark: 7.00\n",
			RectangleExercise.read(rectangle.file("Projects/Marks/Marks.txt")));
		String marks = "Projects/Marks/Projects/Student1/";
		assertTrue(RectangleExercise.read(rectangle.file(marks + "Mark.txt"))
			.contains("\n-3.00 => The code does not pass the tests\n"));
		// In semi-automatic mode the corrected copy is expected to equal the exercise solution.
		assertEquals(RectangleExercise.read(rectangle.file("Exercise/Solution/Rectangle.java")),
			RectangleExercise.read(rectangle.file(marks + "Corrected/Rectangle.java")));
	}

	@Test
	public void automaticModeMarksEveryProjectAndGivesNAWhenItDoesNotCompile() throws Exception {
		RectangleExercise rectangle = new RectangleExercise(tmp.getRoot(), "Automatic");
		File broken = rectangle.file("Projects/Unmarked/Student1/Rectangle.java");
		// Student2 starts as a copy of the broken file, and only Student2 is then fixed, so
		// Student1 keeps its compile error.
		rectangle.addProject("Student2", broken);
		RectangleExercise.fixCompileError(rectangle.file("Projects/Unmarked/Student2/Rectangle.java"));
		int id = exercise.addExercise(rectangle.root, NAME);

		RectangleExercise.markAll(exercise, id);

		// A project that does not compile gets a -10.0 compilation penalty, NA for every property
		// and a final mark of 0.00, yet it is still marked.
		assertEquals("Student1; Compilation errors: -10.0; Marks [ NA, NA, NA ]; Final mark: 0.00\n"
			+ "Student2; Marks [ 4.00, 0.00, 3.00 ]; Final mark: 7.00\n",
			RectangleExercise.read(rectangle.file("Projects/Marks/Marks.txt")));
		// The listing puts the compilation penalty first, formatted with a leading space.
		assertEquals(Arrays.asList(" -10.0", "NA", "NA", "NA", "0.00"), exercise.getMarkListing(id, "Student1"));
		assertEquals(Arrays.asList("4.00", "0.00", "3.00", "7.00"), exercise.getMarkListing(id, "Student2"));
		// Both projects, broken or not, end up in Projects/Marked.
		assertEquals(2, rectangle.file("Projects/Marked").list().length);
	}

	@Test
	public void criteriaFileKeepsEachGivenMarkOnceAndASecondProjectReadsItBack() throws Exception {
		RectangleExercise rectangle = new RectangleExercise(tmp.getRoot(), "Manual");
		File solution = rectangle.file("Exercise/Solution/Rectangle.java");
		// Both projects are copies of the solution, so they compile and pass, and the manual mark
		// is the only deduction.
		rectangle.file("Projects/Unmarked/Student1/Rectangle.java").delete();
		rectangle.addProject("Student1", solution);
		rectangle.addProject("Student2", solution);
		int id = exercise.addExercise(rectangle.root, NAME);

		// -1 means no mark has been created yet: the first pass adds one, and later passes reuse
		// its id.
		int markId = -1;
		while (exercise.hasUnmarkedProject(id)) {
			exercise.startCorrection(id);
			exercise.runAssessment(id);
			// A null report means nothing stops the correction, so the item mark can be given.
			assertNull(exercise.getReport(id));
			if (markId == -1) {
				markId = exercise.addItemMark(id, "Square", -5, "Compares doubles with ==");
			}
			exercise.setItemMark(id, "Square", markId);
			exercise.finishCorrection(id);
		}

		String criteria = RectangleExercise.read(new File(AppPaths.getCriteriaDir() + NAME + ".txt"));
		// One tab-separated line per distinct mark (item, value and text); the mark is given twice
		// but stored once.
		assertEquals("Square\t-5.0\tCompares doubles with ==\n", criteria);
		assertTrue(RectangleExercise.read(rectangle.file("Projects/Marks/Marks.txt"))
			.endsWith("Student2; Marks [ 4.00, 3.00, 0.00 ]; Final mark: 7.00\n"));
		// Registering the same root and name again yields an id whose known marks are loaded from
		// the criteria file.
		int again = exercise.addExercise(rectangle.root, NAME);
		List<?> known = exercise.getItemMarkIds(again, "Square");
		assertEquals(1, known.size());
		int knownId = (Integer) known.get(0);
		assertEquals(-5, exercise.getItemMarkValue(again, "Square", knownId), 0);
		assertEquals("Compares doubles with ==", exercise.getItemMarkText(again, "Square", knownId));
	}
}
