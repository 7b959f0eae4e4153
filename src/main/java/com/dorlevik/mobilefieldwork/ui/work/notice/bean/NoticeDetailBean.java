/*
 * Fields are private with getters only, so other code can read a notice's detail but not change
 * it.
 */
package com.dorlevik.mobilefieldwork.ui.work.notice.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

/**
 * A notice's detail (getGgNoticeListInfo): its PDF (swfFile), attachments as comma-separated
 * addresses and names, whether replies are allowed ("1") and the replies so far.
 */
public class NoticeDetailBean implements RsJsonTag {
    private String title;
    private String swfFile;
    private String affairFile;
    /**
     * affairFile and filenames run in parallel: split both on commas and pair the parts by index.
     * For example, "a,b" with "x,y" names a as x and b as y.
     */
    private String filenames;
    private String canDiscuss;
    private List<NoticeReplyBean> replyContextList;

    public String getTitle() {
        return title;
    }

    public String getSwfFile() {
        return swfFile;
    }

    public String getAffairFile() {
        return affairFile;
    }

    public String getFilenames() {
        return filenames;
    }

    public String getCanDiscuss() {
        return canDiscuss;
    }

    public List<NoticeReplyBean> getReplyContextList() {
        return replyContextList;
    }
}
