/*
 * Contract between the handover list screen and ShiftsListPresenter: the screen provides the kind
 * of list and receives the result.
 */
package shiftsview;

import java.util.List;

import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsListBean;

/**
 * 交接班列表页
 */
public interface WorkShiftsListView {
    /** "1" 交班列表，"2" 接班列表 */
    String getTakeOrHand4WorkShiftsList();

    void onFinish4WorkShiftsList(List<WorkShiftsListBean> list);
}
