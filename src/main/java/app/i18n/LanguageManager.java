package app.i18n;

import app.paths.AppPaths;
import misc.FileUtils;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class loads and sets languages.
 */
public class LanguageManager {

    private static String defaultLanguage;
    private static LanguageManager instance;
    private String currentLanguage;
    private Map translations;
    private final List listeners;

    static {
        // Static blocks run in text order, so the default must be set before the instance is
        // built.
        defaultLanguage = "en-EN";
        // The single instance is created when the class is first used, and it reads the default
        // language file at that moment.
        instance = new LanguageManager(defaultLanguage);
    }

    /**
     * Getter method for this class unique instance.
     *
     * <p>
     * @return Singleton for {@code LanguageManager}
     */
    public static LanguageManager getInstance() {
        return instance;
    }

    {
        // The instance block runs before the constructor body, so translations exists when
        // setLanguage loads files.
        translations = new Hashtable();
        listeners = new LinkedList();
    }

    /**
     * Private constructor of the class {@code LanguageManager}.
     *
     * <p>
     * @param defaultLanguage Default language.
     */
    private LanguageManager(String defaultLanguage) {
        if(defaultLanguage != null){
            setLanguage(defaultLanguage);
        }
    }

    /**
     * Adds to the list of refreshable objects.
     *
     * <p>
     * @param refreshable Object that should be refreshed when the language
     * changes.
     */
    public void addListener(Refreshable refreshable) {
        listeners.add(refreshable);
    }

    /**
     * Removes from the list of refreshable objects.
     *
     * <p>
     * @param refreshable Object that should be removed from the refreshable
     * list.
     */
    public void removeListener(Refreshable refreshable) {
        listeners.remove(refreshable);
    }

    /**
     * Language setter
     *
     * <p>
     * @param language Language to be set.
     */
    public void setLanguage(String language) {
        if (language == null) {
            throw new RuntimeException("Language cannot be null");
        }
        // Setting the same language skips the reload, but listeners are still notified.
        if (!language.equals(currentLanguage)) {
            currentLanguage = language;
            // Clearing the map keeps keys from the previous language from surviving.
            translations.clear();
            loadTranslations();
        }

        notifyListeners();
    }

    /**
     * Loads the translations of the current language.
     */
    private void loadTranslations() {
        String translationsFileContent;
        StringTokenizer st;
        String line;

        translationsFileContent = FileUtils.readText(new File(AppPaths.getLngDir() + currentLanguage + ".lng"), "utf-8");
        // Lines are split on "\n" only, and empty lines are skipped. A preceding "\r" stays at the
        // end of the value.
        st = new StringTokenizer(translationsFileContent, "\n");

        while (st.hasMoreTokens()) {
            line = st.nextToken();
            // Not a translation string, so continue
            if (!line.startsWith("@")) {
                continue;
            }

            // Keys keep their leading "@". A line without " = " has no parts[1] and throws. Text
            // after a second " = " is dropped.
            String[] parts = line.split(" = ");
            String key = parts[0];
            String value = parts[1];

            translations.put(key, value);
        }

    }

    /**
     * Sends a refresh message to the refreshable objects for updating their
     * labels with the new translation values.
     */
    private void notifyListeners() {
        // Refresh all the listener on the UI
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            Refreshable component = (Refreshable) it.next();
            component.refresh();
        }
    }

    /**
     * Translates a {@code String} into the current language. If the translation
     * does not exists, the default word is returned. Moreover, it can replace
     * patterns in the translated string.
     *
     * <p>
     * @param key Word/sentence to translate.
     * @param defaultText Default word/sentence to return if the translation
     * does not exist.
     * @param vars Optional variables included in the translation.
     *
     * <p>
     * @return Translation.
     */
    public String translate(String key, String defaultText, String... vars) {
        String translation = (String) translations.get(key);
        String value = (translation == null) ? defaultText : translation;
        String placeholder = "%s";
        int index = 0;

        // We replace all the occurrences of %s
        int varCounter = 0;
        // Stops when the vars are used up or no "%s" remains. Extra placeholders stay literal, for
        // example "%s of %s" with ("1", "2") gives "1 of 2".
        while (varCounter < vars.length && (index = value.indexOf(placeholder, index)) != -1) {
            // "%%s" is skipped and left in the text as is, so it consumes no var.
            if ((index > 0) && (value.charAt(index - 1) == '%')) {
                index++;
                continue;
            }//to get %s on text (rather than vars)

            value = value.substring(0, index) + vars[varCounter++] + value.substring(index + placeholder.length());
        }

        return value;
    }
}
