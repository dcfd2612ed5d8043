package app.paths;

import java.io.File;
import java.net.URLDecoder;
import misc.FileUtils;

/**
 * Stores the paths needed by the application. Although they are local to the
 * application, all of them have their origin in the root directory. This class
 * is immutable.
 */
public final class AppPaths {

    /**
     * All fields are computed once in the static block when the class loads. No method here
     * changes them afterwards.
     */
    private static String rootDir;
    private static String binDir;
    private static String libDir;
    private static String srcDir;
    private static String miscDir;
    private static String pdfsDir;
    private static String baseDir;
    private static String appHomeDir;
    private static String configDir;
    private static String lngDir;
    private static String criteriaDir;
    private static String tempDir;
    private static String nbinDir;
    private static String rbinDir;
    private static String originalDir;
    private static String projectDir;
    private static String solutionDir;
    private static String solverDir;
    private static String templateDir;
    private static String testCasesDir;
    private static String extraDir;
    private static String templatesDir;
    private static Role role;

    static {

        // A location inside a jar ends with ".jar!" plus the separator, for example
        // "/opt/x/ASys.jar!/".
        String codeLocation = FileUtils.getCodeLocation();
        boolean executingFromJar = codeLocation.endsWith(".jar!" + File.separator);

        // The root is resolved first because every other path below is built from it.
        rootDir = resolveRoot(codeLocation);

        binDir = rootDir + "bin" + File.separator;
        srcDir = rootDir + "src" + File.separator;
        appHomeDir = rootDir + "ASys" + File.separator;

        // Inside a jar, lib, misc and lng live under the ASys home folder. Otherwise they sit
        // directly under the root. baseDir is the root in both cases.
        if (executingFromJar) {
            baseDir = rootDir;
            libDir = appHomeDir + "lib" + File.separator;
            miscDir = appHomeDir + "misc" + File.separator;
            lngDir = appHomeDir + "lng" + File.separator;
        } else {
            baseDir = rootDir;
            libDir = rootDir + "lib" + File.separator;
            miscDir = rootDir + "misc" + File.separator;
            lngDir = rootDir + "lng" + File.separator;
        }

        // pdfsDir follows miscDir, so it also depends on the branch above.
        pdfsDir = miscDir + "pdfs" + File.separator;
        configDir = appHomeDir + "config" + File.separator;
        criteriaDir = appHomeDir + "criteria" + File.separator;
        // Every temporary subfolder below is nested under ASys/temporary of the root.
        tempDir = appHomeDir + "temporary" + File.separator;
        nbinDir = tempDir + "nbin" + File.separator;
        rbinDir = tempDir + "rbin" + File.separator;
        originalDir = tempDir + "original" + File.separator;
        projectDir = tempDir + "project" + File.separator;
        solutionDir = tempDir + "solution" + File.separator;
        solverDir = tempDir + "solver" + File.separator;
        templateDir = tempDir + "template" + File.separator;
        testCasesDir = tempDir + "testCases" + File.separator;
        extraDir = tempDir + "extra" + File.separator;
        templatesDir = appHomeDir + "templates" + File.separator;

        // The role is always Student, because this class offers no setter.
        role = Role.Student;
    }

