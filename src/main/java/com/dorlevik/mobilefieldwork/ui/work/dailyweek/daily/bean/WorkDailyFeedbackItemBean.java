/*
 * Holds one superior's remark on a daily report, with the author's name and photo and the input
 * time, through plain getters and setters.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 上级批示 */
public class WorkDailyFeedbackItemBean implements RsJsonTag {
    public String content;
    public String inputDate;
    public String userName;
    public String userPhoto;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getInputDate() { return inputDate; }
    public void setInputDate(String inputDate) { this.inputDate = inputDate; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserPhoto() { return userPhoto; }
    public void setUserPhoto(String userPhoto) { this.userPhoto = userPhoto; }
}
