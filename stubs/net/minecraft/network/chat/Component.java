// Stand-in for Minecraft: chat and GUI text, literal or translated.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

import net.minecraft.util.FormattedCharSequence;

/**
 * A piece of text: literal, or a translation key with arguments resolved through the loaded
 * language.
 */
public final class Component {

    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean translatable;
    private final Object[] arguments;

    private Component(String text, boolean translatable, Object[] arguments) {
        this.text = text;
        this.translatable = translatable;
        this.arguments = arguments;
    }

    /** Adds entries to the loaded language; the host calls it with the language file. */
    public static void loadLanguage(Map<String, String> entries) {
        LANGUAGE.putAll(entries);
    }

    /** Empty text. */
    public static Component m_237119_() {
        return m_237113_("");
    }

    /** Literal text. */
    public static Component m_237113_(String text) {
        return new Component(text, false, new Object[0]);
    }

    /** Translatable text. */
    public static Component m_237115_(String key) {
        return m_237110_(key);
    }

    /** Translatable text with arguments. */
    public static Component m_237110_(String key, Object... arguments) {
        return new Component(key, true, arguments);
    }

    /**
     * The text: a literal as it is, a translation as the language gives it (the key when missing)
     * with its arguments filled in.
     */
    public String getString() {
        if (!translatable) {
            return text;
        }
        String pattern = LANGUAGE.getOrDefault(text, text);
        Object[] values = new Object[arguments.length];
        for (int index = 0; index < arguments.length; index++) {
            values[index] = arguments[index] instanceof Component component ? component.getString() : arguments[index];
        }
        try {
            return String.format(Locale.ROOT, pattern, values);
        } catch (IllegalFormatException error) {
            return pattern;
        }
    }

    /** The text to draw. */
    public FormattedCharSequence m_7532_() {
        return new FormattedCharSequence(getString());
    }
}
