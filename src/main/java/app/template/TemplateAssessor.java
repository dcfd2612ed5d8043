/*
 * Prepares an assessment run: it clears the temp area, copies tests, solution sources and the
 * optional extra and data folders into the application's working directories, then copies and
 * compiles a template class and builds a CodeAssess over those directories. All of this runs from
 * the constructor, so a constructed instance is ready for getConfig and getProperties. Those two
 * call methods on the assessor by name and cast the results.
 */
package app.template;

import codeassess.CodeAssess;

import app.paths.AppPaths;

import java.io.File;
import java.util.List;
import java.util.Map;

import misc.FileUtils;
import misc.JavaCompiler;

public class TemplateAssessor {
	private String sourceDir;
	private String dataDir;
	private String extraDir;
	private String templatePath;
	private String baseDir;

	private CodeAssess assessor;

	public TemplateAssessor(String templatePath, String sourceDir, String dataDir, String extraDir, String baseDir) {
		this.templatePath = templatePath;
		this.sourceDir = sourceDir;
		this.dataDir = dataDir;
		this.extraDir = extraDir;
		this.baseDir = baseDir;

		initialize();
	}

	private void initialize() {
		prepareTempDir();
		copyTests();
		copySourceFiles();
		copyExtraFiles();
		copyDataFiles();
		compileAndLoad();
	}

	private void prepareTempDir() {
		FileUtils.clearDirectory(AppPaths.getTempFile(), true);
	}

	private void copyTests() {
		File dstDir = AppPaths.getTestCasesFile();
		// baseDir is joined without adding a separator, so it must already end with one. Only
		// .java files from its tests folder are copied.
		String testsPath = baseDir + "tests" + File.separator;
		FileUtils.copyFiles(new File(testsPath), dstDir, new String[] {".java"});
	}

	private void copySourceFiles() {
		File dstDir = AppPaths.getSolutionFile();
		FileUtils.copyDirectory(new File(sourceDir), dstDir);
	}

	private void copyExtraFiles() {
		if (extraDir == null)
			return;

		File dstDir = AppPaths.getExtraFile();
		FileUtils.copyDirectory(new File(extraDir), dstDir);
	}

	private void copyDataFiles() {
		if (dataDir == null)
			return;

		// Data files go into the same test-cases directory as the copied tests.
		File dstDir = AppPaths.getTestCasesFile();
		FileUtils.copyDirectory(new File(dataDir), dstDir);
	}

	private void compileAndLoad() {
		try {
			File src = new File(templatePath);
			File dstDir = AppPaths.getTemplateFile();
			File dst = new File(dstDir + File.separator + src.getName());
			String javaExt = ".java";
			String name = dst.getName();
			// Strips the extension, so a template named "Grading.java" gives main class "Grading".
			// This assumes the file name ends in ".java".
			String mainClass = name.substring(0, name.length() - javaExt.length());
			String libDir = AppPaths.getLibDir();
			String codeAssessJar = libDir + "codeassess.jar";
			String javaparserJar = libDir + "javaparser.jar";
			String compileClasspath = codeAssessJar + File.pathSeparator + javaparserJar;
			// The copy must come before compiling, because dst is the copy inside the template
			// directory.
			FileUtils.copyFile(src, dstDir);
			JavaCompiler.compileFile(compileClasspath, dst);
			String templateDir = AppPaths.getTemplateDir();
			String projectDir = AppPaths.getProjectDir();
			String sourceDir = AppPaths.getSolutionDir();
			String testsDir = AppPaths.getTestCasesDir();
			String extraDir = AppPaths.getExtraDir();
			String[] jars = new String[] {};
			String[] projects = new String[] {projectDir};
			String[] sources = new String[] {sourceDir};
			String[] testDirs = new String[] {testsDir, extraDir};
			this.assessor = new CodeAssess(templateDir, mainClass, jars, projects, testDirs, sources);
		} catch (Exception e) {
			throw new RuntimeException("The template does not exist or cannot be compiled: " + templatePath);
		}
	}

	public CodeAssess getAssessor() {
		return assessor;
	}

	@SuppressWarnings("rawtypes")
	public Map getConfig() {
		// A non-Map result makes this cast throw ClassCastException.
		return (Map) assessor.execute("getConfig");
	}

	@SuppressWarnings("rawtypes")
	public List getProperties() {
		return (List) assessor.execute("getProperties");
	}    
}