    /**
     * Normalizes the root directory: removes a trailing jar marker and a
     * trailing bin or lib folder, and uses the folder of an existing ASys.jar
     * when the directory corresponds to it.
     *
     * <p>
     * @param rootDir Name of the original rootDir.
     *
     * <p>
     * @return The rootDir fixed.
     */
    private static String resolveRoot(String rootDir) {
        String result = rootDir;

        try {
            // Decoding runs first, so the checks below see the real path. It turns "%20" into a
            // space and keeps "+". On malformed escapes the encoded path is kept.
            result = URLDecoder.decode(result.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            //Nothing to do, just ignore this error.
        }

        // The test repeats the caller's own jar check, so this method depends only on its
        // argument.
        boolean executingFromJar = result.endsWith(".jar!" + File.separator); //.jar!/

        if (executingFromJar) {
            // This strips the trailing "!" and separator, for example "/opt/x/ASys.jar!/" becomes
            // "/opt/x/ASys.jar".
            result = result.substring(0, result.length() - ("!" + File.separator).length());
        }

        if (executingFromJar) {
            // This drops the jar file name, so "/opt/x/ASys.jar" becomes "/opt/x".
            result = result.substring(0, result.lastIndexOf(File.separator));
        }

        boolean endsWithBin = result.endsWith(File.separator + "bin") || result.endsWith(File.separator + "bin" + File.separator);

        if (endsWithBin) {
            // Because the text ends with "bin", lastIndexOf finds the trailing folder name. For
            // example "/opt/x/bin/" becomes "/opt/x/".
            result = result.substring(0, result.lastIndexOf("bin"));
        }

        boolean endsWithLib = result.endsWith(File.separator + "lib") || result.endsWith(File.separator + "lib" + File.separator);

        if (endsWithLib) {
            // This works the same way as the bin case, for example "/opt/x/lib" becomes "/opt/x/".
            result = result.substring(0, result.lastIndexOf("lib"));
        }

        if (!result.endsWith(File.separator)) {
            // Every derived path appends folder names directly, so the root must end with a
            // separator.
            result += File.separator;
        }

        //At this point, if we are executing even from a jar, the result might still be wrong.
        //We have checked .../bin/ and .../lib/ . But what about if the rootDir has another name?
        String possibleLocation = result.substring(0, result.lastIndexOf(File.separator)) + ".jar";
        // The candidate jar is named after the resolved folder, for example "/opt/ASys/" gives
        // "/opt/ASys.jar". Only when that folder is named ASys and ASys.jar exists beside it does
        // the root become the parent, here "/opt/".
        File potentialJar = new File(possibleLocation);

        if (potentialJar.getName().equals("ASys.jar") && potentialJar.exists()) {
            result = potentialJar.getParent() + File.separator;
        }

        return result;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getRootDir() {
        return rootDir;
    }
  
    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getBinDir() {
        return binDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getLibDir() {
        return libDir;
    }
    
    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getSrcDir() {
        return srcDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getMiscDir() {
        return miscDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getPdfsDir() {
        return pdfsDir;
    }

    /**
     * Base directory path getter.
     *
     * <p>
     * @return The base directory (installation folder) where the application
     * can be executed.
     */
    public static String getBaseDir() {
        return baseDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getAppHomeDir() {
        return appHomeDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getConfigDir() {
        return configDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getLngDir() {
        return lngDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getCriteriaDir() {
        return criteriaDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getTempDir() {
        return tempDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getNbinDir() {
        return nbinDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getRbinDir() {
        return rbinDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getOriginalDir() {
        return originalDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getProjectDir() {
        return projectDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getSolutionDir() {
        return solutionDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getSolverDir() {
        return solverDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getTemplateDir() {
        return templateDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getTestCasesDir() {
        return testCasesDir;
    }

    /**
     * rootDir-based path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getExtraDir() {
        return extraDir;
    }

    /**
     * Resources path getter.
     *
     * <p>
     * @return Directory path.
     */
    public static String getTemplatesDir() {
        return templatesDir;
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getRootFile() {
        // Each call builds a new File from the stored path and does not check that the directory
        // exists.
        return new File(getRootDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getBinFile() {
        return new File(getBinDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getLibFile() {
        return new File(getLibDir());
    }
    
    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getSrcFile() {
        return new File(getSrcDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getMiscFile() {
        return new File(getMiscDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getPdfsFile() {
        return new File(getPdfsDir());
    }

    /**
     * Base directory file getter.
     *
     * <p>
     * @return The base directory (installation folder) where the application
     * can be executed.
     */
    public static File getBaseFile() {
        return new File(getBaseDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getAppHomeFile() {
        return new File(getAppHomeDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getConfigFile() {
        return new File(getConfigDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getLngFile() {
        return new File(getLngDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getCriteriaFile() {
        return new File(getCriteriaDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getTempFile() {
        return new File(getTempDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getNbinFile() {
        return new File(getNbinDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getRbinFile() {
        return new File(getRbinDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getOriginalFile() {
        return new File(getOriginalDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getProjectFile() {
        return new File(getProjectDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getSolutionFile() {
        return new File(getSolutionDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getSolverFile() {
        return new File(getSolverDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getTemplateFile() {
        return new File(getTemplateDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getTestCasesFile() {
        return new File(getTestCasesDir());
    }

    /**
     * rootDir-based file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getExtraFile() {
        return new File(getExtraDir());
    }

    /**
     * Resources file getter.
     *
     * <p>
     * @return Directory path.
     */
    public static File getTemplatesFile() {
        return new File(getTemplatesDir());
    }

    /**
     * Role getter.
     *
     * <p>
     * @return Role.
     */
    public static Role getRole() {
        return role;
    }

    /**
     * Private class constructor (for preventing instantiation).
     */
    private AppPaths() {
    }
}
