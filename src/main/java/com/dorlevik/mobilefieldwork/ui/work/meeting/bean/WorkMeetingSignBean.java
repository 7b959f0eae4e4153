/*
 * Holds one attendee's sign-in record as nullable strings. WorkMeetingSignActivity keeps only
 * entries whose isSign equals "1". WorkMeetingSignListFragment turns isSign into a status label,
 * and both lists show userName and signTime.
 */
package com.dorlevik.mobilefieldwork.ui.work.meeting.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class WorkMeetingSignBean implements RsJsonTag {
    public String isSign = null;
    public String signTime = null;
    public String userId = null;
    public String userPhoto = null;
    public String userName = null;

    @Override
    public String toString() {
        return "WorkMeetingSignBean{" +
                "isSign='" + isSign + '\'' +
                ", signTime='" + signTime + '\'' +
                ", userId='" + userId + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
