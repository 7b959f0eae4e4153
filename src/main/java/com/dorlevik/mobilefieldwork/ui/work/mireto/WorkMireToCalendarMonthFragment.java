/*
 * Shows one month of a staff shift schedule as a seven-column grid and reports taps on that
 * month's days. The arguments carry the month's Calendar and a week-start value. onViewCreated
 * builds the grid adapter and then calls requestMonthData, which posts the month and staff id,
 * parses the "work" array into beans and gathers rest entries into restList. On failure or success
 * alike, buildCalendarItems computes the day cells through TaskRunner and pairs them with the
 * fetched beans before refreshing the adapter. onItemClick ignores cells from neighbouring months
 * and hands the tapped bean plus restList to the listener.
 */
package com.dorlevik.mobilefieldwork.ui.work.mireto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.priletec.rsbaselib.ui.calendar.CalendarUtils;
import com.priletec.rsbaselib.ui.calendar.bean.CalendarBean;
import com.priletec.rsbaselib.utils.EXTRA;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment;
import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToPBInfoBean;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.speconsultation.R;

import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.list.adapter.ViewCreatorAdapter;
import app.mireto.calendar.WorkMireToCalendarAdapter;
import app.mireto.callback.MireToSelectCallback;
import app.util.DateUtil;
import app.util2.GsonUtils;
import app.util2.IntentExtras;
import app.util2.JsonUtils;
import app.util2.ScreenUtils;

import task.AsyncTaskCallback;
import task.TaskRunner;

import app.http.HttpCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：月份排班日历Fragment
 */
public class WorkMireToCalendarMonthFragment extends RTBaseFragment implements AdapterView.OnItemClickListener {

    public GridView gridView = null;
    public ViewCreatorAdapter<WorkMireToPBInfoBean> adapter = null;
    public WorkMireToCalendarAdapter calendarModel = null;

    public LayoutInflater inflater = null;

    /**
     * Read back from the arguments in onViewCreated, or set to the current month when absent;
     * onItemClick and requestMonthData both depend on it being set.
     */
    public Calendar calendar = null;                           // 月份标识
    public CalendarUtils.FirstDayInWeek firstDayInWeek = null;  // 始于周天?周一?
    public MireToSelectCallback listener = null;                     // 选中回调

    /**
     * 获取Fragment实例
     */
    public static Fragment newInstance(Calendar calendar) {
        Fragment fragment = new WorkMireToCalendarMonthFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtras.EXTRA_DATA, calendar);
        // The week start is always Sunday from this factory; onViewCreated reads it into
        // firstDayInWeek, which getCalendarBeans passes to CalendarUtils.
        bundle.putSerializable(EXTRA.firstDayInWeek, CalendarUtils.FirstDayInWeek.SUNDAY);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because onViewCreated later passes this inflater to the ViewCreatorAdapter.
        this.inflater = inflater;
        return inflater.inflate(R.layout.calendar_base_fragment, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WorkMireToPBInfoBean data = adapter.getItem(position);
        if (data == null) {
            return;
        }
        // Calendar.MONTH is zero-based while monthInt is compared against MONTH + 1, so March
        // (MONTH 2) matches monthInt 3; padding cells from the previous or next month fail this
        // test and are ignored.
        boolean isCurMonth = data.getCalendarBean().yearInt == calendar.get(Calendar.YEAR)
                && data.getCalendarBean().monthInt == (calendar.get(Calendar.MONTH) + 1);
        if (!isCurMonth) {
            return;
        }

        if (listener != null) {
            // restList is still null here until a response with a non-empty work array has
            // arrived, so the listener may receive null.
            listener.onMireToSelected(data, restList);
        }

        // The selection lives in calendarModel; notifyDataSetInvalidated makes the grid redraw
        // every cell so the highlight moves.
        calendarModel.setSelectedPosition(position);
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Computed only once per instance: the first element of getScreenSize divided by 7, plus
        // 0.5 and truncated, e.g. 1080 gives 154.29 + 0.5 = 154.79, stored as 154.
        if (mCalendarItemWidth == 0) {
            mCalendarItemWidth = (int) (ScreenUtils.getScreenSize(getActivity())[0] / 7f + .5f); // 宽高一致，子项宽取值就可以了
        }

        gridView = view.findViewById(R.id.calendar_base_gridview);

        if (getArguments() != null) {
            calendar = (Calendar) getArguments().getSerializable(IntentExtras.EXTRA_DATA);
            firstDayInWeek = (CalendarUtils.FirstDayInWeek) getArguments().getSerializable(EXTRA.firstDayInWeek);
        }
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // The adapter must exist before requestMonthData runs, because buildCalendarItems writes
        // its result into adapter and gridView.
        calendarModel = new WorkMireToCalendarAdapter(getActivity(), calendar);
        adapter = new ViewCreatorAdapter<>(inflater, calendarModel);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        /**
         * 网络请求排班数据
         */
        requestMonthData();
    }

    /**
     * Also drives the vertical spacing set in buildCalendarItems.
     */
    public int mCalendarItemWidth = 0; // 子项日历宽高

    /**
     * Rebuilt only when a response has a non-empty work array; after an error or empty reply the
     * previous list, or null, stays.
     */
    public ArrayList<WorkMireToPBInfoBean> restList = null;

