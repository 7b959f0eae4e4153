/*
 * Supplies both dates and the user id for WorkAdjustQueryPresenter, and receives the day-by-day
 * list or null on failure.
 */
package app.workadjust.view;

import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustQueryBean;

import java.util.List;

public interface WorkAdjustQueryView {
    void onQueryDataLoaded(List<WorkAdjustQueryBean> dataList);

    String getStartDate();

    String getEndDate();

    String getQueryUserId();
}
