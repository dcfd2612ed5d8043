/*
 * Writes two classes of one package into a temporary root, with Main referring to Shape. It
 * expects compileProject on that root to succeed and write Main.class beside its source, which
 * shows that Shape was found among the project's files.
 */
package misc;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaCompilerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void compileProjectFindsTheProjectsOtherClasses() {
        File root = folder.getRoot();
        FileUtils.writeText(new File(root, "shapes/Main.java"), "package shapes;\nclass Main { Shape shape; }\n", false, "utf-8");
        FileUtils.writeText(new File(root, "shapes/Shape.java"), "package shapes;\nclass Shape { }\n", false, "utf-8");

        assertTrue(JavaCompiler.compileProject(root.getPath()));
        assertTrue(new File(root, "shapes/Main.class").exists());
    }
}
