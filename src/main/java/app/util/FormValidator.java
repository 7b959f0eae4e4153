/*
 * Each check trims the text and requires the whole of it to match one pattern. Null fails, and so
 * does any extra text around the value.
 */
package app.util;

import java.util.regex.Pattern;

/**
 * Checks of the contact fields typed into the CRM forms.
 */
public class FormValidator {
    /**
     * The local part allows letters, digits, underscore, dot, plus and hyphen, and the domain
     * needs at least one dot.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * The pattern takes an optional area code of 0 plus two or three digits, with an optional
     * hyphen. Then come 7 or 8 digits, and an optional hyphen with a 1 to 6 digit extension, so
     * 010-12345678-123 passes.
     */
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern WEBSITE = Pattern.compile("^((https?|ftp)://)?[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/\\S*)?$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    /** A fixed-line number, with or without its area code and extension. */
    public static boolean isTelephone(String text) {
        return text != null && TELEPHONE.matcher(text.trim()).matches();
    }

    public static boolean isWebsite(String text) {
        return text != null && WEBSITE.matcher(text.trim()).matches();
    }
}
