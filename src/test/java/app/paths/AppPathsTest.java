package app.paths;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;

public class AppPathsTest {

    private static String resolve(String location) throws Exception {
        Method method = AppPaths.class.getDeclaredMethod("resolveRoot", String.class);
        method.setAccessible(true);
        return (String) method.invoke(null, location);
    }

    @Test
    public void rootDropsBinJarAndLibAndDecodesSpaces() throws Exception {
        String sep = File.separator;

        assertEquals(sep + "opt" + sep + "x" + sep, resolve(sep + "opt" + sep + "x" + sep + "bin" + sep));
        assertEquals(sep + "opt" + sep + "x" + sep, resolve(sep + "opt" + sep + "x" + sep + "lib" + sep + "A.jar!" + sep));
        assertEquals(sep + "my dir" + sep, resolve(sep + "my%20dir" + sep + "bin"));
    }

    @Test
    public void runFromClassesFolderPutsResourcesUnderTheRoot() {
        assertEquals(AppPaths.getRootDir() + "lng" + File.separator, AppPaths.getLngDir());
        assertEquals(AppPaths.getRootDir() + "ASys" + File.separator + "config" + File.separator, AppPaths.getConfigDir());
    }
}
