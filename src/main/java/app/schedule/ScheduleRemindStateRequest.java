/*
 * Saves a schedule with all of ScheduleSaveRequest's fields and result handling, but sends it to
 * the scheduleRemindState server method instead.
 */
package app.schedule;

import android.content.Context;

import app.schedule2.ScheduleSaveView;

/** 保存提醒（提醒方式与状态）日程 */
public class ScheduleRemindStateRequest extends ScheduleSaveRequest {

    public ScheduleRemindStateRequest(Context context, ScheduleSaveView callback) {
        super(context, callback);
    }

    @Override
    public String getMethod() {
        return "scheduleRemindState";
    }
}
