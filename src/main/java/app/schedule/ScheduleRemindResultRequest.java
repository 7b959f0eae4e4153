/*
 * Saves a schedule with all of ScheduleSaveRequest's fields and result handling, but sends it to
 * the scheduleRemindResult server method instead.
 */
package app.schedule;

import android.content.Context;

import app.schedule2.ScheduleSaveView;

/** 保存拜访（提醒方式与结果）日程 */
public class ScheduleRemindResultRequest extends ScheduleSaveRequest {

    public ScheduleRemindResultRequest(Context context, ScheduleSaveView callback) {
        super(context, callback);
    }

    @Override
    public String getMethod() {
        return "scheduleRemindResult";
    }
}
