/*
 * Saves a schedule with all of ScheduleSaveRequest's fields and result handling, but sends it to
 * the customerFeedback server method instead.
 */
package app.schedule;

import android.content.Context;

import app.schedule2.ScheduleSaveView;

/** 保存客户反馈日程 */
public class CustomerFeedbackRequest extends ScheduleSaveRequest {

    public CustomerFeedbackRequest(Context context, ScheduleSaveView callback) {
        super(context, callback);
    }

    @Override
    public String getMethod() {
        return "customerFeedback";
    }
}
