package app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text and milliseconds. Text that does not match the pattern reads as 0. Server times come
 * as "yyyy-MM-dd HH:mm:ss" (or shorter); the display forms below rewrite them, and give back
 * text they cannot read unchanged.
 */
public class DateUtils {
    public static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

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

    public static long parseMillis(String text, String pattern) {
        return parseTime(text, pattern);
    }

    public static long parseToMillis(String text, String pattern) {
        return parseTime(text, pattern);
    }

    /** Now, in the given pattern. */
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String formatCurrent(String pattern) {
        return formatNow(pattern);
    }

    public static String formatCurrentDate(String pattern) {
        return formatNow(pattern);
    }

    public static String getCurrentDate(String pattern) {
        return formatNow(pattern);
    }

    /** A server time as "yyyy-MM-dd". */
    public static String formatDate(String serverTime) {
        return reformat(serverTime, "yyyy-MM-dd");
    }

    public static String format(String serverTime) {
        return formatDate(serverTime);
    }

    public static String toDisplayDate(String serverTime) {
        return formatDate(serverTime);
    }

    public static String toDateString(String serverTime) {
        return formatDate(serverTime);
    }

    public static String formatMsgDate(String serverTime) {
        return formatDate(serverTime);
    }

    /** A server time as "HH:mm". */
    public static String formatTime(String serverTime) {
        return reformat(serverTime, "HH:mm");
    }

    /** A server time as "yyyy-MM-dd HH:mm". */
    public static String formatDisplayTime(String serverTime) {
        return reformat(serverTime, "yyyy-MM-dd HH:mm");
    }

    /** e.g. 7 gives "07", while 12 stays "12". */
    public static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static String reformat(String serverTime, String pattern) {
        if (serverTime == null) {
            return "";
        }
        for (String in : new String[]{SERVER_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                Date date = new SimpleDateFormat(in, Locale.getDefault()).parse(serverTime);
                return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
            } catch (ParseException e) {
                // try the next, shorter form
            }
        }
        return serverTime;
    }
}
