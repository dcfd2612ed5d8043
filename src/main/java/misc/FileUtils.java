package misc;

import app.paths.AppPaths;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File and folder helpers used across the application. Input/output errors
 * are reported as {@code RuntimeException}s.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Location of the application classes: the URL-encoded folder that holds
     * them, or the jar followed by "!" and a separator.
     *
     * <p>
     * @return Code location, ending with a separator.
     */
    public static String getCodeLocation() {
        String path = FileUtils.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        if (path.endsWith(".jar")) {
            return path + "!" + File.separator;
        }
        return path.endsWith("/") ? path : path + "/";
    }

    /**
     * @return Prefix that turns an absolute path into a {@code file:} URL.
     */
    public static String getFileUrlPrefix() {
        return File.separatorChar == '/' ? "file:" : "file:/";
    }

    /**
     * Reads a whole text file.
     *
     * <p>
     * @param file File to read.
     * @param charset Name of the charset of the file.
     * @return Contents of the file.
     */
    public static String readText(File file, String charset) {
        try {
            return new String(Files.readAllBytes(file.toPath()), Charset.forName(charset));
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + file, e);
        }
    }

    /**
     * Writes a text file, creating its folder when needed.
     *
     * <p>
     * @param file File to write.
     * @param text Text to write.
     * @param append True to add the text at the end of the file.
     * @param charset Name of the charset of the file.
     */
    public static void writeText(File file, String text, boolean append, String charset) {
        try {
            createDirectories(file.getAbsoluteFile().getParentFile());
            Files.write(file.toPath(), text.getBytes(Charset.forName(charset)), StandardOpenOption.CREATE,
                    append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException("Cannot write " + file, e);
        }
    }

    /**
     * Creates an empty file, and its folders, when it does not exist.
     *
     * <p>
     * @param file File that must exist.
     */
    public static void ensureExists(File file) {
        if (!file.exists()) {
            writeText(file, "", false, "utf-8");
        }
    }

    /**
     * @param dir Folder to create, with its parents.
     */
    public static void createDirectories(File dir) {
        dir.mkdirs();
    }

    /**
     * @param file File or folder.
     * @return True when it exists.
     */
    public static boolean exists(File file) {
        return file.exists();
    }

    /**
     * Deletes a folder with all its contents.
     *
     * <p>
     * @param dir Folder to clear.
     * @param recreate True to create it again, empty.
     */
    public static void clearDirectory(File dir, boolean recreate) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                clearDirectory(child, false);
            }
        }
        dir.delete();
        if (recreate) {
            createDirectories(dir);
        }
    }

    /**
     * Copies a folder tree into another folder.
     *
     * <p>
     * @param src Source folder.
     * @param dst Destination folder.
     */
    public static void copyDirectory(File src, File dst) {
        copyFiles(src, dst, null);
    }

    /**
     * Copies the files of a folder tree whose names end with one of the
     * extensions, keeping their relative paths. A missing source copies
     * nothing.
     *
     * <p>
     * @param src Source folder.
     * @param dst Destination folder.
     * @param exts Extensions, or null for every file.
     */
    public static void copyFiles(File src, File dst, String[] exts) {
        for (File file : listFiles(src, exts, true)) {
            String relative = src.toPath().relativize(file.toPath()).toString();
            File target = new File(dst, relative);
            copyFile(file, target.getParentFile());
        }
    }

    /**
     * Copies a file into a folder, creating the folder when needed.
     *
     * <p>
     * @param src File to copy.
     * @param dstDir Destination folder.
     */
    public static void copyFile(File src, File dstDir) {
        try {
            createDirectories(dstDir);
            Files.copy(src.toPath(), new File(dstDir, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException("Cannot copy " + src, e);
        }
    }

    /**
     * Moves a file or folder, creating the parent folders of the destination.
     *
     * <p>
     * @param src File or folder to move.
     * @param dst New path.
     */
    public static void moveFile(File src, File dst) {
        try {
            createDirectories(dst.getAbsoluteFile().getParentFile());
            Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException("Cannot move " + src, e);
        }
    }

    /**
     * Lists the entries of a folder, sorted by name, whose names end with one
     * of the extensions. When recursive, subfolders are searched and only
     * files are listed.
     *
     * <p>
     * @param dir Folder; a missing folder gives an empty list.
     * @param exts Extensions, or null for every entry.
     * @param recursive True to search the subfolders.
     * @return The entries found.
     */
    public static List<File> listFiles(File dir, String[] exts, boolean recursive) {
        List<File> result = new ArrayList<File>();
        File[] children = dir.listFiles();
        if (children == null) {
            return result;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (recursive && child.isDirectory()) {
                result.addAll(listFiles(child, exts, true));
            } else if (exts == null || hasExtension(child.getName(), exts)) {
                result.add(child);
            }
        }
        return result;
    }

    /**
     * @param name File name.
     * @param exts Extensions.
     * @return True when the name ends with one of the extensions.
     */
    private static boolean hasExtension(String name, String[] exts) {
        for (String ext : exts) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param first First list.
     * @param second Second list.
     * @return A new list with the elements of the first list and then those of
     * the second.
     */
    public static <T> List<T> concat(List<? extends T> first, List<? extends T> second) {
        List<T> result = new ArrayList<T>(first);
        result.addAll(second);
        return result;
    }

    /**
     * @param file File under the project folder of the assessment.
     * @return Its path relative to that folder.
     */
    public static String relativePath(File file) {
        return AppPaths.getProjectFile().getAbsoluteFile().toPath().relativize(file.getAbsoluteFile().toPath()).toString();
    }

    /**
     * @param value Number to format.
     * @param decimals Digits after the decimal point.
     * @return The number with that many decimals and a point as separator.
     */
    public static String formatValue(double value, int decimals) {
        return String.format(Locale.ROOT, "%." + decimals + "f", value);
    }
}
