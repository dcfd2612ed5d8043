import app.ui.MainFrame;
import app.paths.AppPaths;
import misc.FileUtils;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * This is the starter class of the application. It is responsible for:
 * <ul>
 * <li>Loading the required libraries.</li>
 * <li>Starting the main window.</li>
 * </ul>
 */
public class ASys {

    /**
     * ASys starter.
     *
     * <p>
     * @param args Application start parameters, which are not used.
     */
    public static void main(String[] args) {
        // Libraries are added before the window is created, so any class the window loads from
        // them can already be resolved.
        loadLibraries();
        new MainFrame();
    }

    /**
     * Adds the libraries required by the application and the template folder
     * to the classpath.
     */
    private static void loadLibraries() {
        // These file names are appended directly to the library folder path, which already ends
        // with a separator.
        String[] files = {"codeassess.jar", "javaparser.jar", "jsyntaxpane-1.0.0.jar", "poi-3.15.jar", "tools.jar"};

        for (String file : files) {
            addToClasspath(AppPaths.getLibDir() + file);
        }

        // The template folder is added as a folder entry, next to the jars.
        addToClasspath(AppPaths.getTemplateDir());

    }

    /**
     * Adds a specific file to the classpath.
     *
     * <p>
     * @param path Path of the file.
     */
    private static void addToClasspath(String path) {
        try {
            ClassLoader classLoader = ASys.class.getClassLoader();
            // This reflective call works only when the class loader is a URLClassLoader. Otherwise
            // invoke fails, and the error comes out as the RuntimeException below.
            Method method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);

            URL url = new URL(FileUtils.getFileUrlPrefix() + path);

            method.setAccessible(true);
            method.invoke(classLoader, url);
        } catch (Exception e) {
            throw new RuntimeException("Cannot add the template folder to the classpath");
        }
    }
}
