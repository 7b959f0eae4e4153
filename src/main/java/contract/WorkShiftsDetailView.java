/*
 * Supplies one handover's duty id and receives its parsed detail.
 */
package contract;

import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsDetailBean;

/**
 * 交接班详情
 */
public interface WorkShiftsDetailView {
    String getShiftingDutyId4WorkShiftsDetail();

    void onFinish4WorkShiftsDetail(WorkShiftsDetailBean detailBean);
}
