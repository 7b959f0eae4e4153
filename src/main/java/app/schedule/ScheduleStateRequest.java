/*
 * Saves a schedule with all of ScheduleSaveRequest's fields and result handling, but sends it to
 * the scheduleState server method.
 */
package app.schedule;

import android.content.Context;

import app.schedule2.ScheduleSaveView;

/** 保存备注（状态）日程 */
public class ScheduleStateRequest extends ScheduleSaveRequest {

    public ScheduleStateRequest(Context context, ScheduleSaveView callback) {
        super(context, callback);
    }

    @Override
    public String getMethod() {
        return "scheduleState";
    }
}
