/*
 * Builds the day lists behind calendar grids. getCalendarBeansBetween turns a millisecond range
 * into one CalendarBean per day, filling the date numbers, padded strings, a yyyy-MM-dd text, a
 * weekend flag and a today flag. getMonthBeans and getWeekBeans widen a given date to whole weeks
 * starting on the chosen FirstDayInWeek, then pass the start and the exclusive end to
 * getCalendarBeansBetween.
 */
package com.priletec.rsbaselib.ui.calendar;

import com.priletec.rsbaselib.ui.calendar.bean.CalendarBean;

import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarUtils {

    /**
     * 枚举：日历每周第一天
     */
    public enum FirstDayInWeek {
        /**
         * Each value is that weekday's offset from Sunday, 0 to 6; the grid methods subtract it
         * from Calendar.DAY_OF_WEEK minus 1 to find how many days to step back.
         */
        SUNDAY(0), MONDAY(1), TUESDAY(2), WEDNESDAY(3), THURSDAY(4), FRIDAY(5), SATURDAY(6);

        public int value;

        FirstDayInWeek(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 获取两个时间之间以天为单位的所有时间点
     *
     * @param fromTimes 开始时间 毫秒
     * @param toTimes   结束时间 毫秒
     * @return
     */
    public static List<CalendarBean> getCalendarBeansBetween(long fromTimes, long toTimes) {
        Calendar calFrom = Calendar.getInstance();
        calFrom.clear();
        calFrom.setTimeInMillis(fromTimes);
        // The midnight fields only feed the day count; the loop resets calFrom to the raw
        // fromTimes, so every bean keeps the time of day of fromTimes.
        calFrom.set(Calendar.HOUR_OF_DAY, 0);
        calFrom.set(Calendar.MINUTE, 0);
        calFrom.set(Calendar.SECOND, 0);
        calFrom.set(Calendar.MILLISECOND, 0);

        Calendar calTo = Calendar.getInstance();
        calTo.clear();
        calTo.setTimeInMillis(toTimes);
        calTo.set(Calendar.HOUR_OF_DAY, 0);
        calTo.set(Calendar.MINUTE, 0);
        calTo.set(Calendar.SECOND, 0);
        calTo.set(Calendar.MILLISECOND, 0);

        Calendar calendar = Calendar.getInstance();
        int tYear = calendar.get(Calendar.YEAR);
        int tMonth = calendar.get(Calendar.MONTH) + 1;
        int tDay = calendar.get(Calendar.DATE);

        List<CalendarBean> calendarList = new ArrayList<>();
        long diffTimes = Math.abs(calTo.getTimeInMillis() - calFrom.getTimeInMillis());
        // Rounding to the nearest day absorbs a daylight-saving hour, and the toTimes day itself is
        // excluded: Sunday 00:00 to the next Sunday 00:00 gives 7 beans.
        int days = (int) ((diffTimes + 12 * 60 * 60 * 1000) / (24 * 60 * 60 * 1000));
        // Beans always run forward from fromTimes, even when toTimes is earlier, because the count
        // comes from an absolute difference.
        for (int i = 0; i < days; i++) {
            CalendarBean calBean = new CalendarBean();
            calFrom.setTimeInMillis(fromTimes);
            // Adding calendar days, not multiples of 24 hours, keeps each bean on its own date
            // across a daylight-saving change.
            calFrom.add(Calendar.DATE, i);

            calBean.calendar = Calendar.getInstance();
            calBean.calendar.setTimeInMillis(calFrom.getTimeInMillis());

            calBean.yearInt = calFrom.get(Calendar.YEAR);
            calBean.monthInt = (calFrom.get(Calendar.MONTH) + 1);
            calBean.dayInt = calFrom.get(Calendar.DATE);

            calBean.monthStr = DateUtil.padTwoDigits(calBean.monthInt);
            calBean.dayStr = DateUtil.padTwoDigits(calBean.dayInt);
            calBean.dateInfoYMD = DateUtil.formatMillis(calBean.calendar.getTimeInMillis(), "yyyy-MM-dd");

            int dayOfWeek = calFrom.get(Calendar.DAY_OF_WEEK);
            // Saturday and Sunday are marked isHoliday; isOvertime keeps its default of false.
            calBean.isHoliday = (Calendar.SUNDAY == dayOfWeek || Calendar.SATURDAY == dayOfWeek);
            calBean.isToday = (tYear == calBean.yearInt && tMonth == calBean.monthInt && tDay == calBean.dayInt);

            calendarList.add(calBean);
        }

        return calendarList;
    }

    /**
     * 月-天切分
     *
     * @param localCal
     * @return
     */
    public static List<CalendarBean> getMonthBeans(Calendar localCal) {
        return getMonthBeans(localCal, FirstDayInWeek.SUNDAY);
    }

    /**
     * 月-天切分
     *
     * @param localCal 传递进来的日期
     * @param weekDay  周几算第一天
     * @return
     */
    public static List<CalendarBean> getMonthBeans(Calendar localCal, FirstDayInWeek weekDay) {
        Calendar calStart = Calendar.getInstance();
        // A null date means the current month; localCal is only read, because calStart copies its
        // time.
        Calendar calEnd = localCal == null ? Calendar.getInstance() : localCal;

        calStart.clear();
        calStart.setTimeInMillis(calEnd.getTimeInMillis());
        calStart.set(Calendar.DATE, 1);
        calStart.set(Calendar.HOUR_OF_DAY, 0);
        calStart.set(Calendar.MINUTE, 0);
        calStart.set(Calendar.SECOND, 0);

        int dayInWeek1st = calStart.get(Calendar.DAY_OF_WEEK);// 1~7
        // Days to step back from the 1st to the week start: a 1st on a Wednesday (4) gives 3 with
        // SUNDAY and 2 with MONDAY, and a 1st on a Sunday (1) with MONDAY gives -1, wrapped to 6.
        dayInWeek1st = dayInWeek1st - 1 - weekDay.getValue();
        if (dayInWeek1st < 0) {
            dayInWeek1st = dayInWeek1st + 7;
        }

        long calStartTimes = calStart.getTimeInMillis() - (dayInWeek1st * 24 * 60 * 60 * 1000);

        // Moves to the last day of the month, still at 00:00, to find where the grid must end.
        calStart.set(Calendar.DATE, calStart.getActualMaximum(Calendar.DATE));
        int dayInWeekLast = calStart.get(Calendar.DAY_OF_WEEK);// 1~7
        // Moves past the last day to the exclusive end, 1 to 7 days. With SUNDAY, a last day on
        // Saturday (7) adds 1 and one on Sunday (1) adds 7, so the grid ends on a Saturday; with
        // MONDAY, a last day on Sunday (1) adds 1, not 8.
        int daysToEnd = (8 + weekDay.getValue()) - dayInWeekLast;
        if (daysToEnd > 7) {
            daysToEnd = daysToEnd - 7;
        }
        calStart.add(Calendar.DATE, daysToEnd);

        // Both ends fall on a week start, so the grid holds whole weeks: with SUNDAY, a 31-day
        // month running from Wednesday to Friday gives 3 leading days, 31 month days and 1
        // trailing day, 35 beans.
        return getCalendarBeansBetween(calStartTimes, calStart.getTimeInMillis());
    }

    /**
     * 获取周对应的时间数据集合
     *
     * @param localCal
     * @return
     */
    public static List<CalendarBean> getWeekBeans(Calendar localCal) {
        return getWeekBeans(localCal, FirstDayInWeek.SUNDAY);
    }

    /**
     * 获取周对应的时间数据集合
     *
     * @param localCal 传递进来的日期
     * @param weekDay  周几算第一天
     * @return
     */
    public static List<CalendarBean> getWeekBeans(Calendar localCal, FirstDayInWeek weekDay) {
        Calendar calStart = Calendar.getInstance();
        // As in getMonthBeans, null means today and localCal is only read.
        Calendar calEnd = localCal == null ? Calendar.getInstance() : localCal;

        calStart.clear();
        calStart.setTimeInMillis(calEnd.getTimeInMillis());

        int dayInWeek1st = calStart.get(Calendar.DAY_OF_WEEK);// 1~7

        // Offset of the date from the week start; a Thursday (5) with SUNDAY gives 4.
        dayInWeek1st = dayInWeek1st - 1 - weekDay.getValue();
        if (dayInWeek1st < 0) {
            dayInWeek1st = dayInWeek1st + 7;
        }
        long calStartTimes = calStart.getTimeInMillis() - (dayInWeek1st * 24 * 60 * 60 * 1000);

        // Adding 7 minus the offset reaches the next week start, the exclusive end, so 7 beans
        // result; the Thursday example adds 3 and lands on the next Sunday.
        calStart.add(Calendar.DATE, 7 - dayInWeek1st);

        return getCalendarBeansBetween(calStartTimes, calStart.getTimeInMillis());
    }
}
