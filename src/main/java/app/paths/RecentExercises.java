package app.paths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import misc.FileUtils;

/**
 * This class controls a list of recent exercises stored in a file. An item is
 * composed by a name (given by the application or the user) and a path.
 */
public class RecentExercises {

    /**
     * Field initializers run before the constructor body, so storagePath is already set when
     * loadExercises runs.
     */
    private final String configDir = AppPaths.getConfigDir();
    private final String lineSeparator = System.getProperty("line.separator");
    private final String storagePath = configDir + "LastExercises.txt";

    /**
     * Holds String[2] items {name, path}, with the most recently added item first.
     */
    private final List exercises;

    /**
     * Constructor for a {@code RecentExercises} object. It receives no
     * parameters because it uses a static file path.
     */
    public RecentExercises() {
        exercises = loadExercises();
    }

    /**
     * Saves the exercises into the file.
     */
    public void save() {
        writeExercises();
    }

    /**
     * Reads the exercises from the file into a List of String arrays ([0] Name
     * and [1] Path).
     *
     * <p>
     * @return List with the items of the last exercises file.
     */
    private List loadExercises() {
        File file;
        List exercises;

        try {
            file = new File(storagePath);
            FileUtils.ensureExists(file);

            exercises = new LinkedList();
            FileReader fileReader = new FileReader(storagePath);
            BufferedReader bufferedReader = new BufferedReader(fileReader);

            String line;
            String[] exercise = new String[2];

            // The file format is a "Name: " line, a "Path: " line, then a blank line. A repeated
            // prefix overwrites the earlier value. A line matching neither prefix closes a
            // complete item, or stops reading if the item is incomplete.
            while ((line = bufferedReader.readLine()) != null) {
                if (line.startsWith("Name: ")) {
                    exercise[0] = line.substring("Name: ".length());
                } else if (line.startsWith("Path: ")) {
                    exercise[1] = line.substring("Path: ".length());
                } else if (exercise[0] != null && exercise[1] != null) {
                    exercises.add(exercise);
                    exercise = new String[2];
                } else {
                    break;
                }
            }

            bufferedReader.close();

            // A final item with no trailing blank line is still kept. A half item throws, and the
            // catch below rewraps that as a read error.
            if (!(exercise[0] == null && exercise[1] == null)) {
                if (!(exercise[0] != null && exercise[1] != null)) {
                    throw new RuntimeException("Item missed in one exercise");
                } else {
                    exercises.add(exercise);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Error while reading from last exercises file", e);
        }

        return exercises;
    }

    /**
     * Searches the name of an exercise in the exercises list.
     *
     * <p>
     * @param name Name of the exercise to be searched.
     *
     * <p>
     * @return {@code String} array with the name and path of the exercise
     * (null if it is not found).
     */
    public String[] findByName(String name) {
        for (Iterator iterator = exercises.iterator(); iterator.hasNext();) {
            String[] exercise = (String[]) iterator.next();

            if (exercise[0].equals(name)) {
                return exercise;
            }
        }

        return null;
    }

    /**
     * Returns a List of existing exercises.
     *
     * <p>
     * @return List of existing exercises.
     */
    public List getExistingExercises() {
        List existingExercises = new LinkedList();

        for (Iterator iterator = exercises.iterator(); iterator.hasNext();) {
            String[] exercise = (String[]) iterator.next();

            if (new File(exercise[1]).exists()) {
                existingExercises.add(exercise);
            }
        }

        return existingExercises;
    }

    /**
     * This method returns the list of last exercises that have a template
     * created.
     *
     * <p>
     * @return List of exercises with a template. It might be an empty list!
     */
    public List getExercisesWithTemplate() {
        String templatesDir = AppPaths.getTemplatesDir();
        List exercisesWithTemplate = new LinkedList();

        for (Iterator iterator = exercises.iterator(); iterator.hasNext();) {
            String[] exercise = (String[]) iterator.next();

            // A template counts as present when templatesDir + name + ".txt" exists.
            if (new File(templatesDir + exercise[0] + ".txt").exists()) {
                exercisesWithTemplate.add(exercise);
            }
        }

        return exercisesWithTemplate;
    }

    /**
     * Returns the directory of the first recent exercise found.
     *
     * <p>
     * @return The folder of the first recent exercise found, or null if all of
     * them does not exist anymore or there are no recent exercises.
     */
    public String findExistingFolder() {
        for (Iterator it = exercises.iterator(); it.hasNext();) {
            String[] exercise = (String[]) it.next();

            if (new File(exercise[1]).exists()) {
                // Returns the parent folder of the first stored path that still exists, in list
                // order.
                return new File(exercise[1]).getParent();
            }
        }

        return null;
    }

    /**
     * Adds a new exercise. If an exercise with the same path already exists,
     * the item is only moved first; otherwise it gets a unique name.
     *
     * <p>
     * @param newExercise Exercise to be saved.
     *
     * <p>
     * @return The exercise (name and path) stored in the list.
     */
    public String[] addExercise(String[] newExercise) {
        String[] existing;

        // Returns either the stored item with the same path or the argument array itself.
        existing = findByPath(newExercise);

        // A stored item always has a name. An unstored argument that already carries a name also
        // takes this branch: remove finds nothing and the given name is kept unchanged.
        if (existing[0] != null) {
            // Array equality is identity, which matches here because existing is the stored
            // instance.
            exercises.remove(existing);
        } else {
            // The default name is the last path element, for example "/x/Ex1.java" gives
            // "Ex1.java". This assigns into the caller's array.
            String exerciseName = new File(existing[1]).getName();
            existing[0] = uniqueName(exerciseName, 0);
        }

        exercises.add(0, existing);
        // The file is rewritten on every add.
        writeExercises();

        return existing;
    }

    /**
     * Looks for an exercise in the current list given its path. If it is
     * already in the list, the stored exercise is returned; otherwise the given
     * exercise is returned unchanged.
     *
     * <p>
     * @param exercise Exercise to be looked for.
     *
     * <p>
     * @return The stored exercise with the same path, or the given one.
     */
    private String[] findByPath(String[] exercise) {
        for (Iterator iterator = exercises.iterator(); iterator.hasNext();) {
            String[] stored = (String[]) iterator.next();

            if (stored[1].equals(exercise[1])) {
                return stored;
            }
        }

        return exercise;
    }

    /**
     * Finds a safe name for an exercise to be stored in the last exercises
     * list.
     *
     * <p>
     * @param name Proposed name.
     * @param count Not used.
     *
     * <p>
     * @return Safe name.
     */
    private String uniqueName(String name, int count) {
        String result = name;
        // The first suffix tried is " (2)". For example, with "Ex" and "Ex (2)" taken the result
        // is "Ex (3)".
        int suffixNumber = 1;

        // Restart the scan whenever the candidate name is already taken
        for (int cont = 0; cont < exercises.size(); ++cont) {
            if (result.equals(((String[]) exercises.get(cont))[0])) {
                // Set to -1 so the loop increment restarts the scan at 0 against the new
                // candidate.
                cont = -1;
                ++suffixNumber;
                result = name + " (" + suffixNumber + ")";
            }
        }

        return result;
    }

    /**
     * Writes the content of the exercises (Name/Path) into the LastExercises
     * file.
     */
    private void writeExercises() {
        // false overwrites the file, so it always mirrors the list in memory.
        try (FileWriter fileWriter = new FileWriter(storagePath, false)) {
            for (Iterator iterator = exercises.iterator(); iterator.hasNext();) {
                String[] exercise = (String[]) iterator.next();

                fileWriter.write("Name: " + exercise[0] + lineSeparator);
                fileWriter.write("Path: " + exercise[1] + lineSeparator);
                // The blank line ends each item, which is what loadExercises uses to commit an
                // entry.
                fileWriter.write(lineSeparator);
            }
        } catch (Exception e) {
            throw new RuntimeException("Error while writing into last exercises file", e);
        }
    }
}
