package app.paths;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.rules.ExternalResource;

import misc.FileUtils;

/**
 * Keeps the user's recent exercises and marking criteria aside while a test
 * runs: the test starts without them, and what it writes there is removed.
 */
public class UserFiles extends ExternalResource {

    private final Map<File, String> saved = new HashMap<File, String>();

    @Override
    protected void before() {
        for (File file : files()) {
            saved.put(file, FileUtils.readText(file, "utf-8"));
            file.delete();
        }
    }

    @Override
    protected void after() {
        for (File file : files()) {
            file.delete();
        }
        for (Map.Entry<File, String> entry : saved.entrySet()) {
            FileUtils.writeText(entry.getKey(), entry.getValue(), false, "utf-8");
        }
    }

    private static List<File> files() {
        List<File> files = FileUtils.listFiles(new File(AppPaths.getCriteriaDir()), null, false);
        File recent = new File(AppPaths.getConfigDir() + "LastExercises.txt");
        if (recent.exists()) {
            files.add(recent);
        }
        return files;
    }
}
