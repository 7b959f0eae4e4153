/*
 * Combines five wheels for year, month, day, hour and minute, each backed by a numeric adapter,
 * into one picker inflated from a layout. Wheel positions are zero-based item indexes, and the
 * getters turn them back into values: years start at 1901, months and days at 1, and hours and
 * minutes at 0. The day wheel's maximum follows the chosen month through setDate and
 * updateDayRange, the latter run when the year or month wheel stops scrolling. A value change on
 * any wheel reports the full current date and time to the registered listener.
 */
package com.priletec.rsbaselib.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dorlevik.rssdk.view.spinnerwheel.AbstractWheel;

import wheel.OnWheelScrollListener;
import wheel.OnWheelChangedListener;

import wheeladapter.NumericWheelAdapter;

import sdkres.SdkViewResIds;
import sdkres.SdkLayoutResIds;

import app.res4.LayoutResIds;
import app.res4.ViewResIds;

import java.util.Calendar;

/**
 * 请使用xml创建实例：
 * <p/>
 * <com.priletec.rsbaselib.view.RsDatePickerView
 * android:id="@+id/rs_datepicker_view"
 * android:layout_width="match_parent"
 * android:layout_height="match_parent"
 * android:visibility="visible" />
 *
 */
public class RsDatePickerView extends FrameLayout implements OnWheelChangedListener, OnWheelScrollListener {
    public AbstractWheel yearWheel = null, monthWheel = null, dayWheel = null, hourWheel = null, minuteWheel = null;
    public NumericWheelAdapter yearAdapter = null;
    public NumericWheelAdapter monthAdapter = null;
    public NumericWheelAdapter dayAdapter = null;
    public NumericWheelAdapter hourAdapter = null;
    public NumericWheelAdapter minuteAdapter = null;

    /**
     * Five four-bit groups, one per wheel, from year in the highest group to minute in the lowest;
     * the default sets all of them. A change made later takes effect only after
     * applyVisibilityMask is called.
     */
    public long visibilityMask = 0xfffffL;
    public OnDateChangedListener dateChangedListener = null;

    public RsDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the parent in both directions (-1 is MATCH_PARENT).
        this.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        View.inflate(getContext(), LayoutResIds.rs_date_timepicker_layout, this);

        this.yearWheel = (AbstractWheel) this.findViewById(ViewResIds.date_timepick_year);
        this.monthWheel = (AbstractWheel) this.findViewById(ViewResIds.date_timepick_month);
        this.dayWheel = (AbstractWheel) this.findViewById(ViewResIds.date_timepick_day);
        this.hourWheel = (AbstractWheel) this.findViewById(ViewResIds.date_timepick_hour);
        this.minuteWheel = (AbstractWheel) this.findViewById(ViewResIds.date_timepick_minute);

        // Runs before the adapters are set up, since it only touches visibility, using the default
        // mask.
        this.applyVisibilityMask();

        // Covers years 1901 to 2100, so item index = year − 1901; getYear and setDate rely on this
        // base.
        this.yearAdapter = new NumericWheelAdapter(getContext(), 1901, 2100);
        this.yearWheel.setViewAdapter(this.yearAdapter);
        this.yearAdapter.setItemResource(SdkLayoutResIds.date_timepicker_item_layout);
        this.yearAdapter.setItemTextResource(SdkViewResIds.date_timepicker_item_text);
        this.yearAdapter.setTextTypeface(Typeface.DEFAULT);
        this.yearWheel.setCyclic(true);
        // Only the year and month wheels get a scrolling listener, because only they change how
        // many days the month has.
        this.yearWheel.addScrollingListener(this);
        this.yearWheel.addChangingListener(this);

        this.monthAdapter = new NumericWheelAdapter(getContext(), 1, 12, "%02d");
        this.monthWheel.setViewAdapter(this.monthAdapter);
        this.monthAdapter.setItemResource(SdkLayoutResIds.date_timepicker_item_layout);
        this.monthAdapter.setItemTextResource(SdkViewResIds.date_timepicker_item_text);
        this.monthAdapter.setTextTypeface(Typeface.DEFAULT);
        this.monthWheel.setCyclic(true);
        this.monthWheel.addScrollingListener(this);
        this.monthWheel.addChangingListener(this);

        this.dayAdapter = new NumericWheelAdapter(getContext(), 1, 31, "%02d");
        this.dayWheel.setViewAdapter(this.dayAdapter);
        this.dayAdapter.setItemResource(SdkLayoutResIds.date_timepicker_item_layout);
        this.dayAdapter.setItemTextResource(SdkViewResIds.date_timepicker_item_text);
        this.dayAdapter.setTextTypeface(Typeface.DEFAULT);
        this.dayWheel.setCyclic(true);
        // The day wheel registers only a changing listener, because its own scrolling never
        // requires the day range to be recomputed.
        this.dayWheel.addChangingListener(this);

        this.hourAdapter = new NumericWheelAdapter(getContext(), 0, 23, "%02d");
        this.hourWheel.setViewAdapter(this.hourAdapter);
        this.hourAdapter.setItemResource(SdkLayoutResIds.date_timepicker_item_layout);
        this.hourAdapter.setItemTextResource(SdkViewResIds.date_timepicker_item_text);
        this.hourAdapter.setTextTypeface(Typeface.DEFAULT);
        this.hourWheel.setCyclic(true);
        this.hourWheel.addChangingListener(this);

