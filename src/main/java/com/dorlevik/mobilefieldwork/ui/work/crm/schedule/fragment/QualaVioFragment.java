/*
 * Shows a scrolling list with one row per calendar day, starting with the previous, current and
 * next month, and adds a further month at either end as the user scrolls near it. Schedule entries
 * returned by ScheduleHomeLoader are attached to day rows by date. Row callbacks open add, edit,
 * detail and delete flows, and add, edit and detail results trigger a reload. The presenters must
 * be built in onActivityCreated before anything can load or delete. Delete state is held in fields
 * from onDelete until onScheduleDelFinish.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.priletec.rsbaselib.ui.calendar.fragment.CalendarAbsBaseListViewFragment;
import com.priletec.rsbaselib.ui.calendar.view.DragFoldLayout;
import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioCallLogListActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.QualaVioHomeBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.QualaVioListItemBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmContractDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmBusinessDetailActivity;
import com.dorlevik.speconsultation.R;

import app.bottomsheet.BottomSelectItemBean;
import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.ui.OnDialogClickListener;
import app.util.DateUtil;
import app.list.adapter.ViewHolderAdapter;
import crm.schedule.QualaVioAdapter;
import qualavio.QualaVioIntentFactory;
import app.schedule.ScheduleDeleteRequest;
import app.schedule.ScheduleHomeLoader;
import app.schedule2.ScheduleDeleteCallback;
import app.schedule2.ScheduleHomeView;
import dialog.OnDialogItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 类描述：CRM日程
 */
