/*
 * Supplies one WorkMeetingListItemBean to add and receives a success flag afterwards.
 */
package app.meeting2;

import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingListItemBean;

public interface WorkMeetingAddCallback {

    WorkMeetingListItemBean getMeetingListItem4WorkMeetingAdd();

    void onFinish4WorkMeetingAdd(boolean success);
}
