/*
 * String helpers for dates written as "yyyy-MM-dd HH:mm:ss": a zero-padded date builder, a
 * relative-day label, offset-day and millisecond formatting, and cuts at fixed character
 * positions. Parse and format failures are caught, printed, and return an empty string. The
 * substring helpers return their input unchanged when it is too short or null.
 */
package app.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util2.DateUtils;

public class DateUtil extends DateUtils
{
    public static String padTwoDigits(int val) {
        return val < 10 ? "0" + val : String.valueOf(val);
    }

    public static String formatDate(int y, int m, int d) {
        return y + "-" + padTwoDigits(m) + "-" + padTwoDigits(d);
    }

    public static String formatRelativeDay(String serverTime)
    {
        String time = "";
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long date = format.parse(serverTime).getTime();
            Calendar current = Calendar.getInstance();
            long difMs = current.getTimeInMillis() - date;

            // Milliseconds since local midnight; for example, 10:30:00 gives 37,800,000. The
            // result stays below 86,400,000, so it fits in an int. A time younger than this is
            // today, and each further 24-hour band is one day earlier.
            long tMs = (current.get(Calendar.HOUR_OF_DAY) * 3600 + current.get(Calendar.MINUTE)*60 + current.get(Calendar.SECOND)) * 1000;

            if (difMs < tMs) {
                // Characters 11 to 15 of the server format are HH:mm. A time in the future gives a
                // negative difference, so it also lands in this today branch.
                time = serverTime.substring(11, 16);
            }
            else if (difMs < (tMs + 24*3600*1000)) {
                time = "昨天";
            }
            else if (difMs < (tMs + 48*3600*1000)) {
                time = "前天";
            }
            else {
                // Anything older than the day before yesterday shows MM-dd, taken from characters
                // 5 to 9.
                time = serverTime.substring(5, 10);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    public static String formatDateOffset(int timeOffsetDays, String formatString) {
        String date = "";
        try {
            Calendar current = Calendar.getInstance(Locale.CHINA);
            // A negative offset moves back in time. An invalid pattern is caught and gives an
            // empty string.
            current.add(Calendar.DAY_OF_MONTH, timeOffsetDays);
            SimpleDateFormat format = new SimpleDateFormat(formatString);

            date = format.format(current.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String getTimeOfDay(String date)
    {
        // Returns everything after the date and the space that follows it, that is, the HH:mm:ss
        // part.
        if(null != date && date.length() > 11)
            return date.substring(11);

        return date;
    }

    public static String getMonthDayTime(String date)
    {
        // Takes characters 5 to 15 (MM-dd HH:mm), so any input that contains a space needs at
        // least 16 characters.
        if( !TextUtils.isEmpty(date) && date.contains(" ") )
            return date.substring(5,16);

        return date;
    }

    public static String getMonthDay(String date)
    {
        if(null != date && date.length() >= 10)
            return date.substring(5, 10);

        return date;
    }

    public static String formatMillis(long millis, String pattern) {
        String result = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            result = format.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
