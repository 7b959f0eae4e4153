/*
 * Shows a paged calendar with either one week or one month on each page, built on the library's
 * view-pager calendar base. The base class asks this fragment for the page count, the date at each
 * position, the position of a date and the page fragment to create, and all four answers depend on
 * the shared weekMode flag. Week pages count whole weeks from a fixed base instant, and month
 * pages count months from January 2000. Dates picked on a page reach onDateSelected and are passed
 * on with dispatchDateChanged. setWeekMode must rebuild the adapter after it changes the flag, so
 * that every page is computed again.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.priletec.rsbaselib.ui.calendar.CalendarUtils
import com.priletec.rsbaselib.ui.calendar.fragment.CalendarAbsViewFragment
import com.priletec.rsbaselib.ui.calendar.fragment.CalendarAbsViewPagerFragment
import com.priletec.rsbaselib.ui.calendar.fragment.CalendarMonthFragment
import com.priletec.rsbaselib.ui.calendar.fragment.CalendarWeekFragment
import com.priletec.rsbaselib.ui.calendar.view.CalendarViewPager
import com.dorlevik.speconsultation.R
import java.util.Calendar

/**
 * 功能：日历Fragment（周模式/月模式）
 */
class WorkDailyListCalendarFragment : CalendarAbsViewPagerFragment(),
    CalendarAbsViewFragment.OnDateSelectListener {
    /**
     * Passed to each week or month page. In week mode its value is also added as a day offset to
     * each page's start date.
     */
    val firstDayInWeek = CalendarUtils.FirstDayInWeek.SUNDAY

    /**
     * 周模式或者月模式
     */
    private var weekMode = true

    /**
     * The fragment starts in week mode, so it begins with one row; setWeekMode later switches
     * between one and six rows.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = getViewPager()
        if (viewPager is CalendarViewPager) {
            viewPager.setVerticalCount(1)
        } //判断如果viewPager是CalendarViewPager，使用方法setVerticalCount()设置日历显示的周数
    }

    override fun onDateSelected(calendar: Calendar) {
        dispatchDateChanged(calendar)
    }

    override fun findViewPager(view: View): ViewPager {
        return view.findViewById(R.id.work_daily_list_calendar_viewpager)
    }//  该方法需要返回一个ViewPager对象，用于显示日历的内容。
    override fun notifyDateSelected(calendar: Calendar) {}
    /**
     * Must agree with getDateAtPosition and positionForDate, because a date whose position is at
     * or past this count has no page.
     */
    override fun getPageCount(): Int {
        if (weekMode) {
            // 从基点起算的周数 + 1
            val count = 2661 + 1
            return count
        } else {
            return 600
        }
    }//表示共有多少页，在某个时间段中共有多少个页面。

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Because the parent is null, the layout parameters of the root view in the XML are not
        // applied.
        return inflater.inflate(R.layout.work_daily_list_calendar_fragment, null)
    }

    override fun getDateAtPosition(position: Int): Calendar {
        val calendar = Calendar.getInstance()
        if (weekMode) {
            // 基点时间加上 position 个星期数
            calendar.clear()
            calendar.timeInMillis = 946137600000L

            // Example: position 3 gives the base instant plus 21 days plus firstDayInWeek.value
            // days.
            calendar.add(Calendar.DAY_OF_MONTH, position * 7 + firstDayInWeek.value)
        } else {
            var position = position
            // The increment pairs with month - 1 below. Position 0 becomes 1, which gives year 0
            // and month 1, so MONTH is 0 and the page is January 2000.
            position++
            // 2000-01-01 加上 position 个月数
            val year = position / 12
            val month = position % 12
            calendar.clear()
            calendar[Calendar.YEAR] = 2000 + year
            // For positions 11, 23 and so on the remainder is 0, so MONTH becomes -1. The lenient
            // Calendar rolls that back to December of the year before, so position 11 is December
            // 2000.
            calendar[Calendar.MONTH] = month - 1
            calendar[Calendar.DAY_OF_MONTH] = 1
            calendar[Calendar.HOUR_OF_DAY] = 1
        }
        return calendar
    }//该方法将根据ViewPager相应的position位置，返回该position位置所对应的日期。

    override fun createPage(
        inflater: LayoutInflater?,
        position: Int,
        data: Any?
    ): Fragment {
        val calendar = getDateAtPosition(position)
        return if (weekMode) {
            CalendarWeekFragment.newInstance(calendar, firstDayInWeek)
        } else {
            CalendarMonthFragment.newInstance(calendar, firstDayInWeek)
        }
    }//该方法需要返回一个Fragment，该Fragment会被添加到ViewPager中，以供显示。

    /**
     * Casts the page to CalendarAbsViewFragment, which throws ClassCastException for any other
     * type, and makes this fragment its date-select listener so that its selections reach
     * onDateSelected.
     */
    override fun destroyPage(
        page: Any?,
        position: Int,
        data: Any?
    ) {
        (page as CalendarAbsViewFragment).setOnDateSelectListener(this)
    }


    override fun positionForDate(calendar: Calendar): Int {
        if (weekMode) {
            // 从基点时间起算的周数
            val position = ((calendar.timeInMillis - 946137600000L) / (1000 * 3600 * 24 * 7)).toInt()
            return position
        } else {
            // 基点为2000年
            return (calendar[Calendar.YEAR] - 2000) * 12 +
                    calendar[Calendar.MONTH]
        }
    }//该方法将根据特定的日期，返回该日期在ViewPager中位于的页面。

    /**
     * 选择今天日期
     */
    fun selectToday() {
        val today = Calendar.getInstance()
        // Sends today to the listeners first; selectDate then moves the pager to it.
        onDateSelected(today)
        selectDate(today) //手动选择某一个具体日期
    }

    fun setWeekMode(weekMode: Boolean) {
        // The flag must change before setAdapter, because the new adapter reads getPageCount and
        // createPage in the current mode.
        this.weekMode = weekMode
        val viewPager = getViewPager()
        if (viewPager is CalendarViewPager) {
            // Six rows for a month page, one row for a week page.
            viewPager.setVerticalCount(if (this.weekMode) 1 else 6)
            //判断如果viewPager是CalendarViewPager，使用方法setVerticalCount()设置日历显示的周数
        }
        viewPager.setAdapter(getPagerAdapter())
        // Jumps to the current date, because each position stands for a different date in the
        // other mode.
        selectDate(Calendar.getInstance())
    }
}
