package misc;

import java.io.File;
import java.io.Writer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Helper methods that compile java source files with the system java compiler.
 */
public final class JavaCompiler {

    /**
     * @param args args[0] is the project path
     */
    public static void main(String[] args) {
        // Exactly one argument is accepted. Any other count throws before anything is compiled.
        if (args.length != 1) {
            throw new RuntimeException("The args parameter must be a project path");
        }
        JavaCompiler.compileProject(args[0]);
    }
    
    /**
     * 
     * @param path the project path
     * @return true in success and false in failure
     */
    public static boolean compileProject(String path){
        // The overloads below pass null for whichever of the classpath and the writer they do not
        // take.
        return JavaCompiler.compileDirectory(null, path, null);
    }
    
    /**
     * 
     * @param list a list of java files
     * @return true in success and false in failure
     */
    public static boolean compileList(List list){
        return JavaCompiler.compileAll(null, list, null);
    }
    
    /**
     * 
     * @param file the java file
     * @return true in success and false in failure
     */
    public static boolean compileFile(File file){
        return JavaCompiler.compileOne(null, file, null);
    }
    
    /**
     * 
     * @param classpath the classpath
     * @param path the project path
     * @return true in success and false in failure
     */
    public static boolean compileProject(String classpath, String path){
        return JavaCompiler.compileDirectory(classpath, path, null);
    }
    
    /**
     * 
     * @param classpath the classpath
     * @param list a list of java files
     * @return true in success and false in failure
     */
    public static boolean compileList(String classpath, List list){
        return JavaCompiler.compileAll(classpath, list, null);
    }
    
    /**
     * 
     * @param classpath the classpath
     * @param file the java file
     * @return true in success and false in failure
     */
    public static boolean compileFile(String classpath, File file){
        return JavaCompiler.compileOne(classpath, file, null);
    }
    
    /**
     * 
     * @param path the project path
     * @param writer the output destination
     * @return true in success and false in failure
     */
    public static boolean compileProject(String path, Writer writer){
        return JavaCompiler.compileDirectory(null, path, writer);
    }
    
    /**
     * 
     * @param list a list of java files
     * @param writer the output destination
     * @return true in success and false in failure
     */
    public static boolean compileList(List list, Writer writer){
        return JavaCompiler.compileAll(null, list, writer);
    }
    
    /**
     * 
     * @param file the java file
     * @param writer the output destination
     * @return true in success and false in failure
     */
    public static boolean compileFile(File file, Writer writer){
        return JavaCompiler.compileOne(null, file, writer);
    }

    /**
     * Compiles the java files of a directory
     * @param classpath the classpath
     * @param directoryPath the directory path
     * @param writer the output destination
     * @return true in success and false in failure
     */
    public static boolean compileDirectory(String classpath, String directoryPath, Writer writer) {
        File dir = new File(directoryPath);
        // Every ".java" file found under dir is handed to compileAll. dir is added to the classpath,
        // or to the running one that javac uses by default, so javac also finds the sources of the
        // classes that a file uses.
        List list = FileUtils.listFiles(dir, new String[]{".java"}, true);
        String path = (classpath == null ? System.getProperty("java.class.path") : classpath) + File.pathSeparator + directoryPath;
        return JavaCompiler.compileAll(path, list, writer);
    }

    /**
     * Compiles all java file in list, stopping after the first failure
     * @param classpath the classpath
     * @param list of java file
     * @param writer the output destination
     * @return true in success and false in failure
     */
    public static boolean compileAll(String classpath, List list, Writer writer) {
        // An empty list yields true.
        boolean status = true;
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            File file = (File) iter.next();
            // Because of short-circuiting, compileOne is not called again after the first failure.
            // Remaining items are still cast to File.
            status = status && JavaCompiler.compileOne(classpath, file, writer);
        }
        return status;
    }
    
    /**
     * Compiles one java file
     * @param classpath the classpath
     * @param file the java file
     * @param writer the output destination
     * @return true in success and false in failure
     */
    public static boolean compileOne(String classpath, File file, Writer writer) {
        // Any Throwable becomes false. This includes the null compiler that getSystemJavaCompiler
        // returns on a runtime without javac.
        try {
            List options = new LinkedList();
            if (classpath != null) {
                // The option and its value must be separate list entries.
                String[] op = new String[]{"-classpath", classpath};
                options.addAll(Arrays.asList(op));
            }
            javax.tools.JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            StandardJavaFileManager manager = compiler.getStandardFileManager(null, null, null);
            // A null writer sends compiler output to System.err. Each call compiles only this one
            // file.
            try {
                return compiler.getTask(writer, manager, null, options, null, manager.getJavaFileObjects(file)).call();
            } finally {
                manager.close();
            }
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * All members are static, so instances are not allowed.
     */
    private JavaCompiler() {
    }

}
