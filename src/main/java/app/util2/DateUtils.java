package app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date text and milliseconds. Text that does not match the pattern reads as 0.
 */
public class DateUtils {
    public static long parseTime(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long toMillis(String text, String pattern) {
        return parseTime(text, pattern);
    }
}
