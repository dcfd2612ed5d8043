/*
 * Checks how AppPaths turns the location of the running code into the application's root folder,
 * and which folders it places under that root. resolveRoot is private, so resolve reaches it by
 * reflection with a null target, as for a static method. Every path is built from File.separator,
 * so the expected strings hold on any platform.
 */
package app.paths;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppPathsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String resolve(String location) throws Exception {
        Method method = AppPaths.class.getDeclaredMethod("resolveRoot", String.class);
        method.setAccessible(true);
        return (String) method.invoke(null, location);
    }

    @Test
    public void rootDropsBinJarAndLibAndDecodesSpaces() throws Exception {
        String sep = File.separator;

        // A trailing "bin" folder, or "lib" with a jar entry ("A.jar!") inside it, is removed.
        // "%20" decodes to a space, while "+" is kept as it is.
        assertEquals(sep + "opt" + sep + "x" + sep, resolve(sep + "opt" + sep + "x" + sep + "bin" + sep));
        assertEquals(sep + "opt" + sep + "x" + sep, resolve(sep + "opt" + sep + "x" + sep + "lib" + sep + "A.jar!" + sep));
        assertEquals(sep + "my dir" + sep, resolve(sep + "my%20dir" + sep + "bin"));
        assertEquals(sep + "c++" + sep, resolve(sep + "c++" + sep + "bin"));
    }

    @Test
    public void anASysFolderBesideASysJarInAFolderWithASpaceGivesItsParent() throws Exception {
        File parent = folder.newFolder("my dir");
        new File(parent, "ASys.jar").createNewFile();

        // The location is parent/ASys/bin with its space encoded. Because ASys.jar sits beside the
        // ASys folder, the root is that folder's parent, with the space decoded.
        String encoded = parent.getPath().replace(" ", "%20") + File.separator + "ASys" + File.separator + "bin";
        assertEquals(parent.getPath() + File.separator, resolve(encoded));
    }

    @Test
    public void runFromClassesFolderPutsResourcesUnderTheRoot() {
        // The language folder is directly under the root, while the config folder is inside an
        // "ASys" folder.
        assertEquals(AppPaths.getRootDir() + "lng" + File.separator, AppPaths.getLngDir());
        assertEquals(AppPaths.getRootDir() + "ASys" + File.separator + "config" + File.separator, AppPaths.getConfigDir());
    }
}
