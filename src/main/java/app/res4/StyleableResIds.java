/*
 * Mirrors the calendarWeekLabelLayout styleable array and the indices of its three attributes.
 * obtainStyledAttributes takes the array, and each index picks one attribute out of the returned
 * TypedArray.
 */
package app.res4;

import com.dorlevik.speconsultation.R;

/**
 * Styleable ids of the calendar week label layout.
 */
public final class StyleableResIds {
    public static final int[] calendarWeekLabelLayout = R.styleable.calendarWeekLabelLayout;
    public static final int calendarWeekLabelLayout_WeekLabelFirstDayInWeek = R.styleable.calendarWeekLabelLayout_WeekLabelFirstDayInWeek;
    public static final int calendarWeekLabelLayout_WeekLabelTextColor = R.styleable.calendarWeekLabelLayout_WeekLabelTextColor;
    public static final int calendarWeekLabelLayout_WeekLabelTextSize = R.styleable.calendarWeekLabelLayout_WeekLabelTextSize;
}
