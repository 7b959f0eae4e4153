/*
 * One day of a calendar grid, held in public fields that CalendarUtils.getCalendarBeansBetween
 * fills; that method never sets isOvertime.
 */
package com.priletec.rsbaselib.ui.calendar.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.Calendar;

public class CalendarBean implements RsJsonTag {

    public int dayInt = 0;
    public int monthInt = 0;
    public int yearInt = 0;

    /**
     * Two-digit text from DateUtil.padTwoDigits, as monthStr is; dateInfoYMD uses the yyyy-MM-dd
     * pattern.
     */
    public String dayStr = null;

    public String monthStr = null;

    public String dateInfoYMD = null;

    public boolean isHoliday = false;
    public boolean isOvertime = false;
    public boolean isToday = false;

    /**
     * Each bean gets its own Calendar for the day's instant, and the click and selection code
     * reads it.
     */
    public Calendar calendar = null;

    @Override
    public String toString() {
        return "CalendarBean{" + "dayInt=" + dayInt + ", monthInt=" + monthInt + ", yearInt=" + yearInt + ", dayStr='"
                + dayStr + '\'' + ", monthStr='" + monthStr + '\'' + ", dateInfoYMD='" + dateInfoYMD + '\''
                + ", isHoliday=" + isHoliday + ", isOvertime=" + isOvertime + ", isToday=" + isToday + ", calendar="
                + calendar + '}';
    }
}
