/*
 * Saves a schedule with all of ScheduleSaveRequest's fields and result handling, but sends it to
 * the scheduleResult server method.
 */
package app.schedule;

import android.content.Context;

import app.schedule2.ScheduleSaveView;

/** 保存电话（结果）日程 */
public class ScheduleResultRequest extends ScheduleSaveRequest {

    public ScheduleResultRequest(Context context, ScheduleSaveView callback) {
        super(context, callback);
    }

    @Override
    public String getMethod() {
        return "scheduleResult";
    }
}
