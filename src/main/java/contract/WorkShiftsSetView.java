/*
 * Takes no inputs and only receives the loaded handover plan list.
 */
package contract;

import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsSetListBean;

/**
 * 交班方案（班次及检查项）
 */
public interface WorkShiftsSetView {
    void onFinish4WorkShiftsSetList(WorkShiftsSetListBean setListBean);
}
