/*
 * Lets the user pick a Monday-to-Sunday week by first choosing a month and then one of that
 * month's weeks. At construction the month list is built once, from January of the previous year
 * through the current month, and month index 0 is selected. Each month selection rebuilds the week
 * list, and each week selection stores that week's Monday in selectedFirstDate and shows its
 * label. The left and right arrows step one week back or forward, crossing month boundaries and
 * wrapping from either end of the month list to the other. Owners learn of changes through
 * OnChangedListener for picker scrolls and OnPreviousNextListener for arrow clicks, and read the
 * result with getSelectedFirstDateOfWeek.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.utils.NumberPicker;
import com.dorlevik.speconsultation.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import log.AppLogger;

/**
 * @ClassName: WorkWeekPicker
 * @Description: 工作周计选择器
 */
public class WorkWeekPicker extends RelativeLayout {
    private NumberPicker monthPicker;
    private NumberPicker weekPicker;

    private TextView monthText;

    private TextView dateText;

    private LinearLayout pickerLayout;

    private TextView arrowLeft;
    private TextView arrowRight;

    private OnChangedListener changedListener;

    private OnPreviousNextListener previousNextListener;

    /**
     * Display strings for the two pickers. Index i of monthLabels matches entry i of monthInfos,
     * and index i of weekLabels matches entry i of weekEntries, so each picker's value also serves
     * as a list index.
     */
    private String[] monthLabels;
    private String[] weekLabels;
    /**
     * Raw lists holding MonthInfo and WeekEntry objects. loadMonths fills monthInfos once, while
     * loadWeeks replaces weekEntries on every month change.
     */
    private List monthInfos = null;
    private List weekEntries = null;

    /**
     * Monday of the selected week in yyyy-MM-dd form. It is updated only in showWeek, which
     * initPickers first calls during construction.
     */
    private String selectedFirstDate; // 选择的周第一天

    public interface OnChangedListener {
        void onChanged();
    }

    public interface OnPreviousNextListener {
        void onPreviousNextClick();
    }

    /**
     * Per-month data: firstWeek and lastWeek are week-of-year numbers for Monday-start weeks,
     * weekCount is the number of such weeks touching the month, and label is yyyy-MM.
     */
    class MonthInfo {
        private int firstWeek;
        private int lastWeek;

        private Date firstDay;
        private Date lastDay;

        private int weekCount;
        private int year;

        private String label;
    }

    /**
     * One selectable week, holding its Monday and Sunday as yyyy-MM-dd and its 1-based position
     * within the month.
     */
    class WeekEntry {
        private String startDate;
        private String endDate;
        private int weekIndex;
    }

    public WorkWeekPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating into this view must come before bindViews, because every findViewById there
        // looks up children of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.work_week_picker, this);
        bindViews();

