/*
 * Supplies a page number and page size, then receives that page as a list of
 * WorkMeetingListItemBean.
 */
package app.meeting2;

import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingListItemBean;

import java.util.List;

public interface WorkMeetingListCallback {

    int getPage4WorkMeetingList();

    int getPageSize4WorkMeetingList();

    void onFinish4WorkMeetingList(List<WorkMeetingListItemBean> list);
}
