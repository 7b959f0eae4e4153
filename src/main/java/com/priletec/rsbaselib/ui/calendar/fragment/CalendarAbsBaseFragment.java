/*
 * Keeps a month pager and a week fragment on the same selected date. A tap on a month page arrives
 * in onDateSelected, which dispatches the change, selects the date in the week fragment and
 * updates the shown date. A change from the week goes the other way, into this pager's selectDate.
 * Month positions count months from January 2000 through positionForDate and getDateAtPosition.
 * weekFragment stays null until onActivityCreated builds it, so the calls that reach the week need
 * that step to have run.
 */
package com.priletec.rsbaselib.ui.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priletec.rsbaselib.ui.calendar.CalendarUtils;

import java.util.Calendar;

public abstract class CalendarAbsBaseFragment extends CalendarAbsViewPagerFragment
        implements CalendarWeekVPFragment.WeekVPListener, CalendarAbsViewFragment.OnDateSelectListener {

    public CalendarWeekVPFragment weekFragment = null;
    /**
     * Passed to every month page so that its grid starts on this weekday.
     */
    public CalendarUtils.FirstDayInWeek firstDayInWeek = CalendarUtils.FirstDayInWeek.SUNDAY;

    /**
     * @see {@link CalendarAbsViewFragment.OnDateSelectListener#onDateSelected(Calendar)}
     * 月份页点击事件
     * - 同步-周
     *
     * @param localCal
     */
    @Override
    public void onDateSelected(Calendar localCal) {
        dispatchDateChanged(localCal);
        weekFragment.selectDate(localCal);
        updateDisplayDate(localCal);
    }

    /**
     * 周页点击事件
     * - 同步-月
     *
     * @param localCal
     */
    @Override
    public void onWeekDateChanged(Calendar localCal) {
        dispatchDateChanged(localCal);
        selectDate(localCal);
        updateDisplayDate(localCal);
    }

    /**
     * 只同步月份页的选中日期
     *
     * @param localCal
     */
    @Override
    public void onWeekDateSelected(Calendar localCal) {
        // Unlike onWeekDateChanged, this neither dispatches the change nor updates the shown date.
        selectDate(localCal);
    }

    /**
     * 只同步周页的选中日期
     *
     * @param localCal
     */
    @Override
    public void notifyDateSelected(Calendar localCal) {
        weekFragment.selectDate(localCal);
    }

    public CalendarWeekVPFragment getWeekFragment() {
        return weekFragment;
    }

    /**
     * 创建周
     *
     * @return
     */
    public abstract CalendarWeekVPFragment createWeekFragment();

    /**
     * 更新显示日期
     *
     * @param localCal
     */
    public abstract void updateDisplayDate(Calendar localCal);

    /**
     * @see {@link #createWeekFragment()}
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        weekFragment = createWeekFragment();
    }

    /**
     * 创建月
     *
     * @param inflater
     * @param position    ViewPager的游标
     * @param currentData 当前游标对应的tag(getParam对应)
     * @return
     */
    @Override
    public Fragment createPage(LayoutInflater inflater, int position, Object currentData) {
        return CalendarMonthFragment.newInstance(getDateAtPosition(position), firstDayInWeek);
    }

    @Override
    public int getPageCount() {
        // 600 pages cover 50 years of months, from January 2000 to December 2049.
        return 50 * 12 + 0;
    }

    @Override
    public void destroyPage(Object destroyFragment, int position, Object destroyParam) {
        ((CalendarMonthFragment) destroyFragment).setOnDateSelectListener(this);
    }

    /**
     * 获取时间对应的pos
     *
     * @param localCal
     * @return pos
     */
    @Override
    public int positionForDate(Calendar localCal) {
        // Calendar.MONTH is 0-based, so March 2024 gives 24 * 12 + 2 = 290.
        return (localCal.get(Calendar.YEAR) - 2000) * 12 + localCal.get(Calendar.MONTH);
    }

    /**
     * pos对应的时间引用
     *
     * @param pos
     * @return
     */
    @Override
    public Calendar getDateAtPosition(int pos) {
        Calendar retCal = Calendar.getInstance();
        // Shifting by one before the split makes December month 0, which is set as -1 and rolled
        // back by the lenient Calendar. pos 11 becomes 12: year 2001, month -1, so December 2000.
        // pos 290 becomes 291, giving March 2024.
        pos++;
        int tempYear = pos / 12;
        int tempMonth = pos % 12;
        retCal.clear();
        retCal.set(Calendar.YEAR, 2000 + tempYear);
        retCal.set(Calendar.MONTH, tempMonth - 1);
        retCal.set(Calendar.DATE, 1);
        retCal.set(Calendar.HOUR_OF_DAY, 1);
        return retCal;
    }
}
