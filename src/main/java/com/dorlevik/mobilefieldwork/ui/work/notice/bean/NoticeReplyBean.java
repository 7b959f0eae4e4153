/*
 * Holds one reply, with the author's name and photo, the body text and the input time, readable
 * only through getters; NoticeDetailBean.getReplyContextList returns these.
 */
package com.dorlevik.mobilefieldwork.ui.work.notice.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * One reply under a notice.
 */
public class NoticeReplyBean implements RsJsonTag {
    private String userName;
    private String replyUserPhoto;
    private String affairBody;
    private String inputDate;

    public String getUserName() {
        return userName;
    }

    public String getReplyUserPhoto() {
        return replyUserPhoto;
    }

    public String getAffairBody() {
        return affairBody;
    }

    public String getInputDate() {
        return inputDate;
    }
}
