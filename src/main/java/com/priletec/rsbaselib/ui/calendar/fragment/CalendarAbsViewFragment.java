/*
 * Shows one month as a grid of CalendarBean cells. onViewCreated reads the date and the first
 * weekday from the arguments, falling back to now and Sunday, then builds the selector and adapter
 * and starts loadCalendarData. The beans are built in a TaskRunner background step; the result
 * sets the row spacing, selects the 1st of the month and fills the adapter. A tap hands the cell's
 * Calendar to the OnDateSelectListener and moves the selection, and updateSelection maps a date to
 * a cell by counting days from the first cell.
 */
package com.priletec.rsbaselib.ui.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.priletec.rsbaselib.ui.calendar.CalendarUtils;
import com.priletec.rsbaselib.ui.calendar.bean.CalendarBean;
import com.priletec.rsbaselib.ui.fragment.EHRBaseFragment;
import com.priletec.rsbaselib.utils.EXTRA;

import app.calendar.ui.CalendarAdapter;

import app.list.adapter.ViewCreatorAdapter;

import task.AsyncTaskCallback;
import task.TaskRunner;

import app.util2.IntentExtras;
import app.util2.ScreenUtils;

import app.res4.LayoutResIds;
import app.res4.ViewResIds;

import java.util.Calendar;
import java.util.List;

