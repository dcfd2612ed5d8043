package app.i18n;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Keeps the translatable texts of a set of components, so that they can be
 * translated again when the language changes.
 */
public class Localizer {

    /** Attribute of {@link #localizeAttribute}: the tool tip. */
    public static final int TOOLTIP = 1;

    private final List<Object[]> entries = new LinkedList<Object[]>();

    /**
     * Sets the title of a frame or dialog, or the text of a label, button or
     * menu, to the translation of a key, and keeps it for {@link #refresh()}.
     *
     * <p>
     * @param component Component to translate.
     * @param key Translation key.
     * @param defaultText Text used when the key has no translation.
     */
    public void register(Component component, String key, String defaultText) {
        add(new Object[]{component, 0, key, defaultText, new String[0]});
    }

    /**
     * Sets an attribute of a component to the translation of a key, and keeps
     * it for {@link #refresh()}.
     *
     * <p>
     * @param component Component to translate.
     * @param attribute Attribute to set: {@link #TOOLTIP}.
     * @param key Translation key.
     * @param defaultText Text used when the key has no translation.
     * @param vars Values of the placeholders of the text.
     */
    public void localizeAttribute(JComponent component, int attribute, String key, String defaultText, String[] vars) {
        add(new Object[]{component, attribute, key, defaultText, vars});
    }

    /**
     * Translates again every registered text.
     */
    public void refresh() {
        for (Object[] entry : entries) {
            apply(entry);
        }
    }

    private void add(Object[] entry) {
        entries.add(entry);
        apply(entry);
    }

    private void apply(Object[] entry) {
        Component component = (Component) entry[0];
        String text = LanguageManager.getInstance().translate((String) entry[2], (String) entry[3], (String[]) entry[4]);

        if ((Integer) entry[1] == TOOLTIP) {
            ((JComponent) component).setToolTipText(text);
        } else if (component instanceof Frame) {
            ((Frame) component).setTitle(text);
        } else if (component instanceof Dialog) {
            ((Dialog) component).setTitle(text);
        } else if (component instanceof AbstractButton) {
            ((AbstractButton) component).setText(text);
        } else if (component instanceof JLabel) {
            ((JLabel) component).setText(text);
        }
    }
}
