package app.schedule;

import android.content.Context;

import app.schedule2.ScheduleDetailView;

/** 保存备注（状态）日程 */
public class ScheduleStateRequest extends ScheduleSaveRequest {

    public ScheduleStateRequest(Context context, ScheduleDetailView callback) {
        super(context, callback);
    }

    @Override
    public String getMethod() {
        return "scheduleState";
    }
}
