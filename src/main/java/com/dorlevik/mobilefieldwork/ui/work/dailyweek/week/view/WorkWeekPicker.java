/*
 * A compound view for choosing a Monday-to-Sunday week, using a month NumberPicker and a week
 * NumberPicker, plus left and right arrows that step one week at a time. The constructor inflates
 * the layout, binds the child views, builds the month list and loads the weeks of the first month.
 * Each month choice reloads the week list through loadWeeks, which also selects its first week.
 * updateSelectedWeek then copies that week's Monday date into selectedFirstDateOfWeek and shows
 * the week's label. The picker values index into the parallel lists months/monthLabels and
 * weeks/weekLabels, so every list must be rebuilt before a picker value is used.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevik.speconsultation.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkWeekPicker extends RelativeLayout {
    /**
     * Month labels in "yyyy-MM" form, index-aligned with months and with the month picker's
     * values.
     */
    public String[] monthLabels;
    /**
     * Week labels in "MM-dd ~ MM-dd" form, index-aligned with weeks; rebuilt each time loadWeeks
     * runs.
     */
    public String[] weekLabels;
    public NumberPicker monthPicker;
    public NumberPicker weekPicker;
    public OnChangedListener onChangedListener;
    public OnPreviousNextListener onPreviousNextListener;
    public LinearLayout pickerLayout;
    public TextView arrowLeft;
    public TextView arrowRight;
    /**
     * The Monday of the selected week as "yyyy-MM-dd". It is already set when the constructor
     * returns, because loadWeeks(0) selects week 0.
     */
    public String selectedFirstDateOfWeek;
    /**
     * Raw list of MonthInfo; the month picker's value is an index into it.
     */
    public List months = null;
    /**
     * Raw list of WeekInfo for the month now shown; the week picker's value is an index into it.
     */
    public List weeks = null;
    public TextView monthText;
    public TextView dateText;

    public WorkWeekPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views must be bound after inflation and before initPickers, because loadWeeks writes to
        // weekPicker and dateText.
        LayoutInflater.from(context).inflate(R.layout.work_week_picker_layout, this);
        this.bindViews();
        this.initPickers();
    }

    /**
     * Keeps the time of day from d and only moves the date to day 1.
     */
    public final Date firstDayOfMonth(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        return cal.getTime();
    }

    public final Date firstDayOfNextMonth(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        // Adding one month to day 1 can never overflow into another month, and December carries
        // into January of the next year.
        cal.add(Calendar.MONTH, 1);
        return cal.getTime();
    }

    public final Date lastDayOfMonth(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        // roll changes only the day field and wraps within the same month, so going back one from
        // day 1 lands on that month's last day (29 in a leap-year February).
        cal.roll(Calendar.DATE, -1);
        return cal.getTime();
    }

    /**
     * Counts Monday-start weeks, where any partial week counts. A 31-day month whose 1st is a
     * Sunday gives 6: day 1 alone, then 2–8, 9–15, 16–22, 23–29 and 30–31. setTime replaces the
     * DAY_OF_WEEK set before it.
     */
    public final int weeksInMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(1);
        cal.setTime(date);

        cal.setFirstDayOfWeek(Calendar.MONDAY);
        return cal.getActualMaximum(Calendar.WEEK_OF_MONTH);
    }

    /**
     * With a minimum of 1 day, week 1 is the Monday-start week that holds January 1. January 1
     * therefore always gives 1, and late-December days that share a week with the next January 1
     * also give 1.
     */
    public final int weekOfYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(1);
        cal.setTime(date);
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    public final String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Weeks start on Monday, so Sunday is the week's last day and this yields the end date for
     * loadWeeks. A year outside 1900..9999 throws a NullPointerException.
     */
    public final String formatSundayOfWeek(int year, int weekOfYear) {
        if (year < 1900 || year > 9999) {
            throw new NullPointerException("年度必须大于等于1900年小于等于9999年");
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            cal.setMinimalDaysInFirstWeek(1);
            cal.set(Calendar.YEAR, year);
            // The default Calendar is lenient, so a week number past the year's last week carries
            // over into the next year instead of failing.
            cal.set(Calendar.WEEK_OF_YEAR, weekOfYear);
            return formatDate(cal.getTime());
        }
    }

    /**
     * Same resolution as formatSundayOfWeek, but it gives the first day of the week.
     */
    public final String formatMondayOfWeek(int year, int weekOfYear) {
        if (year < 1900 || year > 9999) {
            throw new NullPointerException("年度必须大于等于1900年小于等于9999年");
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            cal.setMinimalDaysInFirstWeek(1);
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.WEEK_OF_YEAR, weekOfYear);
            return formatDate(cal.getTime());
        }
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both report false.
     */
    public boolean getPickerVisible() {
        return this.pickerLayout.getVisibility() == VISIBLE;
    }

    public String getSelectedFirstDateOfWeek() {
        return this.selectedFirstDateOfWeek;
    }

    public void setToCurrentWeek() {
        // loadMonths ends with next month, so size - 2 is the current month. setValue does not
        // fire the month listener, so the weeks are loaded explicitly, and onChangedListener is
        // not notified here.
        this.monthPicker.setValue(this.months.size() - 2);
        this.loadWeeks(this.months.size() - 2);
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(1);
        cal.setTime(new Date());
        // The same week rules as weeksInMonth, so this 1-based week of the month matches loadWeeks
        // index thisWeek - 1. For example, the 10th of a month starting on a Sunday is week 3,
        // which is index 2.
        int thisWeek = cal.get(Calendar.WEEK_OF_MONTH);
        this.weekPicker.setValue(thisWeek - 1);
        this.updateSelectedWeek(thisWeek - 1);
    }

    public final void initPickers() {
        this.loadMonths();
        this.monthPicker.setMinValue(0);
        // The range 0..length-1 must match the label array passed to setDisplayedValues.
        this.monthPicker.setMaxValue(this.monthLabels.length - 1);
        this.monthPicker.setDisplayedValues(this.monthLabels);
        // Starts on January of last year. monthText is set only by the month listener, so it stays
        // empty until the user picks a month.
        this.monthPicker.setValue(0);
        this.loadWeeks(0);
    }

    // Builds the months from January of last year up to and including the current month.
    public final void loadMonths() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // The list always starts at January of the previous calendar year.
        int firstYear = c.get(Calendar.YEAR) - 1;
        this.months = new ArrayList();
        // This keeps the current time of day, so the first of next month at midnight still falls
        // before it. The loop therefore adds next month as well.
        Date nextMonth = firstDayOfNextMonth(c.getTime());
        Date firstDayOfFirstYear = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            firstDayOfFirstYear = sdf.parse(firstYear + "-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        c.setTime(firstDayOfFirstYear);

        // The MonthInfo is added in the loop's update clause, after its fields are filled. For
        // example, during the third month of a year the list holds last year's 12 months plus
        // months one to four, 16 entries in all.
        for (MonthInfo monthInfo; c.getTime().before(nextMonth); this.months.add(monthInfo)) {
            String yearMonth = (new SimpleDateFormat("yyyy-MM")).format(c.getTime());
            monthInfo = new MonthInfo();
            monthInfo.setFirstDay(firstDayOfMonth(c.getTime()));
            monthInfo.setLastDay(lastDayOfMonth(c.getTime()));
            monthInfo.setFirstWeekOfYear(weekOfYear(monthInfo.getFirstDay()));
            monthInfo.setLastWeekOfYear(weekOfYear(monthInfo.getLastDay()));
            // weekCount and firstWeekOfYear together define the range that loadWeeks walks:
            // firstWeekOfYear through firstWeekOfYear + weekCount - 1.
            monthInfo.setWeekCount(weeksInMonth(c.getTime()));
            monthInfo.setYear(c.get(Calendar.YEAR));
            monthInfo.setYearMonth(yearMonth);
            c.add(Calendar.MONTH, 1);
        }

        this.monthLabels = new String[this.months.size()];

        for (int i = 0; i < this.months.size(); ++i) {
            MonthInfo monthInfo = (MonthInfo) this.months.get(i);
            this.monthLabels[i] = monthInfo.getYearMonth();
        }

    }

    public final void bindViews() {
        this.monthText = this.findViewById(R.id.week_picker_month_txt);
        this.dateText = this.findViewById(R.id.week_picker_date_txt);
        this.monthPicker = this.findViewById(R.id.week_picker_month);
        this.weekPicker = this.findViewById(R.id.week_picker_date);
        this.pickerLayout = this.findViewById(R.id.week_picker);
        this.arrowLeft = this.findViewById(R.id.arrow_left);
        this.arrowRight = this.findViewById(R.id.arrow_right);
        // An arrow tap steps through previousWeek or nextWeek, which change the pickers with
        // setValue, so only onPreviousNext fires, not onChanged.
        this.arrowLeft.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                WorkWeekPicker.this.previousWeek();
                if (WorkWeekPicker.this.onPreviousNextListener != null) {
                    WorkWeekPicker.this.onPreviousNextListener.onPreviousNext();
                }

            }
        });
        this.arrowRight.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                WorkWeekPicker.this.nextWeek();
                if (WorkWeekPicker.this.onPreviousNextListener != null) {
                    WorkWeekPicker.this.onPreviousNextListener.onPreviousNext();
                }

            }
        });
        this.monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                new StringBuilder().append("newVal: ").append(newVal).append(", ").append(WorkWeekPicker.this.monthLabels[newVal]).append(", oldVal: ").append(oldVal).append(", ").append(WorkWeekPicker.this.monthLabels[oldVal]);
                // loadWeeks resets the week picker to index 0, so any month change selects the
                // month's first week before the listener is told.
                WorkWeekPicker.this.monthText.setText(WorkWeekPicker.this.monthLabels[newVal]);
                WorkWeekPicker.this.loadWeeks(newVal);
                if (WorkWeekPicker.this.onChangedListener != null) {
                    WorkWeekPicker.this.onChangedListener.onChanged();
                }

            }
        });
        // Fires only on user changes to the week picker, since programmatic setValue calls do not
        // reach it.
        this.weekPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                WorkWeekPicker.this.updateSelectedWeek(newVal);
                if (WorkWeekPicker.this.onChangedListener != null) {
                    WorkWeekPicker.this.onChangedListener.onChanged();
                }

            }
        });
    }

    public final void loadWeeks(int month) {
        // month must be a valid index into months.
        MonthInfo monthInfo = (MonthInfo) this.months.get(month);
        this.weekLabels = null;
        this.weeks = new ArrayList();
        this.weekLabels = new String[monthInfo.getWeekCount()];

        for (int i = 0; i < monthInfo.getWeekCount(); ++i) {
            WeekInfo weekInfo = new WeekInfo();
            // A month's last week and the next month's first week are the same Monday-to-Sunday
            // week unless the month ends on a Sunday. Stepping across a month boundary therefore
            // shows that week twice.
            weekInfo.setStartDate(formatMondayOfWeek(monthInfo.getYear(), monthInfo.getFirstWeekOfYear() + i));
            weekInfo.setEndDate(formatSundayOfWeek(monthInfo.getYear(), monthInfo.getFirstWeekOfYear() + i));
            weekInfo.setWeekIndex(i + 1);
            this.weeks.add(weekInfo);
            // substring(5) drops the "yyyy-" prefix of a "yyyy-MM-dd" date, so each label reads
            // MM-dd ~ MM-dd.
            this.weekLabels[i] = weekInfo.getStartDate().substring(5, weekInfo.getStartDate().length()) + " ~ " + weekInfo.getEndDate().substring(5, weekInfo.getEndDate().length());
        }

        this.weekPicker.setMinValue(0);
        // The week count comes from weeksInMonth, so the last index is weekCount - 1.
        this.weekPicker.setMaxValue(this.weekLabels.length - 1);
        this.weekPicker.setDisplayedValues(this.weekLabels);
        this.weekPicker.setValue(0);
        this.weekPicker.invalidate();
        // Keeps selectedFirstDateOfWeek and dateText in step with the picker, since setValue above
        // does not notify the week listener.
        this.updateSelectedWeek(0);
    }

    public void setOnChangedListener(OnChangedListener changedListener) {
        this.onChangedListener = changedListener;
    }

    public void setOnPreviousNextListener(OnPreviousNextListener onPreviousNextListener) {
        this.onPreviousNextListener = onPreviousNextListener;
    }

    public void setPickerVisible(boolean visible) {
        this.pickerLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void nextWeek() {
        int week = this.weekPicker.getValue();
        int month = this.monthPicker.getValue();
        // On the last week, this moves to the next month's week 0, and from the final month it
        // wraps to month 0. loadWeeks has already selected week 0.
        if (week == this.weeks.size() - 1) {
            if (month == this.monthLabels.length - 1) {
                this.loadWeeks(0);
                this.monthPicker.setValue(0);
            } else {
                this.loadWeeks(month + 1);
                this.monthPicker.setValue(month + 1);
            }
        } else {
            this.weekPicker.setValue(week + 1);
            // NumberPicker.setValue does not notify the value-change listener
            this.updateSelectedWeek(week + 1);
        }

    }

    public void previousWeek() {
        int month = this.monthPicker.getValue();
        int week = this.weekPicker.getValue();
        // On week 0, this moves to the previous month, wrapping from month 0 to the last month.
        // Because loadWeeks selects week 0, the last week is then selected explicitly.
        if (week == 0) {
            if (month == 0) {
                this.monthPicker.setValue(this.monthLabels.length - 1);
                this.loadWeeks(this.monthLabels.length - 1);
            } else {
                this.monthPicker.setValue(month - 1);
                this.loadWeeks(month - 1);
            }

            // weekLabels now belongs to the newly loaded month, so this index is that month's
            // final week.
            this.weekPicker.setValue(this.weekLabels.length - 1);
            this.weekPicker.invalidate();
            this.updateSelectedWeek(this.weekLabels.length - 1);
        } else {
            this.weekPicker.setValue(week - 1);
            this.weekPicker.invalidate();
            this.updateSelectedWeek(week - 1);
        }

    }

    /**
     * newWeek must be an index into both weeks and weekLabels from the latest loadWeeks call.
     */
    public final void updateSelectedWeek(int newWeek) {
        this.selectedFirstDateOfWeek = ((WeekInfo) this.weeks.get(newWeek)).getStartDate();
        this.dateText.setText(this.weekLabels[newWeek]);
    }

    /**
     * One row of the week picker. The dates are "yyyy-MM-dd" strings, and weekIndex is 1-based.
     */
    public class WeekInfo {
        public String startDate;
        public String endDate;
        public int weekIndex;

        public String getStartDate() {
            return this.startDate;
        }

        public String setStartDate(String startDate) {
            this.startDate = startDate;
            return startDate;
        }

        public String getEndDate() {
            return this.endDate;
        }

        public String setEndDate(String endDate) {
            this.endDate = endDate;
            return endDate;
        }

        /**
         * Like the other setters, it returns the value it stored.
         */
        public int setWeekIndex(int weekIndex) {
            this.weekIndex = weekIndex;
            return weekIndex;
        }
    }

    /**
     * Precomputed calendar facts for one month, built by loadMonths and read by loadWeeks to
     * generate its weeks.
     */
    public class MonthInfo {
        public Date firstDay;
        public Date lastDay;
        /**
         * Week of the year of the month's first day, using Monday-start weeks with a minimum of 1
         * day.
         */
        public int firstWeekOfYear;
        public int lastWeekOfYear;
        public int weekCount;
        public int year;
        public String yearMonth;

        public int getWeekCount() {
            return this.weekCount;
        }

        public int setWeekCount(int weekCount) {
            this.weekCount = weekCount;
            return weekCount;
        }

        public int getYear() {
            return this.year;
        }

        public int setYear(int year) {
            this.year = year;
            return year;
        }

        public String getYearMonth() {
            return this.yearMonth;
        }

        public String setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
            return yearMonth;
        }

        public Date getFirstDay() {
            return this.firstDay;
        }

        public Date setFirstDay(Date firstDay) {
            this.firstDay = firstDay;
            return firstDay;
        }

        public Date getLastDay() {
            return this.lastDay;
        }

        public Date setLastDay(Date lastDay) {
            this.lastDay = lastDay;
            return lastDay;
        }

        public int getFirstWeekOfYear() {
            return this.firstWeekOfYear;
        }

        public int setFirstWeekOfYear(int firstWeekOfYear) {
            this.firstWeekOfYear = firstWeekOfYear;
            return firstWeekOfYear;
        }

        public int setLastWeekOfYear(int lastWeekOfYear) {
            this.lastWeekOfYear = lastWeekOfYear;
            return lastWeekOfYear;
        }
    }

    /**
     * Called after an arrow tap has moved the selection by one week.
     */
    public interface OnPreviousNextListener {
        void onPreviousNext();
    }

    /**
     * Called after the user changes the month or week picker and the selection has been updated.
     */
    public interface OnChangedListener {
        void onChanged();
    }
}
