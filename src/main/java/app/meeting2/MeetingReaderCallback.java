/*
 * Receives a list of WorkMeetingReaderBean items and supplies the meeting id they belong to.
 */
package app.meeting2;

import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingReaderBean;

import java.util.List;

public interface MeetingReaderCallback {

    void onFinish4MeetingReader(List<WorkMeetingReaderBean> list);

    String getMeetingId4MeetingReader();

}
