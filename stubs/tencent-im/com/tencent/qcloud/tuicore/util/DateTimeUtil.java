// Stand-in for TUICore's time label helper: today's times as HH:mm, older ones as the date.
package com.tencent.qcloud.tuicore.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    public static String getTimeFormatText(long millis) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(millis);
        boolean today = day.format(date).equals(day.format(new Date()));
        return today ? new SimpleDateFormat("HH:mm", Locale.CHINA).format(date) : day.format(date);
    }
}
