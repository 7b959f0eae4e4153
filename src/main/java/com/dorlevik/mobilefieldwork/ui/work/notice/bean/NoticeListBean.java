/*
 * Holds one row of the notice list behind private fields with getters only. affairId identifies
 * the notice, and every value stays null until filled.
 */
package com.dorlevik.mobilefieldwork.ui.work.notice.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * One row of the notice list (getGgNoticeList).
 */
public class NoticeListBean implements RsJsonTag {
    private String affairId;
    private String title;
    private String userName;
    private String publishDate;
    private String imgUrl;

    public String getAffairId() {
        return affairId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
