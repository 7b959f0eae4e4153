/*
 * Supplies the schedule id. The visit detail arrives as a WorkQualaVioInfoBean, and
 * onVisitDetailFinish carries nothing.
 */
package app.crm.view;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;

/** 拜访详情 */
public interface VisitDetailView {
    String getScheduleId();
    void onVisitDetailSuccess(WorkQualaVioInfoBean bean);
    void onVisitDetailFinish();
}
