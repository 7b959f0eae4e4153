/*
 * Supplies the range WorkAdjustPbListPresenter sends and receives the list, or null on failure.
 */
package app.workadjust.view;

import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustMiretoBean;

import java.util.List;

public interface WorkAdjustPbListView {
    void onPbListLoaded(List<WorkAdjustMiretoBean> dataList);

    String getStartTime();

    String getEndTime();
}
