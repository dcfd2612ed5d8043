/*
 * Models one exercise stored on disk. The constructor derives paths from the instructor root
 * (Exercise, Projects, Instructions), makes sure a Marked folder exists, then loads the template
 * configuration, the checklist items and the marks saved earlier for this exercise, and picks the
 * assessment mode. A correction cycle runs as follows: startCorrection copies the first unmarked
 * project into a working copy and an untouched original copy and resets the items. The mode is
 * reset and evaluated. finishCorrection saves new marks, moves the project into Marked, stores
 * copies of both folders, writes the per-project Mark.txt and appends a summary line to Marks.txt.
 * The checklist and currentProject are the state these steps share.
 */
package assessment.exercise;

import app.check.Category;
import app.check.CheckItem;
import app.check.CheckList;
import assessment.exercise.marks.Mark;
import assess.phases.BaseAssessment;
import assess.phases.FirstErrorAssessment;
import assess.phases.RestartingAssessment;
import assess.phases.StrictAssessment;
import app.template.TemplateAssessor;
import codeassess.CodeAssess;
import app.i18n.LanguageManager;
import misc.FileUtils;
import app.paths.AppPaths;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class Project {
    private final String name;
    private final String unmarkedPath;
    private final String solutionPath;
    /**
     * Per-exercise file of reusable marks, one tab-separated line per mark; read at construction
     * and appended to by saveMarks.
     */
    private final String resultsFile;
    private final String marksPath;
    private final String instructionsFile;
    private final String instructionsDir;
    private final TemplateAssessor templateAssessor;
    private final CheckList items;
    /**
     * Set by createMarkedDirectory, not in the field initialisers, so it is only valid after the
     * constructor has called that method.
     */
    private String markedPath;
    private BaseAssessment mode;
    /**
     * Null until startCorrection runs; finishCorrection and getFeedback dereference it.
     */
    private File currentProject;
    /**
     * Template configuration; the keys read here are "AssessmentMode", "Language" and
     * "Extensions".
     */
    private Map settings;

    /**
     * The tests and extra paths become null when those folders are absent, while the template and
     * solution paths are passed whether or not they exist.
     */
    public Project(File rootDirectory, String name) {
        String rootDirectoryPath = rootDirectory.getAbsolutePath();
        File templateFile = new File(rootDirectoryPath + File.separator + "Exercise" + File.separator + "Template.java");
        File solutionDir = new File(rootDirectoryPath + File.separator + "Exercise" + File.separator + "Solution" + File.separator);
        File testsDir = new File(rootDirectoryPath + File.separator + "Exercise" + File.separator + "Tests" + File.separator);
        File extraDir = new File(rootDirectoryPath + File.separator + "Exercise" + File.separator + "Extra" + File.separator);
        File unmarkedDir = new File(rootDirectoryPath + File.separator + "Projects" + File.separator + "Unmarked" + File.separator);
        File marksDir = new File(rootDirectoryPath + File.separator + "Projects" + File.separator + "Marks" + File.separator);
        File instructionsFile = new File(rootDirectoryPath + File.separator + "Instructions" + File.separator + "Instrucciones.pdf");
        File instructionsDir = new File(rootDirectoryPath + File.separator + "Instructions" + File.separator);
        String templatePath = templateFile.getAbsolutePath();
        String solutionPath = solutionDir.getAbsolutePath();
        String testsPath = testsDir.exists() ? testsDir.getAbsolutePath() : null;
        String extraPath = extraDir.exists() ? extraDir.getAbsolutePath() : null;
        String unmarkedPath = unmarkedDir.getAbsolutePath();
        String marksPath = marksDir.getAbsolutePath();
        String instructionsFilePath = instructionsFile.getAbsolutePath();
        String instructionsDirPath = instructionsDir.getAbsolutePath();
        
        // Created before loadAll, which fills it first with items and then with saved marks.
        items = new CheckList();
        // The exercise name also names the results file, which is appended straight to the
        // criteria directory, e.g. "java" gives criteria dir + "java.txt".
        this.name = name;
        this.unmarkedPath = unmarkedPath;
        this.solutionPath = solutionPath;
        this.instructionsFile = instructionsFilePath;
        // The trailing separator lets later code append file names directly, e.g. marksPath +
        // "Marks.txt".
        this.instructionsDir = instructionsDirPath + File.separator;
        this.resultsFile = AppPaths.getCriteriaDir() + this.name + ".txt";
        this.marksPath = marksPath + File.separator;
        this.templateAssessor = new TemplateAssessor(templatePath, solutionPath, testsPath, extraPath, this.marksPath);
        
        // The Marked folder must exist before the project counts run, because getMarkedProjects
        // throws when it is missing.
        createMarkedDirectory();
        loadAll();
    }
    
    // The "Marked" directory is a sibling of the unmarked projects directory
    private void createMarkedDirectory() {
        File unmarkedDir = new File(unmarkedPath);
        File projectsDir = unmarkedDir.getParentFile();
        // If the unmarked folder has no parent, Marked is placed inside it; normally
        // ".../Projects/Unmarked" yields ".../Projects/Marked".
        String projectsDirPath = (projectsDir == null ? unmarkedDir : projectsDir).getPath();
        markedPath = projectsDirPath + File.separator + "Marked";
        File markedDir = new File(markedPath);
        
        if (!markedDir.exists()) {
            FileUtils.createDirectories(markedDir);
        }
    }
    
    /**
     * Order matters: createMode reads settings, and loadResults attaches marks to items by name,
     * so the items must exist first.
     */
    private void loadAll() {
        loadSettings();
        loadItems();
        loadResults();
        createMode();
    }
    
    private void loadSettings() {
        settings = templateAssessor.getConfig();
    }
    
    private void loadItems() {
        List properties = templateAssessor.getProperties();
        Iterator iterator = properties.iterator();
        
        // Added first with weight 0, so its mark is never clamped at zero. Because addItem skips
        // names it already holds, a template property with this same name would be ignored.
        addItem("CompilationErrors", true, null, null, null, "Compilation errors", 0);
        
        while (iterator.hasNext()) {
            // Each property is a six-slot array. Slot 5 must be a Double or the cast fails. The
            // category string must match a Category constant name, or valueOf throws
            // IllegalArgumentException.
            Object property[] = (Object[]) iterator.next();
            String itemName = (String) property[0];
            String category = (String) property[1];
            String summary = (String) property[2];
            String details = (String) property[3];
            String text = (String) property[4];
            double weight = (Double) property[5];

            addItem(itemName, false, Category.valueOf(category), summary, details, text, weight);
        }
    }

    // Each non-comment line holds: item name, value and text, separated by tabs
    private void loadResults() {
        File results = new File(resultsFile);
        
        FileUtils.ensureExists(results);

        String data = FileUtils.readText(results, "utf-8");
        // StringTokenizer treats each separator character as a delimiter, so on "\r\n" systems
        // both characters split the text and empty lines are skipped.
        StringTokenizer tokenizer = new StringTokenizer(data, System.lineSeparator());
        
        while (tokenizer.hasMoreTokens()) {
            String line = tokenizer.nextToken();
            
            if (line.startsWith("//")) {
                continue;
            }
            
            // A line with fewer than three tab fields throws NoSuchElementException, and any tab
            // inside the text cuts it short. For example, "Style\t-0.5\tMissing comments" adds a
            // -0.5 mark to item Style. An unknown item name makes addMark throw
            // NullPointerException.
            StringTokenizer fields = new StringTokenizer(line, "\t");
            String itemName = fields.nextToken();
            double weight = Double.parseDouble(fields.nextToken());
            String text = fields.nextToken();
            
            addMark(itemName, weight, text);
        }
    }
    
    private void createMode() {
        String mode = (String) settings.get("AssessmentMode");
        String language = (String) settings.get("Language");
        CodeAssess assessor = templateAssessor.getAssessor();
        
        // A missing "AssessmentMode" setting gives a null string, which makes the switch throw
        // NullPointerException; an unknown value throws the RuntimeException below.
        switch (mode) {
            case "Manual" : this.mode = new FirstErrorAssessment(assessor, items, language);
                            break;
            case "SemiAutomatic" : this.mode = new RestartingAssessment(assessor, items, language);
                                   break;
            case "Automatic" : this.mode = new StrictAssessment(assessor, items, language);
                               break;
            default : throw new RuntimeException("Assessment mode not contemplated: " + mode);
        }
    }
    
    public String getName() {
        return this.name;
    }

    public String getMarkedPath() {
        return markedPath;
    }
    
    public String getUnmarkedPath() {
        return unmarkedPath;
    }
    
    public String getSolutionPath() {
        return solutionPath;
    }

    public String getMarksPath() {
        return marksPath;
    }

    public String getInstructionsFile() {
        return instructionsFile;
    }
    
    public String getInstructionsDirectory() {
        return instructionsDir;
    }

    /**
     * Returns null when no item has that name; callers below then fail on the null item.
     */
    public CheckItem getItem(String itemName) {
        return items.findByName(itemName);
    }
    
    /**
     * Called at the start of every correction so that one project's marks do not carry over to the
     * next.
     */
    public void clearItems() {
        items.resetAll();
    }
    
    public List getItemNames() {
        List result = new LinkedList();
        Iterator iterator = items.iterator();
        
        while (iterator.hasNext()) {
            CheckItem item = (CheckItem) iterator.next();
            
            result.add(item.getName());
        }
        
        return result;
    }
    
    public String findItemName(String caption) {
        Iterator iterator = items.iterator();
        
        while (iterator.hasNext()) {
            CheckItem item = (CheckItem) iterator.next();
            
            if (item.getTip().equals(caption)) {
                return item.getName();
            }
        }
        
        return null;
    }
    
    public double getItemValue(String itemName) {
        CheckItem item = items.findByName(itemName);
        
        return item.getWeight();
    }

    public String getItemText(String itemName) {
        CheckItem item = items.findByName(itemName);
        
        return item.getTip();
	}

    public List getItemMarks(String itemName) {
        CheckItem item = items.findByName(itemName);
        
        return item.getResults();
    } 

    public List getItemMarkKeys(String itemName) {
        CheckItem item = items.findByName(itemName);
        
        return item.getIssues();
    } 

    /**
     * Returns the existing item unchanged on a duplicate name, so the later definition's category,
     * text and weight are dropped.
     */
    private CheckItem addItem(String itemName, boolean mandatory, Category category, String summary, String details, String text, double weight) {
        CheckItem item = items.findByName(itemName);

        if (item != null) {
            return item;
        }
        
        item = new CheckItem(itemName, mandatory, category, summary, details, text, weight);
        items.add(item);
        
        return item;
    }

    /**
     * The item must already exist; an unknown name gives a null item and a NullPointerException.
     */
    public Mark addMark(String itemName, double value, String text) {
        CheckItem item = items.findByName(itemName);
        return item.createResult(value, text);
    }
    
    public void attachMark(String itemName, Mark mark) {
        CheckItem item = items.findByName(itemName);
        
        item.addResult(mark);
    }
    
    public void detachMark(String itemName, Mark mark) {
        CheckItem item = items.findByName(itemName);
        
        item.removeResult(mark);
    }
    
    /**
     * Each count lists its folder again, and each throws RuntimeException if that folder is
     * missing.
     */
    public int getEntryCount() {
        return getUnmarkedCount() + getMarkedCount();
    }
    
    public int getUnmarkedCount() {
        return getUnmarkedProjects().size();
    }
    
    public int getMarkedCount() {
        return getMarkedProjects().size();
    }

    public List getProjectNames() {
        List result = new LinkedList();
        Iterator iterator = getAllProjects().iterator();
        
        while (iterator.hasNext()) {
            File projectDir = (File) iterator.next();
            String projectName = projectDir.getName();
            
            result.add(projectName);
        }
        
        return result;
    }

    // Parses a summary line: "name; [Compilation errors: x; ]Marks [ a, b ]; Final mark: y"
    public List getMarkListing(String projectEntryName) {
        List marks = new LinkedList();
        String markFilePath = marksPath + "Marks.txt";
        File markFile = new File(markFilePath);

        if (!markFile.exists()) {
            return null;
        }

        String data = FileUtils.readText(markFile, "utf-8");
        StringTokenizer lines = new StringTokenizer(data, System.lineSeparator());

        while (lines.hasMoreTokens()) {
            String line = lines.nextToken();
            // Fields after the name are split on ';'. Each field before the Marks field is read as
            // "label: value". For example, "alice; Compilation errors: -1.0; Marks [ 2.00, NA ];
            // Final mark: 1.00" yields [" -1.0", "2.00", "NA", "1.00"].
            StringTokenizer fields = new StringTokenizer(line, ";");
            String name = fields.nextToken();
            
            // The first matching line wins, and Marks.txt is only appended to, so an entry marked
            // twice reports its oldest line.
            if (name.equals(projectEntryName)) {
                String feedback = fields.nextToken();
                
                while (! feedback.startsWith(" Marks [")) {
                    StringTokenizer parts = new StringTokenizer(feedback, ":");

                    parts.nextToken();
                    
                    String mark = parts.nextToken();
                    
                    marks.add(mark);
                    
                    feedback = fields.nextToken();
                }
                
                // Each of '[', ',', ' ' and ']' is a delimiter; the first token, "Marks", is
                // skipped, and "NA" entries are kept as text.
                StringTokenizer partialMarks = new StringTokenizer(feedback, "[, ]");
                
                partialMarks.nextToken();
                
                while (partialMarks.hasMoreTokens()) {
                    String partialMark = partialMarks.nextToken();

                    marks.add(partialMark);
                }
                
                feedback = fields.nextToken();
                
                // Splitting " Final mark: 1.00" on ':' and space gives "Final", "mark", "1.00", so
                // the third token is the mark.
                StringTokenizer finalMark = new StringTokenizer(feedback, ": ");
                
                finalMark.nextToken();
                finalMark.nextToken();
                
                String mark = finalMark.nextToken();
                
                marks.add(mark);
                
                return marks;
            }
        }

        return null;
    }
    
    public String getCorrectionText(String projectEntryName) {
        // Reads the per-project file written by writeMarkFiles; when it is absent, a fixed
        // placeholder text is returned.
        String markFilePath = marksPath + "Projects" + File.separator + projectEntryName + File.separator + "Mark.txt";
        File markFile = new File(markFilePath);
        String markText;
        
        if (! markFile.exists()) {
            markText = "Not corrected yet";
        } else {
            markText = FileUtils.readText(markFile, "utf-8");
        }

        return markText;
    }
    
    private List getAllProjects() {
        List marked = getMarkedProjects();
        List unmarked = getUnmarkedProjects();
        return FileUtils.concat(marked, unmarked);
    }
    
    private List getMarkedProjects() {
        File marked = new File(markedPath);
        
        if (! marked.exists()) {
            throw new RuntimeException("Cannot find the marked projects path");
        }
        
        return FileUtils.listFiles(marked, null, false);
    }

    private List getUnmarkedProjects() {
        File unmarked = new File(unmarkedPath);
        
        if (! unmarked.exists()) {
            throw new RuntimeException("Cannot find the unmarked projects path");
        }
        
        return FileUtils.listFiles(unmarked, null, false);
    }
    
    public boolean hasUnmarkedProject() {
        return firstUnmarkedProject() != null;
    }

    /**
     * Which entry comes first depends on the order FileUtils.listFiles returns; the same one is
     * picked until it is moved away.
     */
    private File firstUnmarkedProject() {
        List unmarked = getUnmarkedProjects();
        
        if (unmarked.isEmpty()) {
            return null;
        } else {
            return (File) unmarked.get(0);
        }
    }
    
    /**
     * If there is no unmarked project, projectToCorrect and then currentProject are null, and a
     * later finishCorrection fails at currentProject.getName().
     */
    public void startCorrection() {
        File projectPath = AppPaths.getProjectFile();
        File originalPath = AppPaths.getOriginalFile();
        File projectToCorrect = firstUnmarkedProject();
        String extensions = (String) settings.get("Extensions");
        // The list is split on commas with any surrounding spaces, e.g. "java, txt" gives ["java",
        // "txt"]. A missing setting passes a null filter.
        String filters[] = extensions == null ? null : extensions.split("\\s*,\\s*"); 

        // Both folders are emptied first so no files from the previous project remain. The project
        // copy is the one edited during correction; the original copy stays as submitted.
        FileUtils.clearDirectory(projectPath, true);
        FileUtils.clearDirectory(originalPath, true);
        FileUtils.copyFiles(projectToCorrect, projectPath, filters);
        FileUtils.copyFiles(projectToCorrect, originalPath, filters);
        
        clearItems();
        
        currentProject = projectToCorrect;
    }
    
    public void runAssessment() {
        mode.reset();
    }
    
    public assess.phases.Feedback getReport() {
        return mode.evaluate();
    }
    
    public boolean isManual() {
        String mode = (String) settings.get("AssessmentMode");
        
        return mode.equals("Manual");
    }
    
    /**
     * saveMarks and buildFeedback read the items still holding this project's marks. Moving the
     * project out of Unmarked makes the next startCorrection pick another one. The working folders
     * are saved before the project folder is cleared at the end; the original folder is left for
     * the next startCorrection to clear.
     */
    public void finishCorrection() {
        String projectEntryName = currentProject.getName();
        File project = AppPaths.getProjectFile();

        saveMarks();
        archiveProject(currentProject, projectEntryName);
        copyProjectFiles(projectEntryName);
        
        Feedback report = buildFeedback(projectEntryName);
        
        writeMarkFiles(projectEntryName, report);
        
        FileUtils.clearDirectory(project, true);
    }

    /**
     * Builds the report from the current item state without writing anything, so it can be called
     * before finishCorrection.
     */
    public String getFeedback() {
        String projectEntryName = currentProject.getName();
        Feedback report = buildFeedback(projectEntryName);
        
        return report.getSummary();
    }
    
    private void writeMarkFiles(String projectEntryName, Feedback report) {
        String lineSeparator = System.lineSeparator();
        String reportMarks = report.getBody();
        // The summary gets a separator back because getSummary trimmed it; without it, the body or
        // the next Marks.txt line would join the summary's line.
        String reportFinal = report.getSummary() + lineSeparator;
        String markFilePath = marksPath + "Projects" + File.separator + projectEntryName + File.separator + "Mark.txt";
        File markFile = new File(markFilePath);
        
        // Mark.txt is overwritten with the summary first and then the body is appended. Marks.txt
        // receives only the summary line, which getMarkListing later parses.
        FileUtils.writeText(markFile, reportFinal, false, "utf-8");
        FileUtils.writeText(markFile, reportMarks, true, "utf-8");

        String compactFilePath = marksPath + "Marks.txt";
        File compactFile = new File(compactFilePath);
        
        FileUtils.writeText(compactFile, reportFinal, true, "utf-8");
    }
    
    private void archiveProject(File project, String projectEntryName) {
        String destinationPath = markedPath + File.separator + projectEntryName + File.separator;
        File destination = new File(destinationPath);
        
        FileUtils.moveFile(project, destination);
    }
    
    private void copyProjectFiles(String projectEntryName) {
        File correctedPath = AppPaths.getProjectFile();
        File originalPath = AppPaths.getOriginalFile();
        // Both copies use the same extension filter as startCorrection and are stored under
        // marksPath/Projects/<entry>/Original and Corrected.
        String savedOriginalPath = marksPath + "Projects" + File.separator + projectEntryName + File.separator + "Original" + File.separator;
        String savedCorrectedPath = marksPath + "Projects" + File.separator + projectEntryName + File.separator + "Corrected" + File.separator;
        File savedOriginal = new File(savedOriginalPath);
        File savedCorrected = new File(savedCorrectedPath);
        String extensions = (String) settings.get("Extensions");
        String filters[] = extensions == null ? null : extensions.split("\\s*,\\s*"); 

        FileUtils.copyFiles(correctedPath, savedCorrected, filters);
        FileUtils.copyFiles(originalPath, savedOriginal, filters);
    }
    
    // Appends to the results file every mark line that is not already stored there
    public void saveMarks() {
        // The file is read once before the loop, so lines written during this call are not seen
        // when checking later marks for duplicates.
        String data = FileUtils.readText(new File(resultsFile), "utf-8");
        String lineSeparator = System.lineSeparator();

        for (CheckItem item : items) {
            String itemName = item.getName();
            List marks = item.getIssues();
            Iterator iterator = marks.iterator();

            while (iterator.hasNext()) {
                Mark mark = (Mark) iterator.next();
                double weight = mark.getValue();
                String text = mark.getText();
                // Same tab layout that loadResults parses; the value uses Double.toString, e.g.
                // "Style\t-0.5\tMissing comments".
                String line = itemName + "\t" + weight + "\t" + text;
                StringTokenizer tokens = new StringTokenizer(data, lineSeparator);
                boolean duplicated = false;

                while (tokens.hasMoreTokens() && (! duplicated)) {
                    String token = tokens.nextToken();

                    duplicated = token.equals(line);
                }
                
                if (duplicated) {
                    continue;
                }
                
                FileUtils.writeText(new File(resultsFile), line + lineSeparator, true, "utf-8");
            }
        }
    }
    
    /**
     * The summary line comes first, then one body block per item in checklist order.
     */
    public Feedback buildFeedback(String projectEntryName) {
        Feedback report = new Feedback();
        
        fillSummary(projectEntryName, report);
        
        for (CheckItem item : items) {
            fillItemFeedback(item, report);
        }
        
        return report;
    }
    
    private void fillSummary(String projectEntryName, Feedback report) {
        String summary = computeSummary(projectEntryName);
        
        report.appendSummaryLine(summary);
    }

    /**
     * The parameter is the text that opens the summary line; finishCorrection and getFeedback pass
     * the project entry name.
     */
    private String computeSummary(String programmerAndDate) {
        double compilationErrors = computeItemMark("CompilationErrors");
        List marks = new LinkedList();
        
        for (CheckItem item : items) {
            String itemName = item.getName();

            if (itemName.equals("CompilationErrors")) {
                continue;
            }

            // Only pending items are scored; the others enter as null and are shown as "NA".
            // CompilationErrors is kept out of this list and reported separately.
            if (! item.isPending()) {
                marks.add(null);
                continue;
            }

            double mark = computeItemMark(itemName);

            marks.add(mark);
        }

        String summary = programmerAndDate + "; ";
        
        // This value is appended with plain double formatting, e.g. "-1.0", not through
        // formatValue, and only when it is non-zero.
        if (compilationErrors != 0) {
            summary += "Compilation errors: " + compilationErrors + "; ";
        }

        String markReport = summary + "Marks [ ";
        Iterator iterator = marks.iterator();

        while (iterator.hasNext()) {
            Double mark = (Double) iterator.next();
            
            if (mark == null) {
                markReport += "NA, ";
            } else {
                markReport += FileUtils.formatValue(mark, 2) + ", ";
            }
        }
        
        // Removes the trailing ", "; with no items, the result is "Marks [  ]".
        if (! marks.isEmpty()) {
            markReport = markReport.substring(0, markReport.length() - 2);
        }
        
        String finalReport = markReport + " ]; ";
        // The final mark starts from the compilation-errors mark, which may be negative, and adds
        // each scored item. It is then clamped at zero. For example, -1.0 + 2.0 + 0.5 gives 1.5,
        // while -3.0 + 2.0 gives -1.0 and is reported as 0.
        double finalMark = compilationErrors;
        
        iterator = marks.iterator();
        
        while (iterator.hasNext()) {
            Double mark = (Double) iterator.next();
            
            if (mark == null) {
                continue;
            }
            
            finalMark += mark;
        }
        
        finalMark = Math.max(finalMark, 0.d);
        finalReport += "Final mark: " + FileUtils.formatValue(finalMark, 2);
        
        return finalReport;
    }
    
    // Items with a zero weight may add up to a negative mark; the rest are clamped at zero
    private double computeItemMark(String itemName) {
        CheckItem item = items.findByName(itemName);
        List marks = item.getIssues();
        Iterator iterator = marks.iterator();
        double weight = item.getWeight();
        // The item starts at its full weight and each mark's value is added. For example, weight 2
        // with marks -0.5 and -2 gives -0.5, which is clamped to 0; CompilationErrors, with weight
        // 0 and a -1 mark, stays at -1.
        double itemMark = weight;
        
        while (iterator.hasNext()) {
            Mark mark = (Mark) iterator.next();
            double value = mark.getValue();
            
            itemMark += value;
        }
        
        if (weight == 0) {
            return itemMark;
        }
        
        return Math.max(itemMark, 0.d);
    }
    
    private void fillItemFeedback(CheckItem item, Feedback report) {
        boolean pending = item.isPending();
        double weight = item.getWeight();
        String description = item.getTip();
        List marks = item.getIssues();
        
        // Each block starts with an empty line, followed by "weight => tip". The lines after it
        // are "value => text" for each mark, or one translated "NA" line when the item was not
        // assessed.
        report.appendBodyLine("");
        report.appendBodyLine(FileUtils.formatValue(weight, 2) + " => " + description);
        
        if (pending) {
            Iterator iterator = marks.iterator();
            
            while (iterator.hasNext()) {
                Mark mark = (Mark) iterator.next();
                double value = mark.getValue();
                String text = mark.getText();
                
                report.appendBodyLine(FileUtils.formatValue(value, 2) + " => " + text);
            }
        } else {
            String notAssessed = LanguageManager.getInstance().translate("@1803", "Not assessed");
            
            report.appendBodyLine("NA => " + notAssessed);
        }
    }
}
