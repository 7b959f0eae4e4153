/*
 * Supplies a schedule id and receives its detail; ScheduleDetailLoader passes only non-null beans.
 */
package app.schedule2;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;

/** 日程详情加载 */
public interface ScheduleDetailCallback {
    String getScheduleIdForDetail();
    void onScheduleDetailFinish(WorkQualaVioInfoBean bean);
}