public class QualaVioFragment extends CalendarAbsBaseListViewFragment<QualaVioListItemBean> implements
        ScheduleHomeView, QualaVioAdapter.OnScheduleClickListener, ScheduleDeleteCallback {
    /**
     * First visible index handled by the last onScroll; -1 ensures the first callback is
     * processed, and repeats of the same index are ignored.
     */
    public int lastScrollPosition = -1;
    /**
     * Set while a prepended month is queued through runDelayed and cleared when it is applied, so
     * scroll callbacks during the 100 ms wait cannot queue the same month again.
     */
    public boolean isLoadingPrevious = false;
    public boolean isLoadingNext = false;
    /**
     * Set only when an idle scroll starts a load and cleared in onScheduleHomeLoaded, so only one
     * such load is outstanding at a time.
     */
    public boolean isHomeDataPending = false;
    /**
     * Kept in a field because the menu's click listener reads it later, when it passes it to the
     * add screen as EXTRA_DATA.
     */
    public long selectedTimeMillis = 0;
    /**
     * Both presenters are null until onActivityCreated, and every load or delete call relies on
     * that having run.
     */
    public ScheduleHomeLoader homePresenter = null;
    public ScheduleDeleteRequest deletePresenter = null;
    /**
     * Written by dispatchDateChanged and formatted as the title by getScheduleHomeTitle.
     */
    public long searchTimeMillis = 0;
    /**
     * Set together by onDelete. The delete request reads the id through getScheduleIdForDel, and
     * onScheduleDelFinish uses the other three fields to remove the entry locally. A second
     * onDelete before the first finishes overwrites all four fields.
     */
    public String scheduleIdForDel;
    public int pendingItemPosition;
    public int pendingItemIndex;
    public boolean pendingItemIsCross;

    @Override
    public void onDelete(int position, int clickItemPosition, boolean isCross) {
        WorkQualaVioInfoBean item = null;
        // isCross selects getKuaTianList, otherwise getUnKuaTianList. onEdit, onDayItemClick and
        // onScheduleDelFinish repeat the same choice, so these indices must refer to the same
        // list.
        if (isCross) {
            item = (WorkQualaVioInfoBean) ((QualaVioListItemBean) getAdapter().getItem(position)).detailBean
                    .getKuaTianList().get(clickItemPosition);
        } else {
            item = (WorkQualaVioInfoBean) ((QualaVioListItemBean) getAdapter().getItem(position)).detailBean
                    .getUnKuaTianList().get(clickItemPosition);
        }
        // Stored before the dialog is shown because the delete request pulls the id back through
        // getScheduleIdForDel.
        scheduleIdForDel = item.scheduleId;
        pendingItemPosition = position;
        pendingItemIndex = clickItemPosition;
        pendingItemIsCross = isCross;
        showDialogRes(R.string.crm_schedule_del_remind_text, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                // The loading indicator shown here is dismissed in onScheduleDelFinish, whether or
                // not the delete succeeds. Cancelling does nothing and leaves the stored fields in
                // place.
                showLoading();
                deletePresenter.delete();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
            }
        });
    }

    @Override
    public void updateDisplayDate(Calendar calendar) {
        scrollToCalendar(calendar);
        homePresenter.load();
    }

    @Override
    public ViewHolderAdapter createAdapter() {
        // Passing this as the listener routes row taps to onEdit, onDelete and onDayItemClick.
        return new ViewHolderAdapter<QualaVioListItemBean>(getInflater(), new QualaVioAdapter(getActivity(),
                this));
    }

    @Override
    public boolean isListAtTop(AbsListView view) {
        // Reports "at top" whenever the fold layout is not COLLAPSED, which makes onScroll ignore
        // scrolling while the panel is open.
        return DragFoldLayout.PanelState.COLLAPSED != getDragFoldLayout().getState();
    }

    @Override
    public void onDateSelected(Calendar calendar) {
        super.onDateSelected(calendar);
        scrollToDate(calendar);
    }

    @Override
    public String getScheduleHomeTitle() {
        String searchTimeStr = DateUtil.formatMillis(searchTimeMillis, "yyyy-MM-dd");
        return searchTimeStr;
    }

    /**
     * 显示添加日程的菜单
     */
    public void showAddScheduleMenu(long time) {
        // The tapped item's id is the schedule type. Type "3" keeps the factory's intent but is
        // redirected to the call-log list. The result returns under request 257.
        this.selectedTimeMillis = time;
        final ArrayList<BottomSelectItemBean> items = buildAddMenuItems();
        RsBottomSelectDialogFragment dialog = new RsBottomSelectDialogFragment();
        dialog.setItems(items);
        dialog.setOnItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onDialogFragmentItemClick(int position) {
                String scheduleType = items.get(position).getId();
                Intent intent = QualaVioIntentFactory.createEditIntent(getActivity(), scheduleType);
                if ("3".equals(scheduleType)) {
                    intent.setClass(getActivity(), QualaVioCallLogListActivity.class);
                }
                intent.putExtra(IntentExtras.EXTRA_DATA, selectedTimeMillis);
                startActivityForResult(intent, 257);
            }
        });
        dialog.show(getChildFragmentManager(), "RsBottomSelectDialogFragment");
    }

    /**
     * 初始化日程添加菜单信息
     */
    public final ArrayList<BottomSelectItemBean> buildAddMenuItems() {
        // Seven entries are built in a fixed order that reads optArr[0] to optArr[6], so
        // calendar_menu_items must hold at least seven strings.
        ArrayList<BottomSelectItemBean> items = new ArrayList<BottomSelectItemBean>();
        String[] optArr = getResources().getStringArray(R.array.calendar_menu_items);
        BottomSelectItemBean item = new BottomSelectItemBean();
        item.setId(String.valueOf(WorkQualaVioInfoBean.QualaVioType.EMAIL.getValue()));
        item.setContentStr(optArr[0]);
        item.setIconId(R.drawable.crm_schedule_add_email_icon);
        items.add(item);
        item = new BottomSelectItemBean();
        item.setId(String.valueOf(WorkQualaVioInfoBean.QualaVioType.CALL.getValue()));
        item.setContentStr(optArr[1]);
        item.setIconId(R.drawable.crm_schedule_add_phone_icon);
        items.add(item);
        item = new BottomSelectItemBean();
        item.setId(String.valueOf(WorkQualaVioInfoBean.QualaVioType.REMARK.getValue()));
        item.setContentStr(optArr[2]);
        item.setIconId(R.drawable.crm_schedule_add_remark_icon);
        items.add(item);
        item = new BottomSelectItemBean();
        // The fourth entry uses the literal id "999" rather than an enum value. onDayItemClick
        // also maps foreignType "1" to this same id.
        item.setId("999");
        item.setContentStr(optArr[3]);
        item.setIconId(R.drawable.crm_schedule_add_customer_icon);
        items.add(item);
        item = new BottomSelectItemBean();
        item.setId(String.valueOf(WorkQualaVioInfoBean.QualaVioType.AFFAIR.getValue()));
        item.setContentStr(optArr[4]);
        item.setIconId(R.drawable.crm_schedule_add_affairs_icon);
        items.add(item);
        item = new BottomSelectItemBean();
        item.setId(String.valueOf(WorkQualaVioInfoBean.QualaVioType.VISIT.getValue()));
        item.setContentStr(optArr[5]);
        item.setIconId(R.drawable.crm_schedule_add_visit_icon);
        items.add(item);
        item = new BottomSelectItemBean();
        item.setId(String.valueOf(WorkQualaVioInfoBean.QualaVioType.REMIND.getValue()));
        item.setContentStr(optArr[6]);
        item.setIconId(R.drawable.crm_schedule_add_remind_icon);
        items.add(item);
        return items;
    }

    /**
     * 构建一个月的
     *
     * @param mCalendar
     */
    public final List<QualaVioListItemBean> buildMonthItems(Calendar mCalendar) {
        List<QualaVioListItemBean> list = new ArrayList<QualaVioListItemBean>();
        // A null calendar yields an empty list, and nothing is appended later.
        if (null == mCalendar) {
            return list;
        }
        // Mutates the caller's calendar: afterwards it holds the month's last day at midnight,
        // which is why onActivityCreated resets its temporary calendar before each call.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Steps back one day so that the first add inside the loop lands on day 1. For a 28-day
        // month the rows run from day 1 to day 28.
        mCalendar.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < maxDay; i++) {
            QualaVioListItemBean bean = new QualaVioListItemBean();
            // Each row gets its own Calendar, so rows never share a mutable instance.
            bean.calendar = Calendar.getInstance();
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
            bean.calendar.setTimeInMillis(mCalendar.getTimeInMillis());
            list.add(bean);
        }
        return list;
    }

    /**
     * 根据给定的时间，得到listview的position
     *
     * @param time
     */
    public final int getPositionForTime(long time) {
        // Measures from the first visible row rather than row 0, which is correct only while the
        // rows are consecutive days.
        int firstVis = getListView().getFirstVisiblePosition();
        Calendar firstCalendar = ((QualaVioListItemBean) getAdapter().getItem(firstVis)).calendar;
        String firstCalendarStr = DateUtil.formatMillis(firstCalendar.getTimeInMillis(), "yyyy-MM-dd");
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(time);
        timeCalendar.set(Calendar.HOUR_OF_DAY, 0);
        timeCalendar.set(Calendar.MINUTE, 0);
        timeCalendar.set(Calendar.SECOND, 0);
        timeCalendar.set(Calendar.MILLISECOND, 0);
        // Example: if the target midnight is three days after the first visible row, the interval
        // is about 259200000 ms, index is 3, and the result is firstVis + 3.
        long timeInterval = timeCalendar.getTimeInMillis() - firstCalendar.getTimeInMillis();
        // Both ends are at local midnight; rounding absorbs days that are not exactly 86400000 ms.
        int index = (int) Math.round((double) timeInterval / 86400000L);
        firstVis = firstVis + index;
        // Dates before the first visible row can give a negative index, so the result is clamped
        // to row 0.
        if (firstVis < 0) {
            firstVis = 0;
        }
        return firstVis;
    }

    /**
     * 加载之前一个月的数据
     *
     * @param firstVisibleItem
     */
    public final void loadPreviousMonth(int firstVisibleItem) {
        if (isLoadingPrevious) {
            return;
        }
        if (firstVisibleItem < 0) {
            firstVisibleItem = 0;
        }
        QualaVioListItemBean firBean = (QualaVioListItemBean) getAdapter().getItem(firstVisibleItem);
        if (null != firBean && null != firBean.calendar) {
            // Prepends only when the first visible index is no more than that row's month length
            // from the top. For example, index 20 in a 31-day month qualifies because 20 <= 31.
            int index = firBean.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (firstVisibleItem <= index) {
                Calendar earlyCal = Calendar.getInstance();
                earlyCal.setTimeInMillis(firBean.calendar.getTimeInMillis());
                earlyCal.add(Calendar.MONTH, -1);
                firBean = (QualaVioListItemBean) getAdapter().getItem(0);
                // Months are compared as year*12+month. If row 0 is already in earlyCal's month or
                // earlier, that month is present and nothing is added.
                if (firBean.calendar.get(Calendar.YEAR) * 12 + firBean.calendar.get(Calendar.MONTH)
                        <= earlyCal.get(Calendar.YEAR) * 12 + earlyCal.get(Calendar.MONTH)) {
                    return;
                }
                isLoadingPrevious = true;
                final List<QualaVioListItemBean> earlyList = buildMonthItems(earlyCal);
                // Shifts the selection by the number of prepended rows so the same day stays in
                // view. For example, index 5 with 30 new rows becomes 35.
                final int newSelection = firstVisibleItem + earlyList.size();
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAdapter().getData().addAll(0, earlyList);
                        getAdapter().notifyDataSetChanged();
                        getListView().setSelection(newSelection);
                        isLoadingPrevious = false;
                    }
                }, 100);
            }
        }
    }

    /**
     * 加载后一个月的数据
     *
     * @param firstVisibleItem
     * @param totalItemCount
     */
    public final void loadNextMonth(int firstVisibleItem, int totalItemCount) {
        if (isLoadingNext) {
            return;
        }
        // Clamps an index past the end to the last row so that getItem stays in range.
        if (firstVisibleItem >= totalItemCount) {
            firstVisibleItem = totalItemCount - 1;
        }
        QualaVioListItemBean lastBean = (QualaVioListItemBean) getAdapter().getItem(firstVisibleItem);
        if (null != lastBean && null != lastBean.calendar) {
            int index = lastBean.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Appends when the list end is within one month length of the passed index. For
            // example, index 60 in a 31-day month with 90 rows qualifies because 90 <= 91.
            if (totalItemCount <= firstVisibleItem + index) {
                Calendar futureCalendar = Calendar.getInstance();
                futureCalendar.setTimeInMillis(lastBean.calendar.getTimeInMillis());
                futureCalendar.add(Calendar.MONTH, 1);
                int position = totalItemCount > 0 ? totalItemCount - 1 : 0;
                lastBean = (QualaVioListItemBean) getAdapter().getItem(position);
                // If the last row is already in futureCalendar's month or later, the month exists
                // and the method returns.
                if (lastBean.calendar.get(Calendar.YEAR) * 12 + lastBean.calendar.get(Calendar.MONTH)
                        >= futureCalendar.get(Calendar.YEAR) * 12 + futureCalendar.get(Calendar.MONTH)) {
                    return;
                }
                isLoadingNext = true;
                final List<QualaVioListItemBean> futureList = buildMonthItems(futureCalendar);
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Appending leaves earlier indices unchanged, so unlike loadPreviousMonth
                        // no selection adjustment is needed.
                        getAdapter().getData().addAll(futureList);
                        getAdapter().notifyDataSetChanged();
                        isLoadingNext = false;
                    }
                }, 100);
            }
        }
    }

    /**
     * 滚动到今天
     */
    public void scrollToToday() {
        // Scrolls the list first, then updates the title date, the month view selection and the
        // week view selection to the current time.
        Calendar now = Calendar.getInstance();
        scrollToCalendar(now);
        dispatchDateChanged(now);
        selectDate(now);
        getWeekFragment().selectDate(now);
    }

    /**
     * 滚到到listview的指定位置
     *
     * @param calendar
     */
    public final void scrollToDate(Calendar calendar) {
        // Works on a copy so the caller's calendar is not truncated to midnight.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(calendar.getTimeInMillis());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Offsets from row 0, unlike getPositionForTime, which offsets from the first visible row.
        long timestampInterval = cal.getTimeInMillis()
                - ((QualaVioListItemBean) getAdapter().getItem(0)).calendar.getTimeInMillis();
        int pos = (int) Math.round((double) timestampInterval / 86400000L);
        getListView().setAdapter(getAdapter());
        getListView().setSelection(pos);
        // An interval of exactly zero means the target is row 0, so the previous month is
        // prepended. Otherwise, loadNextMonth receives an index one month length minus one past
        // the target, so the following month is added when the list ends near there.
        if (0 == timestampInterval) {
            loadPreviousMonth(pos);
        } else {
            loadNextMonth(pos + (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1), getAdapter().getCount());
        }
    }

    /**
     * 将listview定位到指定日期
     *
     * @param calendar
     */
    public final void scrollToCalendar(Calendar calendar) {
        int pos = getPositionForTime(calendar.getTimeInMillis());
        getListView().setAdapter(getAdapter());
        getListView().setSelection(pos);
    }

    @Override
    public void onEdit(int position, int clickItemPosition, boolean isCross) {
        WorkQualaVioInfoBean infoBean = null;
        if (isCross) {
            infoBean = (WorkQualaVioInfoBean) ((QualaVioListItemBean) getAdapter().getItem(position)).detailBean
                    .getKuaTianList().get(clickItemPosition);
        } else {
            infoBean = (WorkQualaVioInfoBean) ((QualaVioListItemBean) getAdapter().getItem(position)).detailBean
                    .getUnKuaTianList().get(clickItemPosition);
        }
        // Sends the entry and its row and list index; the result returns under request 257 and
        // triggers a reload.
        Intent intent = QualaVioIntentFactory.createEditIntent(getActivity(), infoBean.scheduleType);
        intent.putExtra("extra_data1", infoBean);
        intent.putExtra("extra_data2", position);
        intent.putExtra("extra_data3", clickItemPosition);
        startActivityForResult(intent, 257);
    }

    @Override
    public String getScheduleIdForDel() {
        return scheduleIdForDel;
    }

    @Override
    public void onScheduleHomeLoaded(List<QualaVioHomeBean> list) {
        // Clears the flag set by onScrollStateChanged, whichever path started the load.
        isHomeDataPending = false;
        // A null or empty result changes nothing and skips the notify.
        if (null != list && list.size() != 0) {
            int position = -1;
            int firstIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                QualaVioHomeBean bean = list.get(i);
                // Undated entries are skipped but still count in i, so the row for a later entry
                // includes them. For example, with firstIndex 0 resolved at row 40, entry 2 goes
                // to row 42.
                if (TextUtils.isEmpty(bean.getSearchDate())) {
                    continue;
                }
                // The position is resolved once, from the first entry that has a date. Entry i
                // then goes to position + (i - firstIndex), so the entries are expected to be
                // consecutive days.
                if (-1 == position) {
                    position = getPositionForTime(DateUtils.parseToMillis(bean.getSearchDate(), "yyyy-MM-dd"));
                    firstIndex = i;
                }
                ((QualaVioListItemBean) getAdapter().getItem(position + i - firstIndex)).detailBean = bean;
            }
            // A single notify after all rows are assigned, then the list jumps to the first dated
            // entry's row.
            getAdapter().notifyDataSetChanged();
            getListView().setSelection(position);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Presenters are created before any load or delete can run.
        homePresenter = new ScheduleHomeLoader(getActivity(), this);
        deletePresenter = new ScheduleDeleteRequest(getActivity(), this);
        // Builds the previous, current and next month in order. tempCalendar is reset from
        // calendar before the second and third builds because buildMonthItems moves it.
        Calendar calendar = Calendar.getInstance();
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.add(Calendar.MONTH, -1);
        List<QualaVioListItemBean> earlyList = buildMonthItems(tempCalendar);
        int earlyListSize = earlyList.size();
        tempCalendar.setTimeInMillis(calendar.getTimeInMillis());
        List<QualaVioListItemBean> midList = buildMonthItems(tempCalendar);
        tempCalendar.setTimeInMillis(calendar.getTimeInMillis());
        tempCalendar.add(Calendar.MONTH, 1);
        List<QualaVioListItemBean> futureList = buildMonthItems(tempCalendar);
        getAdapter().setData(earlyList);
        getAdapter().addData(midList);
        getAdapter().addData(futureList);
        getAdapter().notifyDataSetChanged();
        dispatchDateChanged(calendar);
        // Selects today's row. For example, if the previous month has 30 days and today is day 5,
        // the selection is 30 + 5 - 1 = 34.
        getListView().setSelection(earlyListSize + calendar.get(Calendar.DAY_OF_MONTH) - 1);
        // The first load of schedule data is deferred by 500 ms after the rows are set up.
        runDelayed(new Runnable() {
            @Override
            public void run() {
                homePresenter.load();
            }
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored. Requests 257 (add or edit) and 258 (detail) reload only when
        // data is non-null, and other request codes do nothing.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 257 && null != data) {
            homePresenter.load();
        } else if (requestCode == 258 && null != data) {
            homePresenter.load();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calender_listview_expand_img) {
            getDragFoldLayout().switchState();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QualaVioHomeBean bean = ((QualaVioListItemBean) getAdapter().getItem(position)).detailBean;
        // The add menu opens only for a day with no detailBean or an empty getUnKuaTianList;
        // otherwise the tap does nothing here.
        if (null == bean || bean.getUnKuaTianList().size() == 0) {
            // Keeps the row's date but takes the hour, minute and second of the current time.
            // Milliseconds stay 0, as set on the row.
            long time = ((QualaVioListItemBean) getAdapter().getItem(position)).calendar.getTimeInMillis();
            Calendar now = Calendar.getInstance();
            Calendar selCalendar = Calendar.getInstance();
            selCalendar.setTimeInMillis(time);
            selCalendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
            selCalendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
            selCalendar.set(Calendar.SECOND, now.get(Calendar.SECOND));
            showAddScheduleMenu(selCalendar.getTimeInMillis());
        }
    }

    @Override
    public void onScheduleDelFinish(boolean success) {
        // Always dismisses the loading indicator. On success, the stored entry is removed locally
        // instead of reloading; on failure the list is unchanged.
        dismissLoading();
        if (success) {
            if (pendingItemIsCross) {
                ((QualaVioListItemBean) getAdapter().getItem(pendingItemPosition)).detailBean.getKuaTianList()
                        .remove(pendingItemIndex);
            } else {
                ((QualaVioListItemBean) getAdapter().getItem(pendingItemPosition)).detailBean.getUnKuaTianList()
                        .remove(pendingItemIndex);
            }
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Skips while the fold panel is open or when the first visible row has not changed.
        if (isListAtTop(view) || lastScrollPosition == firstVisibleItem) {
            return;
        }
        lastScrollPosition = firstVisibleItem;
        // 计算出默认月份显示的时间
        QualaVioListItemBean firItem = (QualaVioListItemBean) getAdapter().getItem(firstVisibleItem);
        if (null != firItem) {
            // The title date, the month view and the week view follow the first visible row.
            dispatchDateChanged(firItem.calendar);
            updateDate(firItem.calendar);
            // 更新周月视图数据
            getWeekFragment().updateDate(firItem.calendar);
        }
        // 加载之前的日历
        loadPreviousMonth(firstVisibleItem);
        // 加载后一个月的日历
        loadNextMonth(firstVisibleItem + visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // On idle with no load pending, a load starts only if the first visible row has no
        // detailBean yet.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (!isHomeDataPending) {
                int firstVisibleItem = view.getFirstVisiblePosition();
                QualaVioListItemBean item = (QualaVioListItemBean) getAdapter().getItem(firstVisibleItem);
                if (null == item || null == item.detailBean) {
                    isHomeDataPending = true;
                    homePresenter.load();
                }
            }
        }
    }

    @Override
    public void notifyDateSelected(Calendar calendar) {
        super.notifyDateSelected(calendar);
        scrollToDate(calendar);
    }

    @Override
    public void dispatchDateChanged(Calendar calendar) {
        super.dispatchDateChanged(calendar);
        // Records the time so getScheduleHomeTitle shows the latest dispatched date.
        this.searchTimeMillis = calendar.getTimeInMillis();
    }

    @Override
    public void onDayItemClick(int position, int clickItemPosition, boolean isCross) {
        WorkQualaVioInfoBean item = null;
        if (isCross) {
            item = (WorkQualaVioInfoBean) ((QualaVioListItemBean) getAdapter().getItem(position)).detailBean
                    .getKuaTianList().get(clickItemPosition);
        } else {
            item = (WorkQualaVioInfoBean) ((QualaVioListItemBean) getAdapter().getItem(position)).detailBean
                    .getUnKuaTianList().get(clickItemPosition);
        }
        // An entry whose foreignType is "1" opens as type "999", the same id as the fourth
        // add-menu item.
        String scheduleType = item.scheduleType;
        // foreignType 为 1 时按 999 类型处理
        if ("1".equals(item.foreignType)) {
            scheduleType = "999";
        }

        Intent intent = QualaVioIntentFactory.createDetailIntent(getActivity(), scheduleType);
        // Types 7, 8 and 9 replace the factory's target class. Type 7 passes only scheduleId under
        // extra_data1. Types 8 and 9 pass scheduleId under EXTRA_DATA, and every type other than 7
        // also gets the entry under extra_data1.
        if ("7".equals(scheduleType)) {
            intent.setClass(getActivity(), WorkCrmBusinessDetailActivity.class);
            intent.putExtra("extra_data1", item.scheduleId);
        } else if ("8".equals(scheduleType)) {
            intent.setClass(getActivity(), CrmContractDetailActivity.class);
            intent.putExtra(IntentExtras.EXTRA_DATA, item.scheduleId);
        } else if ("9".equals(scheduleType)) {
            intent.setClass(getActivity(), CrmContractDetailActivity.class);
            intent.putExtra(IntentExtras.EXTRA_DATA, item.scheduleId);
        }
        if (!"7".equals(scheduleType)) {
            intent.putExtra("extra_data1", item);
        }
        // Row and list index are sent for every type, and the result returns under request 258.
        intent.putExtra("extra_data2", position);
        intent.putExtra("extra_data3", clickItemPosition);
        startActivityForResult(intent, 258);
    }
}