public abstract class CalendarAbsViewFragment extends EHRBaseFragment
        implements AdapterView.OnItemClickListener {

    public LayoutInflater inflater = null;
    public GridView gridView = null;
    public ViewCreatorAdapter<CalendarBean> adapter = null;

    public CalendarAdapter selector = null;
    public Calendar today = null, currentDate = null;

    public CalendarUtils.FirstDayInWeek firstDayInWeek = null;

    public OnDateSelectListener listener = null;

    /**
     * Cell width in pixels, computed once in onViewCreated and reused for row spacing.
     */
    public int itemWidth = 0;

    public ViewCreatorAdapter<CalendarBean> getAdapter() {
        return adapter;
    }

    public List<CalendarBean> getMonthBeans(Calendar localCal) {
        return CalendarUtils.getMonthBeans(localCal, firstDayInWeek);
    }

    /**
     * 日期点击事件接口，暴露此事件给使用者
     */
    public interface OnDateSelectListener {
        void onDateSelected(Calendar localCal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(LayoutResIds.calendar_base_fragment, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View selectView, int position, long id) {
        new StringBuilder().append("[onItemClick] position = ").append(adapter.getItem(position).calendar.toString());
        if (listener != null) {
            listener.onDateSelected(getAdapter().getItem(position).calendar);
        }
        // 设置选择背景和选中样式
        selector.setSelectedPosition(position);
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (0 == itemWidth) {
            // A seventh of the first value from ScreenUtils.getScreenSize, rounded: 1080 / 7 =
            // 154.3, plus 0.5, truncates to 154.
            itemWidth = (int) ((float) ScreenUtils.getScreenSize(getActivity())[0] / 7 + 0.5f); // 每一个Item的宽度
        }
        gridView = (GridView) view.findViewById(ViewResIds.calendar_base_gridview);
        if (getArguments() != null) {
            currentDate = (Calendar) getArguments().getSerializable(IntentExtras.EXTRA_DATA);
            firstDayInWeek = (CalendarUtils.FirstDayInWeek) getArguments().getSerializable(EXTRA.firstDayInWeek);
        }
        if (currentDate == null) {
            currentDate = Calendar.getInstance();
        }
        today = Calendar.getInstance();
        if (firstDayInWeek == null) {
            firstDayInWeek = CalendarUtils.FirstDayInWeek.SUNDAY;
        }
        // The selector has to exist before loadCalendarData, whose result handler sets its
        // selected position.
        selector = createSelector();
        adapter = new ViewCreatorAdapter<CalendarBean>(inflater, selector);
        gridView.setAdapter(adapter);
        loadCalendarData(currentDate);
        gridView.setOnItemClickListener(this);
    }

    /**
     * 获取周起始天数(默认周日)
     *
     * @return
     */
    public CalendarUtils.FirstDayInWeek getFirstDayInWeek() {
        return firstDayInWeek;
    }

    /**
     * 判断第一排，前面可以放几个空白区域
     * - 在选中当前月的状态，全部显示
     * - 其他情况，根据后面的日期判断
     *
     * @param calBeans
     * @return 前面空白的个数
     */
    public int getLeadingBlankCount(List<CalendarBean> calBeans) {
        if (calBeans == null || calBeans.size() == 0) {
            return 0;
        }
        // A grid whose first cell falls in currentDate's month starts on the 1st, so nothing comes
        // before it.
        boolean isCurrentMonth = (calBeans.get(0).yearInt == currentDate.get(Calendar.YEAR)
                && calBeans.get(0).monthInt == (currentDate.get(Calendar.MONTH) + 1));
        if (isCurrentMonth) {// 当前月时，全部显示
            return 0;
        } else {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(calBeans.get(0).calendar.getTimeInMillis());
            int calDate = cal1.get(Calendar.DATE);
            int maxDate = cal1.getActualMaximum(Calendar.DATE);
            // Cells left in the first cell's month after it, plus 1 for that cell: a first cell on
            // the 28th of a 30-day month gives 2, so 3 leading cells.
            int remainingDate = maxDate - calDate;
            if (remainingDate >= calBeans.size()) {
                return 0;
            } else {
                return remainingDate + 1;
            }
        }
    }

    /**
     * 获取某个月有多少行
     *
     * @param data
     * @return
     */
    public final int getWeekRowCount(List<CalendarBean> data) {
        // Rounds up to whole weeks: 35 cells give 5 rows and 36 give 6; an empty list gives 1,
        // because -1 / 7 is 0 in Java.
        int weekCount = ((data.size() - 1) / 7) + 1;
        return weekCount;
    }


    public CalendarAdapter createSelector() {
        return new CalendarAdapter(getActivity(), currentDate);
    }


    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void updateSelection(Calendar localCal) {
        if (selector != null && adapter != null && adapter.getCount() != 0) {
            Calendar first = adapter.getItem(0).calendar;
            // Zone and daylight offsets turn both instants into local time, so whole-day division
            // counts calendar days: a first cell on Sunday at 00:00 and a date on Wednesday at
            // 15:00 give 3.
            long start = first.getTimeInMillis() + first.get(Calendar.ZONE_OFFSET) + first.get(Calendar.DST_OFFSET);
            long end = localCal.getTimeInMillis() + localCal.get(Calendar.ZONE_OFFSET) + localCal.get(Calendar.DST_OFFSET);
            int position = (int) ((end - start) / (24 * 60 * 60 * 1000));
            if (position <= adapter.getCount()) {
                // 设置选择背景和选中样式
                selector.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
            }
        }
    }

    public void loadCalendarData(final Calendar date) {

        TaskRunner.execute(new AsyncTaskCallback<List<CalendarBean>>() {

            @Override
            public List<CalendarBean> doInBackground(Object... args) {
                // getMonthBeans uses this fragment's firstDayInWeek, which onViewCreated sets
                // before it calls this method.
                return getMonthBeans(date);
            }

            @Override
            public void onPostExecute(List<CalendarBean> data) {
                // A null or empty result leaves the grid unchanged.
                if (data != null && data.size() != 0) {
                    // weekCount is the number of rows short of six, and each one adds a fifth of
                    // the cell width to the spacing: five rows with 154-pixel cells give 30.
                    int weekCount = 6 - getWeekRowCount(data);
                    int verticalSpacing = weekCount * itemWidth / 5;
                    gridView.setVerticalSpacing(verticalSpacing);
                    // Selects the cell just after the previous month's leading cells, which is the
                    // 1st of the shown month.
                    selector.setSelectedPosition(getLeadingBlankCount(data));
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
