/*
 * Checks that RecentExercises saves its list to LastExercises.txt in the config folder and reads
 * it back, and that a broken file is reported as a read error. The UserFiles rule moves the user's
 * own files aside before each test and restores them afterwards, so each test starts without that
 * file.
 */
package app.paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;

import misc.FileUtils;

public class RecentExercisesTest {

    @Rule
    public UserFiles userFiles = new UserFiles();

    private final File file = new File(AppPaths.getConfigDir() + "LastExercises.txt");

    @Test
    public void addedExercisesSurviveAReloadWithUniqueNames() {
        File base = new File(System.getProperty("java.io.tmpdir"), "recent-test");
        // Both folders end in "Lists", but only the first one is created on disk. Adding the first
        // folder again must not produce a second entry.
        String folder = new File(base, "a" + File.separator + "Lists").getAbsolutePath();
        new File(folder).mkdirs();
        RecentExercises store = new RecentExercises();
        store.addExercise(new String[]{null, folder});
        store.addExercise(new String[]{null, base + File.separator + "b" + File.separator + "Lists"});
        store.addExercise(new String[]{null, folder});

        RecentExercises reloaded = new RecentExercises();

        // A fresh instance shows what was saved. The second folder is stored as "Lists (2)", and
        // getExistingExercises leaves it out because it does not exist.
        assertEquals(folder, reloaded.findByName("Lists")[1]);
        assertEquals(1, reloaded.getExistingExercises().size());
        assertEquals(folder, ((String[]) reloaded.getExistingExercises().get(0))[1]);
        assertEquals(base + File.separator + "b" + File.separator + "Lists", reloaded.findByName("Lists (2)")[1]);
    }

    @Test
    public void halfItemIsAReadError() {
        // A "Name:" line with no line after it is half an item, so loading must throw with the
        // read-error message.
        FileUtils.writeText(file, "Name: Lists\n", false, "utf-8");
        try {
            new RecentExercises();
            fail();
        } catch (RuntimeException e) {
            assertEquals("Error while reading from last exercises file", e.getMessage());
        }
    }
}
