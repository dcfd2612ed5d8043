/*
 * Keeps a list of exercises addressed by the integer index that addExercise returns, and forwards
 * each call to the Project stored at that index. Item and mark calls name an item by its reference
 * and a mark by its integer id, which the item resolves through findResult. The correction calls
 * only pass through, so their order is the one Project needs: startCorrection, then runAssessment
 * and getReport, then finishCorrection or getFeedback. A static shared instance is created when
 * the class loads. The constructor is also public, and each instance built through it keeps its
 * own separate list.
 */
package assessment;

import assessment.exercise.Project;
import app.check.CheckItem;
import assessment.exercise.marks.Mark;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Exercise {
    /**
     * Created eagerly when the class loads; it holds a list separate from any Exercise built with
     * the public constructor.
     */
    private static Exercise instance = new Exercise();
    /**
     * Raw list of Project objects; it is only ever appended to, so an index returned by
     * addExercise keeps naming the same exercise.
     */
    private final List projectExercises;
    
    public static Exercise getInstance() {
        return instance;
    }
    
    /**
     * An index outside the list makes List.get throw IndexOutOfBoundsException; on a LinkedList,
     * get walks the nodes to reach the index.
     */
    private Project projectExerciseAt(int index) {
        return (Project) projectExercises.get(index);
    }

    public Exercise() {
        projectExercises = new LinkedList();
    }
    
    /**
     * The Project constructor works on the file system (creates the Marked folder, reads the saved
     * marks) and throws on an unknown assessment mode; if it throws, nothing is added. The
     * returned index is size minus one, e.g. 0 for the first exercise, 1 for the second.
     */
    public int addExercise(File instructorDirectory, String exerciseName) {
        Project exercise = new Project(instructorDirectory, exerciseName);
        projectExercises.add(exercise);
        return projectExercises.size() - 1;
    }
    
    public String getName(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).getName();
    }

    public String getMarkedPath(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).getMarkedPath();
    }
    
    public String getUnmarkedPath(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).getUnmarkedPath();
    }
    
    public String getSolutionPath(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).getSolutionPath();
    }

    public String getMarksPath(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).getMarksPath();
    }

    public String getInstructionsPath(int exerciseIndex) {
        // Returns the path of the instructions file, not its folder; getInstructionsDirectory
        // gives the folder.
        return projectExerciseAt(exerciseIndex).getInstructionsFile();
    }
    
    public String getInstructionsDirectory(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).getInstructionsDirectory();
    }
    
    public List getItemNames(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).getItemNames();
    }
    
    /**
     * Counts both unmarked and already marked project entries, not only the ones still to correct.
     */
    public int getProjectCount(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).getEntryCount();
    }

    public int getUnmarkedCount(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).getUnmarkedCount();
    }

    public List getProjectNames(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).getProjectNames();
    }

    /**
     * Matches the caption against each item's tip text and returns the first match's name, or null
     * when none matches.
     */
    public String getItemName(int exerciseIndex, String itemCaption) {
        return projectExerciseAt(exerciseIndex).findItemName(itemCaption);
    }

    public double getItemValue(int exerciseIndex, String itemReference) {
        return projectExerciseAt(exerciseIndex).getItem(itemReference).getWeight();
    }
    
    public String getItemText(int exerciseIndex, String itemReference) {
        return projectExerciseAt(exerciseIndex).getItem(itemReference).getTip();
    }

    /**
     * Ids come from the item's getResults list, whereas getItemTokenIds reads getIssues, the list
     * the summary and saved-marks code use.
     */
    public List getItemMarkIds(int exerciseIndex, String itemReference) {
        List results = projectExerciseAt(exerciseIndex).getItemMarks(itemReference);
        List ids = new LinkedList();
        Iterator iterator = results.iterator();
        
        while (iterator.hasNext()) {
            Mark mark = (Mark) iterator.next();
            
            ids.add(mark.getId());
        }
        
        return ids;
    }

    public List getItemTokenIds(int exerciseIndex, String itemReference) {
        List marks = projectExerciseAt(exerciseIndex).getItemMarkKeys(itemReference);
        List ids = new LinkedList();
        Iterator iterator = marks.iterator();
        
        while (iterator.hasNext()) {
            Mark mark = (Mark) iterator.next();
            
            ids.add(mark.getId());
        }
        
        return ids;
    }
    
    public double getItemMarkValue(int exerciseIndex, String itemReference, int markId) {
        return projectExerciseAt(exerciseIndex).getItem(itemReference).findResult(markId).getValue();
    }

    public String getItemMarkText(int exerciseIndex, String itemReference, int markId) {
        return projectExerciseAt(exerciseIndex).getItem(itemReference).findResult(markId).getText();
    }

    /**
     * The mark is found by id on the item itself and then attached back to that same item through
     * Project.attachMark.
     */
    public void setItemMark(int exerciseIndex, String itemReference, int markId) {
        Project projectExercise = projectExerciseAt(exerciseIndex);
        CheckItem checkItem = projectExercise.getItem(itemReference);
        Mark mark = checkItem.findResult(markId);

        projectExercise.attachMark(itemReference, mark);
    }

    public void removeItemMark(int exerciseIndex, String itemReference, int markId) {
        Project projectExercise = projectExerciseAt(exerciseIndex);
        CheckItem checkItem = projectExercise.getItem(itemReference);
        Mark mark = checkItem.findResult(markId);

        projectExercise.detachMark(itemReference, mark);
    }

    /**
     * The new mark's id is returned so the caller can attach or remove it later with setItemMark
     * or removeItemMark.
     */
    public int addItemMark(int exerciseIndex, String itemReference, double value, String text) {
        Mark mark = projectExerciseAt(exerciseIndex).addMark(itemReference, value, text);
        
        return mark.getId();
    }

    /**
     * Returns null when the compact marks file is missing or has no line for that entry.
     */
    public List getMarkListing(int exerciseIndex, String projectEntryName) {
        return projectExerciseAt(exerciseIndex).getMarkListing(projectEntryName);
    }

    public String getCorrectionText(int exerciseIndex, String projectEntryName) {
        return projectExerciseAt(exerciseIndex).getCorrectionText(projectEntryName);
    }

    public boolean hasUnmarkedProject(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).hasUnmarkedProject();
    }

    /**
     * Must run before finishCorrection or getFeedback, which read the project that this call
     * selects.
     */
    public void startCorrection(int exerciseIndex) {
        projectExerciseAt(exerciseIndex).startCorrection();
    }
    
    /**
     * Only resets the assessment mode; the evaluation itself happens in getReport.
     */
    public void runAssessment(int exerciseIndex) {
        projectExerciseAt(exerciseIndex).runAssessment();
    }
    
    public assess.phases.Feedback getReport(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).getReport();
    }
    
    public boolean isManual(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).isManual();
    }
    
    public void finishCorrection(int exerciseIndex) {
        projectExerciseAt(exerciseIndex).finishCorrection();
    }

    public String getFeedback(int exerciseIndex) {
        return projectExerciseAt(exerciseIndex).getFeedback();
    }
}
