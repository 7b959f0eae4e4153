/*
 * Week page of the calendar, built by the same kind of factory as the month page, which stores the
 * date and the first weekday as arguments. It overrides two inherited hooks: its beans come from
 * CalendarUtils.getWeekBeans using the first weekday, and it reports no leading blank cells.
 */
package com.priletec.rsbaselib.ui.calendar.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.priletec.rsbaselib.ui.calendar.CalendarUtils;
import com.priletec.rsbaselib.ui.calendar.bean.CalendarBean;
import com.priletec.rsbaselib.utils.EXTRA;

import java.util.Calendar;
import java.util.List;

import app.util2.IntentExtras;

/**
 * <p>日历展示控件 -- 周</p>
 *
 */
public class CalendarWeekFragment extends CalendarAbsViewFragment {
    /**
     * 获取日历控件实例
     * @param calendar 日期
     * @param firstDayInWeek 一周的开始天
     * @return 日历控件实例
     */
    public static Fragment newInstance(Calendar calendar, CalendarUtils.FirstDayInWeek firstDayInWeek) {
        Fragment fragment = new CalendarWeekFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntentExtras.EXTRA_DATA, calendar);
        args.putSerializable(EXTRA.firstDayInWeek, firstDayInWeek);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public List<CalendarBean> getMonthBeans(Calendar calendar) {
        // The week is computed from the given calendar and the first weekday that
        // getFirstDayInWeek supplies.
        return CalendarUtils.getWeekBeans(calendar, getFirstDayInWeek());
    }

    @Override
    public int getLeadingBlankCount(List<CalendarBean> calendars) {
        // Always zero, so no blank cells come before the first bean, whatever the list holds.
        return 0;
    }
}
