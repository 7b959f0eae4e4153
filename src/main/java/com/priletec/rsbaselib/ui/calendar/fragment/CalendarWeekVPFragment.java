/*
 * Week-paged calendar: each ViewPager page is a CalendarWeekFragment for one seven-day span, and
 * page indexes map to dates by a fixed base time plus whole weeks. When the adapter binds a page,
 * this fragment becomes the page's OnDateSelectListener, so a tap reaches
 * WeekVPListener.onWeekDateChanged. A swipe reaches onWeekDateSelected through notifyDateSelected,
 * and a click on the expand image calls onExpand. The host sets the listener with setListener;
 * every callback is skipped while it is null.
 */
package com.priletec.rsbaselib.ui.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.priletec.rsbaselib.ui.calendar.CalendarUtils;
import com.priletec.rsbaselib.ui.calendar.view.CalendarViewPager;

import java.util.Calendar;

import app.util2.ViewFinder;

import app.res4.ViewResIds;
import app.res4.LayoutResIds;

/**
 * 周日历控件，按周分页
 *
 */
public class CalendarWeekVPFragment extends CalendarAbsViewPagerFragment implements CalendarAbsViewFragment.OnDateSelectListener, View.OnClickListener {

    /**
     * 周日历回调监听
     */
    public interface WeekVPListener {
        /**
         * 展开周日历
         */
        void onExpand();

        /**
         * 日期发生变化，如果点击，或者滑动日历时发生
         * @param calendar 日期
         */
        void onWeekDateChanged(Calendar calendar);

        /**
         * 日期滑动并且停止后回调
         * @param calendar 日期
         */
        void onWeekDateSelected(Calendar calendar);
    }

    /** 周日历回调监听 */
    public WeekVPListener weekListener = null;

    /** 周起始日 */
    public CalendarUtils.FirstDayInWeek firstDayInWeek = CalendarUtils.FirstDayInWeek.SUNDAY;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResIds.calendar_week_vp_fragment, null);
    }

    @Override
    public ViewPager findViewPager(View view) {
        return (ViewPager) view.findViewById(ViewResIds.calendar_week_viewpager);
    }

    @Override
    public Fragment createPage(LayoutInflater inflater, int position, Object params) {
        // firstDayInWeek is read when a page is created, so changing it later affects only pages
        // created after that.
        return (CalendarWeekFragment) CalendarWeekFragment.newInstance(getDateAtPosition(position), firstDayInWeek);
    }

    /**
     * Reached through PagerItemCallback.bindItem; it makes this fragment the page's date-select
     * listener. The cast holds because createPage creates every page.
     */
    @Override
    public void destroyPage(Object view, int position, Object params) {
        ((CalendarWeekFragment) view).setOnDateSelectListener(this);
    }

    @Override
    public void notifyDateSelected(Calendar calendar) {
        if(weekListener != null) {
            weekListener.onWeekDateSelected(calendar);
        }
    }

    @Override
    public int getPageCount() {
        // 总周数
        int s = 4226;
        // Positions run from 0 to s, so the count is s + 1 (4227 pages).
        return s + 1;
    }

    @Override
    public Calendar getDateAtPosition(int position) {
        // clear followed by setTimeInMillis starts every page from the same base instant, whatever
        // the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(946137600000L);
        // Adds whole weeks plus the first-weekday offset in days. For example, position 2 with an
        // offset of 1 gives the base plus 15 days.
        calendar.add(Calendar.DATE, (position * 7) + firstDayInWeek.getValue());
        return calendar;
    }

    @Override
    public int positionForDate(Calendar calendar) {
        // This is the inverse of getDateAtPosition: remove the base time and the offset (86400000
        // ms per day), then divide by one week (604800000 ms) with truncation. Base plus 15 days
        // with offset 1 gives 14 days, so page 2; base plus 17 days also gives page 2.
        int position = (int) ((calendar.getTimeInMillis() - 946137600000L - firstDayInWeek.getValue() * 86400000L) / 604800000L);
        return position;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the expand image is handled; clicks on any other view are ignored.
        if(id == ViewResIds.calendar_week_expand_img) {
            if(weekListener != null) {
                weekListener.onExpand();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so that getViewPager returns the pager it found.
        super.onViewCreated(view, savedInstanceState);
        ViewFinder.findAndBindClick(view, ViewResIds.calendar_week_expand_img, this);
        ViewPager viewPager = getViewPager();
        // A week shows a single row, so the pager's height is capped at one cell height.
        if(viewPager instanceof CalendarViewPager) {
            ((CalendarViewPager) viewPager).setVerticalCount(1);
        }
    }

    /**
     * 监听选择的日期
     * @param calendar 日期
     */
    @Override
    public void onDateSelected(Calendar calendar) {
        if(weekListener != null) {
            weekListener.onWeekDateChanged(calendar);
        }
    }

    /**
     * 设置周日历滑动，或者点击回调监听
     * @param listener WeekVPListener
     */
    public void setListener(WeekVPListener listener) {
        // Passing null turns all week callbacks off.
        this.weekListener = listener;
    }
}
