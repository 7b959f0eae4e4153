/*
 * Holds one affair list entry as ten string fields (id, title, content, the initiating user's
 * name, id, department and photo, time, input date and type) and declares two int type constants.
 * Each getter returns "" in place of a null field, and each setter stores its argument unchanged.
 */
package com.dorlevik.mobilefieldwork.ui.work.affair.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 功能：事务列表Bean
 */
public class AffairInfoBean implements RsJsonTag {
    /**
     * 收件箱
     */
    public static final int TYPE_INBOX = 0;
    /**
     * 发件箱
     */
    public static final int TYPE_OUTBOX = 1;

    private String affairId;
    private String title;
    private String content;
    private String initiateUserName;
    private String initialUerId;
    /**
     * time and inputDate are separate raw strings; neither is parsed or compared in this class.
     */
    private String time;
    /**
     * type is a String while TYPE_INBOX and TYPE_OUTBOX are ints, so matching them needs a
     * conversion such as String.valueOf(TYPE_INBOX).equals(getType()); an unset type reads as "",
     * which matches neither.
     */
    private String type;
    private String initiateUserDeptName;
    private String initiateUserPhoto;
    private String inputDate;

    /**
     * Returns "" for a null affairId, so callers cannot tell an unset id from an empty one.
     */
    public String getAffairId() {
        return this.affairId == null ? "" : this.affairId;
    }

    public String getContent() {
        return this.content == null ? "" : this.content;
    }

    public String getInitialUerId() {
        return this.initialUerId == null ? "" : this.initialUerId;
    }

    public String getInitiateUserDeptName() {
        return this.initiateUserDeptName == null ? "" : this.initiateUserDeptName;
    }

    public String getInitiateUserName() {
        return this.initiateUserName == null ? "" : this.initiateUserName;
    }

    public String getInitiateUserPhoto() {
        return this.initiateUserPhoto == null ? "" : this.initiateUserPhoto;
    }

    public String getInputDate() {
        return this.inputDate == null ? "" : this.inputDate;
    }

    public String getTime() {
        return this.time == null ? "" : this.time;
    }

    public String getTitle() {
        return this.title == null ? "" : this.title;
    }

    public String getType() {
        return this.type == null ? "" : this.type;
    }

    public void setAffairId(String affairId) {
        this.affairId = affairId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInitialUerId(String initialUerId) {
        this.initialUerId = initialUerId;
    }

    public void setInitiateUserDeptName(String initiateUserDeptName) {
        this.initiateUserDeptName = initiateUserDeptName;
    }

    public void setInitiateUserName(String initiateUserName) {
        this.initiateUserName = initiateUserName;
    }

    public void setInitiateUserPhoto(String initiateUserPhoto) {
        this.initiateUserPhoto = initiateUserPhoto;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

}
