package app.i18n;

/**
 * An object whose texts are translated again when the language changes.
 */
public interface Refreshable {

    /**
     * Updates the texts with the translations of the current language.
     */
    void refresh();
}
