/*
 * Checks that LanguageManager reads key lines from a language file, falls back to the default
 * text, and fills placeholders in translate. The test file xx-TEST.lng is written into the
 * language folder, and the @After step switches back to en-EN and deletes that file so that later
 * tests start in the default language.
 */
package app.i18n;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import app.paths.AppPaths;
import misc.FileUtils;

public class LanguageManagerTest {

    private final File file = new File(AppPaths.getLngDir() + "xx-TEST.lng");

    @After
    public void restore() {
        LanguageManager.getInstance().setLanguage("en-EN");
        file.delete();
    }

    @Test
    public void readsKeyLinesAndIgnoresTheRest() {
        // The file holds a comment, an empty line, a line with a second " = " and a line without
        // any; only the two keyed lines should load, and "Dos" shows that the value stops at the
        // second " = ".
        FileUtils.writeText(file, "# comment\n@0001 = Uno\n\n@0002 = Dos = tres\nplain line\n", false, "utf-8");
        LanguageManager lm = LanguageManager.getInstance();
        lm.setLanguage("xx-TEST");

        assertEquals("Uno", lm.translate("@0001", "One"));
        assertEquals("Dos", lm.translate("@0002", "Two"));
        // A key that the file lacks gives the default text.
        assertEquals("Three", lm.translate("@0003", "Three"));

        lm.setLanguage("en-EN");
        assertEquals("One", lm.translate("@0001", "One"));
    }

    @Test
    public void translateReplacesPlaceholdersInOrderAndSkipsEscapedOnes() {
        LanguageManager lm = LanguageManager.getInstance();

        assertEquals("1 of 2", lm.translate("@none", "%s of %s", "1", "2"));
        // With fewer arguments than placeholders, the extra "%s" is left as it is; "%%s" is also
        // left as it is, so "x" goes to the last "%s".
        assertEquals("1 of %s", lm.translate("@none", "%s of %s", "1"));
        assertEquals("100%%s x", lm.translate("@none", "100%%s %s", "x"));
    }
}
