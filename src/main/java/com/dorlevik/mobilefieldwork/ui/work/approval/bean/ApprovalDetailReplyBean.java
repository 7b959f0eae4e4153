/*
 * Holds one reply entry from an approval document's audit list, the element type of
 * ApprovalDetailBean's audiList. It is also marked with RsJsonTag. Only getAuditUserName maps null
 * to an empty string. Every other getter returns null when its field was never set, so display
 * code must guard those values itself. toString prints all fourteen fields for logging or
 * debugging.
 */
package com.dorlevik.mobilefieldwork.ui.work.approval.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class ApprovalDetailReplyBean implements RsJsonTag {

    /**
     * The field name starts with a capital letter. The setter's parameter docAuditFile differs in
     * case, so it does not shadow the field, and the assignment needs no this qualifier.
     */
    private String DocAuditFile;
    private String auditUserName;
    private String filenames;
    private String replyUserId;
    private String replyDate;
    private String receiveUserName;
    private String audiId;
    private String auditUserId;
    private String replyContent;
    private String receiveUserid;
    private String isNextAudit;
    private String replyUserName;
    private String replyUserPhoto;
    private String replyUserDept;

    public String getAudiId() {
        return audiId;
    }

    public String getAuditUserId() {
        return auditUserId;
    }

    /**
     * This is the one null-safe getter here: an unset name comes back as "" rather than null.
     */
    public String getAuditUserName() {
        return auditUserName == null ? "" : auditUserName;
    }

    /**
     * Returns null when unset, unlike getAuditUserName, so callers must check before using the
     * value.
     */
    public String getDocAuditFile() {
        return DocAuditFile;
    }

    public String getFilenames() {
        return filenames;
    }

    public String getIsNextAudit() {
        return isNextAudit;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public String getReceiveUserid() {
        return receiveUserid;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public String getReplyUserDept() {
        return replyUserDept;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getReplyUserPhoto() {
        return replyUserPhoto;
    }

    public void setAudiId(String audiId) {
        this.audiId = audiId;
    }

    public void setAuditUserId(String auditUserId) {
        this.auditUserId = auditUserId;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    /**
     * Assigns without this because the lowercase parameter and the capitalised field are different
     * identifiers.
     */
    public void setDocAuditFile(String docAuditFile) {
        DocAuditFile = docAuditFile;
    }

    public void setFilenames(String filenames) {
        this.filenames = filenames;
    }

    public void setIsNextAudit(String isNextAudit) {
        this.isNextAudit = isNextAudit;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public void setReceiveUserid(String receiveUserid) {
        this.receiveUserid = receiveUserid;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public void setReplyUserDept(String replyUserDept) {
        this.replyUserDept = replyUserDept;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setReplyUserPhoto(String replyUserPhoto) {
        this.replyUserPhoto = replyUserPhoto;
    }

    /**
     * Builds the text by string concatenation, so a null field appears as the literal null. A null
     * field and a field holding the text "null" therefore look the same in the output.
     */
    @Override
    public String toString() {
        return "ApprovalDetailReplyBean{" +
                "DocAuditFile='" + DocAuditFile + '\'' +
                ", auditUserName='" + auditUserName + '\'' +
                ", filenames='" + filenames + '\'' +
                ", replyUserId='" + replyUserId + '\'' +
                ", replyDate='" + replyDate + '\'' +
                ", receiveUserName='" + receiveUserName + '\'' +
                ", audiId='" + audiId + '\'' +
                ", auditUserId='" + auditUserId + '\'' +
                ", replyContent='" + replyContent + '\'' +
                ", receiveUserid='" + receiveUserid + '\'' +
                ", isNextAudit='" + isNextAudit + '\'' +
                ", replyUserName='" + replyUserName + '\'' +
                ", replyUserPhoto='" + replyUserPhoto + '\'' +
                ", replyUserDept='" + replyUserDept + '\'' +
                '}';
    }
}
