/*
 * Both methods only forward their arguments to LocalizedStrings and return its answer unchanged.
 * The class keeps no state.
 */
package i18n;

import androidx.annotation.StringRes;

import app.res3.LocalizedStrings;

/**
 * Texts looked up by key: the string resource the key stands for (no other text is configured
 * for any key), or the given text itself.
 */
public final class DynamicText {
    /**
     * The private constructor keeps the class from being instantiated, so only the static methods
     * are used.
     */
    private DynamicText() {
    }

    /** The string resource, formatted with the arguments. */
    public static String getString(@StringRes int resId, String key, Object... formatArgs) {
        return LocalizedStrings.getFormattedString(resId, key, formatArgs);
    }

    /** The text itself. */
    public static String translate(String text) {
        return LocalizedStrings.resolveTitle(text);
    }
}
