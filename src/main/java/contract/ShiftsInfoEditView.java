/*
 * Supplies the duty id, contents and attached files of a handover as strings, and receives the
 * resulting record back.
 */
package contract;

import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsListBean;

/**
 * 交班提交：交班号为空时新建，否则修改被驳回的交班
 */
public interface ShiftsInfoEditView {
    String getShiftingDutyId4ShiftsInfoEdit();

    String getShiftingContents4ShiftsInfoEdit();

    String getShiftingFiles4ShiftsInfoEdit();

    void onFinish4ShiftsInfoEdit(WorkShiftsListBean info);
}
