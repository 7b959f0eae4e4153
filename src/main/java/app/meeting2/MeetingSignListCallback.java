/*
 * Supplies a meeting id and receives the list of WorkMeetingSignBean entries for it.
 */
package app.meeting2;

import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingSignBean;

import java.util.List;

public interface MeetingSignListCallback {

    String getMeetingId4MeetingSignList();

    void onFinish4MeetingSignList(List<WorkMeetingSignBean> list);
}
