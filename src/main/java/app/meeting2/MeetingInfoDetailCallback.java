/*
 * Supplies a meeting id and receives one WorkMeetingListItemBean through the finish call.
 */
package app.meeting2;

import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingListItemBean;

public interface MeetingInfoDetailCallback {
    String getMeetingId4MeetingInfoDetail();

    void onFinish4MeetingInfoDetail(WorkMeetingListItemBean mItem);
}