        initPickers();
    }

    private void bindViews() {
        monthText = (TextView) findViewById(R.id.week_picker_month_txt);
        dateText = (TextView) findViewById(R.id.week_picker_date_txt);
        monthPicker = (NumberPicker) findViewById(R.id.week_picker_month);
        weekPicker = (NumberPicker) findViewById(R.id.week_picker_date);
        pickerLayout = (LinearLayout) findViewById(R.id.week_picker);

        arrowLeft = (TextView) findViewById(R.id.arrow_left);
        arrowRight = (TextView) findViewById(R.id.arrow_right);

        // Each arrow moves the selection first and then notifies previousNextListener;
        // changedListener is not called directly from the arrows.
        arrowLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPrevious();
                if (previousNextListener != null) {
                    previousNextListener.onPreviousNextClick();
                }
            }
        });
        arrowRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectNext();
                if (previousNextListener != null) {
                    previousNextListener.onPreviousNextClick();
                }
            }
        });

        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                AppLogger.debug("mMonthPicker: ", "newVal: " + newVal + ", " + monthLabels[newVal] + ", oldVal: " + oldVal + ", " + monthLabels[oldVal]);
                monthText.setText(monthLabels[newVal]);

                // Rebuilding the week list resets the week picker to the month's first week and
                // updates selectedFirstDate before changedListener runs.
                loadWeeks(newVal);

                if (changedListener != null)
                    changedListener.onChanged();
            }
        });

        weekPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                AppLogger.debug("mWeekPicker: " +
                        ", newVal: " + newVal + ", oldVal: " + oldVal);

                // showWeek updates selectedFirstDate and dateText before the change is reported to
                // changedListener.
                showWeek(newVal);

                if (changedListener != null)
                    changedListener.onChanged();
            }
        });
    }

    private void initPickers() {
        // loadMonths must run first, because the month picker's range and labels come from
        // monthLabels.
        loadMonths();

        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(monthLabels.length - 1);
        monthPicker.setDisplayedValues(monthLabels);
        monthPicker.setValue(0);

        // Builds the weeks of the first month and shows its first week, so selectedFirstDate is
        // set by the end of construction.
        loadWeeks(0);
    }

    private void loadMonths() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Holds the previous calendar year; the month list starts at that year's January.
        int thisYear = c.get(Calendar.YEAR) - 1;

        monthInfos = new ArrayList();

        Date today = c.getTime();
        // The loop stops once the month start reaches the first day of next month, so the current
        // month is the last entry. For example, if today is in May, the list runs from January of
        // last year through May of this year: 17 entries.
        Date nextMonthFirst = getFirstDayOfNextMonth(today);

        Date thisYearFirst;
        try {
            thisYearFirst = new SimpleDateFormat("yyyy-MM-dd").parse(thisYear + "-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
            thisYearFirst = null;
        }
        // c starts on January 1 and advances one month per pass. Each MonthInfo is computed from
        // c's date at that point.
        c.setTime(thisYearFirst);
        Date sd = c.getTime();
        while (sd.before(nextMonthFirst)) {
            sd = c.getTime();
            String month = new SimpleDateFormat("yyyy-MM").format(sd);

            MonthInfo mi = new MonthInfo();
            mi.firstDay = getFirstDayOfMonth(c.getTime());
            mi.lastDay = getLastDayOfMonth(c.getTime());

            mi.firstWeek = getWeekOfYear(mi.firstDay);
            mi.lastWeek = getWeekOfYear(mi.lastDay);

            // weekCount is the number of Monday-start weeks this month spans. A 31-day month that
            // starts on a Sunday gives 6: day 1 alone, then 2-8, 9-15, 16-22, 23-29 and 30-31.
            mi.weekCount = getMaxWeekOfYear(c.getTime());
            mi.year = c.get(Calendar.YEAR);

            mi.label = month;

            monthInfos.add(mi);

            c.add(Calendar.MONTH, 1);
            sd = c.getTime();
        }

        // Copies each label into the array the month picker displays, in the same order as
        // monthInfos.
        monthLabels = new String[monthInfos.size()];
        for (int i = 0; i < monthInfos.size(); i++) {
            MonthInfo mi = (MonthInfo) monthInfos.get(i);
            monthLabels[i] = mi.label;
        }
    }

    /**
     * Returns the week-of-year number for Monday-start weeks. Because one day is enough for a
     * first week, week 1 is always the week that contains January 1.
     */
    private int getWeekOfYear(Date date) {
        Calendar calendar = Calendar.getInstance(); //获取一个Calendar对象
        calendar.setFirstDayOfWeek(Calendar.MONDAY); //设置一周的第一天为星期一
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); //设置日历对象的日期

        calendar.setMinimalDaysInFirstWeek(1); //设置一年中第一周需要的最小天数
        calendar.setTime(date); //将指定的日期赋给日历对象
        return calendar.get(Calendar.WEEK_OF_YEAR); //获取当前日期所在年的周号
    }

    /**
     * Returns getActualMaximum of WEEK_OF_MONTH under the same Monday-start rules. This is the
     * number of calendar rows the date's month spans, from 4 to 6.
     */
    private int getMaxWeekOfYear(Date date) {
        Calendar calendar = Calendar.getInstance(); // 获取一个Calendar对象
        calendar.setFirstDayOfWeek(Calendar.MONDAY); // 设置一周的第一天为星期一
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); // 设置日历对象的日期
        calendar.setMinimalDaysInFirstWeek(1); // 设置一年中第一周需要的最小天数
        calendar.setTime(date); // 将指定的日期赋给日历对象
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int weeks = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH); // 计算当前日期所在月有多少周
        return weeks;
    }

    private Date getFirstDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        return calendar.getTime();
    }

    private Date getFirstDayOfNextMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    /**
     * roll subtracts one day without carrying into the month field, so from day 1 it wraps to the
     * last day of the same month (31, 30, 29 or 28).
     */
    private Date getLastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    @SuppressLint("SimpleDateFormat")
    private String formatDate(final Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * With DAY_OF_WEEK fixed to Monday, the year plus week-of-year resolves to that week's Monday;
     * for week 1, this Monday can fall in the previous December. Years outside 1900 to 9999 are
     * rejected by throwing NullPointerException.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatWeekStart(final int year, final int wc) {
        if (year < 1900 || year > 9999) {
            throw new NullPointerException(
                    "年度必须大于等于1900年小于等于9999年");
        }

        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.WEEK_OF_YEAR, wc);
        return formatDate(c.getTime());
    }

    /**
     * Works like formatWeekStart, but DAY_OF_WEEK is set to Sunday. Under Monday-start weeks
     * Sunday is the week's last day, so this returns that week's Sunday.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatWeekEnd(final int year, final int wc) {
        if (year < 1900 || year > 9999) {
            throw new NullPointerException(
                    "年度必须大于等于1900年小于等于9999年");
        }

        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        c.setMinimalDaysInFirstWeek(1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.WEEK_OF_YEAR, wc);
        return formatDate(c.getTime());
    }

    /**
     * Rebuilds the week list for month m_Index from weekCount consecutive week numbers starting at
     * the month's firstWeek. m_Index must be a valid monthInfos index.
     */
    private void loadWeeks(int m_Index) {
        MonthInfo mi = (MonthInfo) monthInfos.get(m_Index);

        weekLabels = null;
        weekEntries = new ArrayList();
        weekLabels = new String[mi.weekCount];

        for (int i = 0; i < mi.weekCount; i++) {
            WeekEntry wi = new WeekEntry();
            // When the month starts mid-week, the first entry's Monday lies in the previous month.
            wi.startDate = formatWeekStart(mi.year, mi.firstWeek + i);
            wi.endDate = formatWeekEnd(mi.year, mi.firstWeek + i);
            wi.weekIndex = i + 1;
            weekEntries.add(wi);

            // substring(5) drops the "yyyy-" prefix, so each label reads MM-dd ~ MM-dd.
            weekLabels[i] = wi.startDate.substring(5, wi.startDate.length()) + " ~ "
                    + wi.endDate.substring(5, wi.endDate.length());
        }

        // The picker gets one value per label. The first week is then selected and shown, which
        // also sets selectedFirstDate.
        weekPicker.setMinValue(0);
        weekPicker.setMaxValue(weekLabels.length - 1);
        weekPicker.setDisplayedValues(weekLabels);
        weekPicker.setValue(0);
        weekPicker.invalidate();

        showWeek(0);
    }

    /**
     * Reads the entry at index without a range check, so index must lie within weekEntries.
     */
    private void showWeek(final int index) {
        WeekEntry we = (WeekEntry) weekEntries.get(index);
        selectedFirstDate = we.startDate;

        dateText.setText(weekLabels[index]);
    }

    /**
     * Moves back one week. From the first week of a month it loads the previous month and selects
     * that month's last week; from the first month it wraps to the last, current month.
     */
    public void selectPrevious() {
        int curMonthIndex = monthPicker.getValue();
        int curWeekIndex = weekPicker.getValue();

        if (curWeekIndex == 0) {
            if (curMonthIndex == 0) {
                monthPicker.setValue(monthLabels.length - 1);
                curMonthIndex = monthLabels.length - 1;
            } else {
                monthPicker.setValue(curMonthIndex - 1);
                curMonthIndex = curMonthIndex - 1;
            }
            // loadWeeks shows week 0, so the last week has to be selected explicitly after the
            // reload.
            loadWeeks(curMonthIndex);
            weekPicker.setValue(weekLabels.length - 1);

        } else {
            weekPicker.setValue(curWeekIndex - 1);
        }

        weekPicker.invalidate();
    }

    /**
     * Moves forward one week. From a month's last week it loads the next month at its first week;
     * from the last month it wraps to the first.
     */
    public void selectNext() {
        int curWeekIndex = weekPicker.getValue();
        int curMonthIndex = monthPicker.getValue();

        if (curWeekIndex == (weekEntries.size() - 1)) {
            if (curMonthIndex == (monthLabels.length - 1)) {
                loadWeeks(0);
                monthPicker.setValue(0);
            } else {
                loadWeeks(curMonthIndex + 1);
                monthPicker.setValue(curMonthIndex + 1);
            }
        } else {
            weekPicker.setValue(curWeekIndex + 1);
        }
    }

    /**
     * 设置本周到控件中
     */
    public void selectCurrentWeek() {
        monthPicker.setValue(monthInfos.size() - 2);

        // With Monday-start weeks and one-day first weeks, WEEK_OF_MONTH counts the week
        // containing the 1st as week 1. This matches the order loadWeeks builds, so thisWeek - 1
        // is the week index.
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(1);
        c.setTime(new Date());
        int thisWeek = c.get(Calendar.WEEK_OF_MONTH);
        AppLogger.debug("thisWeek: " + thisWeek);
        weekPicker.setValue(thisWeek - 1);

        showWeek(thisWeek - 1);
    }

    /**
     * @return 当前控件是否可见
     */
    public boolean getPickerVisible() {
        return pickerLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * @return 选着周第一天日期
     */
    public String getSelectedFirstDateOfWeek() {
        return this.selectedFirstDate;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.changedListener = listener;
    }

    public void setOnPreviousNextListener(OnPreviousNextListener listener){
        this.previousNextListener = listener;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden pickers take no layout space.
     */
    public void setPickerVisible(boolean isShow) {
        pickerLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
