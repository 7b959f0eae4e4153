/*
 * Supplies every field of the schedule form, which ScheduleSaveRequest reads one after another
 * when it builds its request body, and receives the save result. The getters are called on each
 * submit, so they must return current form values at that time.
 */
package app.schedule2;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioRelateBean;

/** 日程保存：表单各项与保存结果 */
public interface ScheduleSaveView {
    /**
     * Read only when the save is an edit; a new schedule never calls it.
     */
    String getScheduleScheduleId();
    String getScheduleScheduleType();
    String getScheduleTitle();
    String getSchedulePlan();
    String getScheduleResult();
    String getScheduleStartTime();
    String getScheduleEndTime();
    String getScheduleRemindMothed();
    String getScheduleState();
    String getScheduleHandler();
    String getScheduleHandlerId();
    String getScheduleToUserId();
    String getScheduleFileId();
    String getScheduleFileNames();
    String getScheduleAffairType();
    String getScheduleAffairFile();
    String getScheduleWeightLevel();
    String getScheduleAddress();
    String getScheduleLongitude();
    String getScheduleLatitude();
    /**
     * Each of these three may return null, and ScheduleSaveRequest then leaves that relation out
     * of relateList.
     */
    WorkQualaVioRelateBean getCustomerRelateBean();
    WorkQualaVioRelateBean getContactRelateBean();
    WorkQualaVioRelateBean getBusinessRelateBean();
    /** 保存结束：成功时为带 scheduleId 的结果，失败为 null */
    void onScheduleFinish(WorkQualaVioInfoBean bean);
}
