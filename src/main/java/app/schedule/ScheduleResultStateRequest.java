/*
 * Saves a schedule with all of ScheduleSaveRequest's fields and result handling, but sends it to
 * the scheduleResultState server method instead.
 */
package app.schedule;

import android.content.Context;

import app.schedule2.ScheduleSaveView;

/** 保存邮件（结果与状态）日程 */
public class ScheduleResultStateRequest extends ScheduleSaveRequest {

    public ScheduleResultStateRequest(Context context, ScheduleSaveView callback) {
        super(context, callback);
    }

    @Override
    public String getMethod() {
        return "scheduleResultState";
    }
}
