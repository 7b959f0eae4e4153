/*
 * Holds one reply within a document's audit list: the reviewer, the receiver and the reply author
 * with name, photo and department, plus the reply text and date, the next-step flag and the
 * attached files. Only getAuditUserName turns null into ""; every other getter returns the field
 * as stored, so unset values come back as null. toString prints every field by direct string
 * concatenation, which Java renders as the text null for unset fields.
 */
package com.dorlevik.mobilefieldwork.ui.home.approval.beans;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class ApprovalDetailReplyBean implements RsJsonTag {
    /**
     * The field starts with an uppercase D, while its getter and setter use the property name
     * docAuditFile; anything that reads fields by their declared name sees DocAuditFile.
     */
    private String DocAuditFile;//审核文件
    private String auditUserName;//审核人姓名
    private String filenames;//上传的文件名称，多个逗号隔开
    private String replyUserId;//回复人ID
    private String replyDate;//回复时间
    private String receiveUserName;//接收人姓名
    private String audiId;//审批ID
    private String auditUserId;//审核人ID
    private String replyContent;//回复内容
    private String receiveUserid;//接收人ID
    /**
     * Held as text; unset it returns null here, whereas the getter of the same name in
     * ApprovalBean returns "".
     */
    private String isNextAudit;//如果需要新增，为1
    private String replyUserName;//回复人
    private String replyUserPhoto;//回复人头像
    private String replyUserDept;//回复人部门

    /**
     * Returns null when unset, with no empty-string fallback, as do all the getters here except
     * getAuditUserName.
     */
    public String getAudiId() {
        return audiId;
    }

    public String getAuditUserId() {
        return auditUserId;
    }

    /**
     * This is the only getter in the class with a null fallback, so it is the one value a caller
     * can use without a null check.
     */
    public String getAuditUserName() {
        if (auditUserName == null) {
            return "";
        }
        return auditUserName;
    }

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
     * Assigns without "this." because the lowercase parameter name differs from the field
     * DocAuditFile, so the parameter does not shadow the field.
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
     * Reads the fields directly, so an unset field prints as null inside quotes, for example
     * replyUserId='null', and the first label uses the capitalised field name DocAuditFile.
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
