/*
 * Holds one meeting as received in JSON: dates, theme, content, place, people, unit and department
 * ids, and its attachments. The int fields default to 0 and the rest to null.
 * WorkMeetingDetailFragment displays it and stores it in its saved state with putSerializable. The
 * nested enum gives names to the status codes, and toString prints every field.
 */
package com.dorlevik.mobilefieldwork.ui.work.meeting.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

public class WorkMeetingListItemBean implements RsJsonTag {

    public String startDate = null;
    public String operatTime = null;
    public String accUserName = null;
    public String endDate = null;
    public String meetingMonth = null;
    public String meetingTheme = null;
    public String meetingContent = null;
    public int buluFlag = 0;
    public String meetingKeys = null;
    public String belongUnitStruName = null;
    public String meetingProcedure = null;
    public String filePathComplete = null;
    public String accUserId = null;
    public String parentMeetingId = null;
    /**
     * Holds one of the codes named by MEETING_STATUS; the default 0 matches NEW.
     */
    public int status = 0;
    /**
     * bindMeeting adds one row per entry in list order; a null or empty list gives no rows.
     */
    public List<WorkMeetingFileBean> fileList = null;
    public String inviteUserName = null;
    public String inviteUserId = null;
    public String operator = null;
    public String meetingPlace = null;
    public String recorder = null;
    public String meetingId = null;
    public String belongUnitStruId = null;
    public int meetingType = 0;
    public String deptId = null;
    public String week = null;
    public String filePath = null;

    @Override
    public String toString() {
        return "WorkMeetingListItemBean{" +
                "startDate='" + startDate + '\'' +
                ", operatTime='" + operatTime + '\'' +
                ", accUserName='" + accUserName + '\'' +
                ", endDate='" + endDate + '\'' +
                ", meetingMonth='" + meetingMonth + '\'' +
                ", meetingTheme='" + meetingTheme + '\'' +
                ", meetingContent='" + meetingContent + '\'' +
                ", buluFlag=" + buluFlag +
                ", meetingKeys='" + meetingKeys + '\'' +
                ", belongUnitStruName='" + belongUnitStruName + '\'' +
                ", meetingProcedure='" + meetingProcedure + '\'' +
                ", filePathComplete='" + filePathComplete + '\'' +
                ", accUserId='" + accUserId + '\'' +
                ", parentMeetingId='" + parentMeetingId + '\'' +
                ", status=" + status +
                ", fileList=" + fileList +
                ", inviteUserName='" + inviteUserName + '\'' +
                ", inviteUserId='" + inviteUserId + '\'' +
                ", operator='" + operator + '\'' +
                ", meetingPlace='" + meetingPlace + '\'' +
                ", recorder='" + recorder + '\'' +
                ", meetingId='" + meetingId + '\'' +
                ", belongUnitStruId='" + belongUnitStruId + '\'' +
                ", meetingType=" + meetingType +
                ", deptId='" + deptId + '\'' +
                ", week='" + week + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }

    /**
     * 会议状态：0: 未开始, 1:已结束, 2:取消, 10:进行中
     */
    public enum MEETING_STATUS {
        /**
         * The constants are not declared in code order, so ordinal() differs from the code:
         * NEW.ordinal() is 2 while NEW.getValue() is 0. Compare status with getValue(), never with
         * ordinal().
         */
        END(1), DEL(2), NEW(0), STARTING(10);
        private int value = 0;

        private MEETING_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
