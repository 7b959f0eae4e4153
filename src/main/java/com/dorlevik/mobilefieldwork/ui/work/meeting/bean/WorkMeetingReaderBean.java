/*
 * Holds one reader of a meeting as nullable strings: photo, read time, name, department and id.
 * WorkMeetingReaderFragment's rows show only readUserName and readTime.
 */
package com.dorlevik.mobilefieldwork.ui.work.meeting.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class WorkMeetingReaderBean implements RsJsonTag {
    public String readUserPhoto = null;
    public String readTime = null;
    public String readUserName = null;
    public String readUserDeptName = null;
    public String readUserId = null;
    @Override
    public String toString() {
        return "WorkMeetingReaderBean{" +
                "readUserPhoto='" + readUserPhoto + '\'' +
                ", readTime='" + readTime + '\'' +
                ", readUserName='" + readUserName + '\'' +
                ", readUserDeptName='" + readUserDeptName + '\'' +
                ", readUserId='" + readUserId + '\'' +
                '}';
    }
}