        this.minuteAdapter = new NumericWheelAdapter(getContext(), 0, 59, "%02d");
        this.minuteWheel.setViewAdapter(this.minuteAdapter);
        this.minuteAdapter.setItemResource(SdkLayoutResIds.date_timepicker_item_layout);
        this.minuteAdapter.setItemTextResource(SdkViewResIds.date_timepicker_item_text);
        this.minuteAdapter.setTextTypeface(Typeface.DEFAULT);
        this.minuteWheel.setCyclic(true);
        this.minuteWheel.addChangingListener(this);

        // Starts on the current system time, which also sets the day range for the current month.
        setDateMillis(System.currentTimeMillis());
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        // Re-clamps the day once year or month settles; for example, day 31 becomes 30 after
        // scrolling to a 30-day month.
        updateDayRange();
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {

    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        String msg = "oldValue = " + oldValue + ", newValue = " + newValue;

        // Reports all five values read back from the wheels, whichever wheel moved.
        if (dateChangedListener != null) {
            dateChangedListener.onDateChanged(getYear(), getMonthOfYear(),
                    getDayOfMonth(), getHourOfDay(), getMinute());
        }
    }

    public final void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    public static interface OnDateChangedListener {
        void onDateChanged(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute);
    }

    /**
     * 设定日期
     */
    public void setDate(int year, int monthOfYear, int dayOfMonth,
                        int hourOfDay, int minute) {
        // Inputs are calendar values converted to zero-based items: year 1950 becomes item 49, and
        // month 3 becomes item 2.
        yearWheel.setCurrentItem(year - 1901);
        monthWheel.setCurrentItem(monthOfYear - 1);

        Calendar cday = Calendar.getInstance();
        cday.set(Calendar.YEAR, year);
        cday.set(Calendar.MONTH, monthOfYear - 1);
        // Day 1 is set before the month length is requested, so a current day such as 31 cannot
        // spill into the next month when the calendar recomputes its fields.
        cday.set(Calendar.DAY_OF_MONTH, 1);
        int maxDays = cday.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Clamps to the month length: a requested day 31 in a 30-day month becomes 30, which is
        // item 29.
        dayOfMonth = dayOfMonth > maxDays ? maxDays : dayOfMonth;
        if (maxDays != -1) {
            dayAdapter.setMaxValue(maxDays);
        }
        dayWheel.setCurrentItem(dayOfMonth - 1);

        // Hours and minutes start at 0, so each value is its own item index.
        hourWheel.setCurrentItem(hourOfDay);
        minuteWheel.setCurrentItem(minute);
    }

    public void setDateMillis(long dateMillis) {
        Calendar cday = Calendar.getInstance();
        cday.setTimeInMillis(dateMillis);

        // Calendar.MONTH is zero-based, hence the +1 here, which setDate subtracts again.
        setDate(
                cday.get(Calendar.YEAR),
                cday.get(Calendar.MONTH) + 1,
                cday.get(Calendar.DAY_OF_MONTH),
                cday.get(Calendar.HOUR_OF_DAY),
                cday.get(Calendar.MINUTE)
        );
    }

    /**
     * Applies the same clamping as setDate, driven by the wheels' current year and month instead
     * of arguments.
     */
    public void updateDayRange() {
        Calendar cday = Calendar.getInstance();
        cday.set(Calendar.YEAR, getYear());
        cday.set(Calendar.MONTH, getMonthOfYear() - 1);
        cday.set(Calendar.DAY_OF_MONTH, 1);
        int maxDays = cday.getActualMaximum(Calendar.DAY_OF_MONTH);

        int dayOfMonth = getDayOfMonth();
        dayOfMonth = dayOfMonth > maxDays ? maxDays : dayOfMonth;

        if (maxDays != -1) {
            dayAdapter.setMaxValue(maxDays);
        }
        dayWheel.setCurrentItem(dayOfMonth - 1);
    }

    public int getDayOfMonth() {
        return dayWheel.getCurrentItem() + 1;
    }

    public int getHourOfDay() {
        return hourWheel.getCurrentItem();
    }

    public int getMinute() {
        return minuteWheel.getCurrentItem();
    }

    public int getMonthOfYear() {
        return monthWheel.getCurrentItem() + 1;
    }

    public int getYear() {
        return yearWheel.getCurrentItem() + 1901;
    }

    /**
     * A wheel is visible only when all four bits of its group are set, so a mask of 0x7ffff would
     * hide the year wheel and show the others.
     */
    public final void applyVisibilityMask() {
        this.setViewVisible(yearWheel, (visibilityMask & 0xf0000L) == 0xf0000L);
        this.setViewVisible(monthWheel, (visibilityMask & 0xf000L) == 0xf000L);
        this.setViewVisible(dayWheel,   (visibilityMask & 0xf00L) == 0xf00L);
        this.setViewVisible(hourWheel,  (visibilityMask & 0xf0L) == 0xf0L);
        this.setViewVisible(minuteWheel,(visibilityMask & 0xfL) == 0xfL);
    }

    public void setDateChangedListener(OnDateChangedListener dateChangedListener) {
        this.dateChangedListener = dateChangedListener;
    }
}