    /**
     * 设置排班
     */
    public final void buildCalendarItems(final Calendar calendar, final List<WorkMireToPBInfoBean> list) {
        TaskRunner.execute(new AsyncTaskCallback<List<CalendarBean>>() {
            @Override
            public void onPostExecute(List<CalendarBean> data) {
                // An empty cell list leaves the grid and its old data untouched.
                if (data == null || data.size() == 0) {
                    return;
                }
                // The month's rows are compared with a fixed six, e.g. 35 cells give 5 weeks,
                // fillWeeks 1, and with a 154 px item a spacing of 154 / 5 = 30 px; a six-week
                // month gets no spacing.
                int fillWeeks = 6 - countWeeks(data);
                // 相当于间隔
                gridView.setVerticalSpacing(fillWeeks * mCalendarItemWidth / 5);
                List<WorkMireToPBInfoBean> finalList = new ArrayList<>();
                // 数据组装
                if (list != null && list.size() > 0) {
                    int calendarMonth = calendar.get(Calendar.MONTH) + 1;
                    int flag = 0;
                    for (CalendarBean bean : data) {
                        WorkMireToPBInfoBean info;
                        // Beans are paired by position, not by their own date: the n-th cell of
                        // the shown month receives the n-th bean, and once the beans run out the
                        // remaining days get blank beans dated from their cell, as do
                        // neighbouring-month cells.
                        if (calendarMonth == bean.monthInt && flag < list.size()) {
                            info = list.get(flag);
                            flag++;
                        } else {
                            info = new WorkMireToPBInfoBean();
                            info.setDate(bean.dateInfoYMD);
                        }
                        // Fetched beans keep their own date but still get the cell's CalendarBean,
                        // which onItemClick uses for the month check.
                        info.setCalendarBean(bean);
                        finalList.add(info);
                    }
                } else {
                    // Without schedule data every cell gets a blank bean, so the grid still shows
                    // the month after an error.
                    for (CalendarBean bean : data) {
                        WorkMireToPBInfoBean info = new WorkMireToPBInfoBean();
                        info.setCalendarBean(bean);
                        info.setDate(bean.dateInfoYMD);
                        finalList.add(info);
                    }
                }
                // refresh ui
                adapter.setData(finalList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public List<CalendarBean> doInBackground(Object... objects) {
                return getCalendarBeans(calendar);
            }
        });
    }

    /**
     * 获取日历集合
     */
    public List<CalendarBean> getCalendarBeans(Calendar calendar) {
        return CalendarUtils.getMonthBeans(calendar, firstDayInWeek);
    }

    /**
     * 统计周数
     */
    public final int countWeeks(List<CalendarBean> list) {
        // Ceiling of size / 7 for a non-empty list: 35 cells give 34 / 7 + 1 = 5, 36 give 5 + 1 =
        // 6; an empty list would give 1, but the caller returns before that.
        return ((list.size() - 1) / 7) + 1;
    }

    public final void requestMonthData() {
        JSONObject jsonBody = new JSONObject();
        // The server expects the month as "yyyy-MM", taken from the fragment's calendar.
        JsonUtils.put(jsonBody, "month", DateUtil.formatMillis(calendar.getTimeInMillis(), "yyyy-MM"));
        JsonUtils.put(jsonBody, "staffId", AppConfigClient.getInstanceLazy().getStaffId());

        HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder("/DorlevikOA/StaffBanBiao.mob?method=getMonthCalendarDataIos");
        requestBuilder.setBody(jsonBody.toString());
        RequestHelper.postRequest(getActivity(), requestBuilder, new HttpCallback() {
            @Override
            public void onError(@NonNull RsHttpError error) {
                // Errors are not shown; the grid is still built with blank days and the loading
                // indicator is dismissed.
                handleResult(null);
            }

            @Override
            public void onSuccess(@NonNull String response) {
                JSONObject obj = JsonUtils.parse(response);
                JSONObject result = obj.optJSONObject("result");
                if (result == null) {
                    handleResult(null);
                } else {
                    JSONArray workArr = result.optJSONArray("work");
                    if (workArr == null || workArr.length() == 0) {
                        handleResult(null);
                    } else {
                        List<WorkMireToPBInfoBean> list = new ArrayList<>();
                        // Reset before parsing so rest entries from an earlier response are not
                        // carried over.
                        restList = new ArrayList<>();
                        for (int i = 0; i < workArr.length(); i++) {
                            String jsonStr = workArr.optString(i);
                            // Entries that fail to parse are skipped, so list can be shorter than
                            // workArr and later days shift in the positional pairing.
                            WorkMireToPBInfoBean bean = GsonUtils.fromJson(jsonStr, WorkMireToPBInfoBean.class);
                            if (bean != null) {
                                list.add(bean);

                                // Rest days are recognised only by the exact shift name "休息".
                                if ("休息".equals(bean.getBc_name())) {
                                    restList.add(bean);
                                }
                            }
                        }
                        handleResult(list);
                    }
                }
            }

            // Every outcome of the request ends here, so the grid is always built and loading
            // always dismissed.
            public final void handleResult(List<WorkMireToPBInfoBean> list) {
                buildCalendarItems(calendar, list);
                dismissLoading();
            }
        });
    }

    public void setListener(MireToSelectCallback listener) {
        this.listener = listener;
    }
}
