/*
 * Holds the detail of one approval document, plus the reply records attached to it, as a bean
 * marked with the SDK's RsJsonTag interface. Every String getter turns a null field into an empty
 * string, so callers can use the result without a null check. The primitive docuType reads 0 when
 * it was never set. The reply list is returned exactly as stored. Setters keep the caller's
 * references as they are.
 */
package com.dorlevik.mobilefieldwork.ui.work.approval.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.ArrayList;

public class ApprovalDetailBean implements RsJsonTag {

    private String auditType;
    private String title;
    private String fileClass;
    private String inputDate;
    private String isDone;
    /**
     * Kept as a primitive int, so an unset value reads as 0 rather than null, unlike the String
     * fields.
     */
    private int docuType;
    private String content;
    private String docpath;
    private String docpathname;
    private String toUserId;
    private String toUserName;
    private String docuId;
    private String docuNo;
    private String fromUserName;
    private String fromUserPhoto;

    /**
     * Reply records for this document. Unlike the Strings it has no null guard, so it stays null
     * until setAudiList runs, and callers must check before iterating.
     */
    private ArrayList<ApprovalDetailReplyBean> audiList;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean.
     */
    public ArrayList<ApprovalDetailReplyBean> getAudiList() {
        return audiList;
    }

    public String getAuditType() {
        return auditType == null ? "" : auditType;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getDocpath() {
        return docpath == null ? "" : docpath;
    }

    public String getDocpathname() {
        return docpathname == null ? "" : docpathname;
    }

    public String getDocuId() {
        return docuId == null ? "" : docuId;
    }

    public String getDocuNo() {
        return docuNo == null ? "" : docuNo;
    }

    public int getDocuType() {
        return docuType;
    }

    public String getFileClass() {
        return fileClass == null ? "" : fileClass;
    }

    public String getFromUserName() {
        return fromUserName == null ? "" : fromUserName;
    }

    public String getFromUserPhoto() {
        return fromUserPhoto == null ? "" : fromUserPhoto;
    }

    public String getInputDate() {
        return inputDate == null ? "" : inputDate;
    }

    public String getIsDone() {
        return isDone == null ? "" : isDone;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getToUserId() {
        return toUserId == null ? "" : toUserId;
    }

    public String getToUserName() {
        return toUserName == null ? "" : toUserName;
    }

    /**
     * Stores the given reference, so later edits to the caller's list show through getAudiList.
     */
    public void setAudiList(ArrayList<ApprovalDetailReplyBean> audiList) {
        this.audiList = audiList;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDocpath(String docpath) {
        this.docpath = docpath;
    }

    public void setDocpathname(String docpathname) {
        this.docpathname = docpathname;
    }

    public void setDocuId(String docuId) {
        this.docuId = docuId;
    }

    public void setDocuNo(String docuNo) {
        this.docuNo = docuNo;
    }

    public void setDocuType(int docuType) {
        this.docuType = docuType;
    }

    public void setFileClass(String fileClass) {
        this.fileClass = fileClass;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setFromUserPhoto(String fromUserPhoto) {
        this.fromUserPhoto = fromUserPhoto;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public void setIsDone(String isDone) {
        this.isDone = isDone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }
}
