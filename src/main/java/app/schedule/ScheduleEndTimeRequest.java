/*
 * Saves a schedule with all of ScheduleSaveRequest's fields and result handling, but sends it to
 * the scheduleEndTime server method instead.
 */
package app.schedule;

import android.content.Context;

import app.schedule2.ScheduleSaveView;

/** 保存事务（带结束时间）日程 */
public class ScheduleEndTimeRequest extends ScheduleSaveRequest {

    public ScheduleEndTimeRequest(Context context, ScheduleSaveView callback) {
        super(context, callback);
    }

    @Override
    public String getMethod() {
        return "scheduleEndTime";
    }
}
