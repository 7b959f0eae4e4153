/*
 * Month page of the calendar: a static factory that puts the date and the first weekday into the
 * fragment's arguments, with all other behaviour inherited from CalendarAbsViewFragment.
 */
package com.priletec.rsbaselib.ui.calendar.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.priletec.rsbaselib.ui.calendar.CalendarUtils;
import com.priletec.rsbaselib.utils.EXTRA;

import java.util.Calendar;

import app.util2.IntentExtras;

/**
 * 日历展示控件 -- 月
 *
 */
public class CalendarMonthFragment extends CalendarAbsViewFragment {

    /**
     * 获取日历控件实例
     * @param calendar 日期
     * @param firstDayInWeek 一周的开始天
     * @return 日历控件实例
     */
    public static Fragment newInstance(Calendar calendar, CalendarUtils.FirstDayInWeek firstDayInWeek) {
        Fragment fragment = new CalendarMonthFragment();
        Bundle args = new Bundle();
        // Values go in the arguments Bundle because the FragmentManager keeps arguments when it
        // re-creates the fragment, which constructor parameters would not survive.
        args.putSerializable(IntentExtras.EXTRA_DATA, calendar);
        args.putSerializable(EXTRA.firstDayInWeek, firstDayInWeek);
        fragment.setArguments(args);

        return fragment;
    }
}
