/*
 * Holds one meeting attachment record as nullable strings: id, save path, link and display name.
 * toString prints all four.
 */
package com.dorlevik.mobilefieldwork.ui.work.meeting.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class WorkMeetingFileBean implements RsJsonTag {
    public String fileId = null;

    public String savePath = null;

    /**
     * WorkMeetingDetailFragment builds a row only when this is non-empty, and uses it to load the
     * preview and open the file.
     */
    public String hrefUrl = null;
    public String fileName = null;

    @Override
    public String toString() {
        return "WorkMeetingFileBean{" +
                "fileId='" + fileId + '\'' +
                ", savePath='" + savePath + '\'' +
                ", hrefUrl='" + hrefUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
