/*
 * Holds one approval document together with its review replies: number, title, body text, audit
 * type, attached file paths and names, applicant, copy recipient and date. Most string getters
 * return "" when a field is unset, but the reply list and the numeric docuType are returned as
 * stored, so a caller may get null or 0. There is no toMap or toString here, so the bean is only
 * filled through its setters and read through its getters.
 */
package com.dorlevik.mobilefieldwork.ui.home.approval.beans;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.ArrayList;

public class ApprovalDetailBean implements RsJsonTag {
    private String docuId;//详情主键ID
    private String docuNo;//文章编号
    private String title;//文件标题
    private String content;//文件正文
    /**
     * docuType has no field comment and no fallback; as an int it reads 0 until setDocuType is
     * called.
     */
    private int docuType;
    private String auditType;//审核人类型1为自由选择审核人，2为审核人固定，3为有抄送人
    private String fileClass;//上传文件类型1：图片 4：附件类型
    private String docpath;//上传文件路径，多个逗号隔开
    private String docpathname;//文件原名称，
    private String inputDate;//申请日期
    private String fromUserName;//申请人
    private String toUserName;//抄送人
    private String fromUserPhoto;//申请人头像
    private String toUserId;//抄送人ID
    /**
     * isDone is a plain string like the others, and the bean draws no link between it and
     * auditType, though their field comments list the same codes.
     */
    private String isDone;//屏蔽跳过 1选择自由审核人 2选择固定审核人 3有抄送人（固定审核人）
    /**
     * Each entry is an ApprovalDetailReplyBean; the list reference is stored and handed back as
     * is.
     */
    private ArrayList<ApprovalDetailReplyBean> audiList;//审核list

    /**
     * Unlike the string getters, this returns null when no list was set, so code that loops over
     * the replies needs its own null check. It returns the same list object, so changes made
     * through it show up in the bean.
     */
    public ArrayList<ApprovalDetailReplyBean> getAudiList() {
        return audiList;
    }

    /**
     * The codes in the field comment are not checked here; any text is returned, and an unset type
     * reads as "".
     */
    public String getAuditType() {
        if (auditType == null) {
            return "";
        }
        return auditType;
    }

    public String getContent() {
        if (content == null) {
            return "";
        }
        return content;
    }

    public String getDocpath() {
        if (docpath == null) {
            return "";
        }
        return docpath;
    }

    public String getDocpathname() {
        if (docpathname == null) {
            return "";
        }
        return docpathname;
    }

    public String getDocuId() {
        if (docuId == null) {
            return "";
        }
        return docuId;
    }

    public String getDocuNo() {
        if (docuNo == null) {
            return "";
        }
        return docuNo;
    }

    /**
     * Returns the primitive directly, so "never set" and "set to 0" look the same to a caller.
     */
    public int getDocuType() {
        return docuType;
    }

    public String getFileClass() {
        if (fileClass == null) {
            return "";
        }
        return fileClass;
    }

    public String getFromUserName() {
        if (fromUserName == null) {
            return "";
        }
        return fromUserName;
    }

    public String getFromUserPhoto() {
        if (fromUserPhoto == null) {
            return "";
        }
        return fromUserPhoto;
    }

    public String getInputDate() {
        if (inputDate == null) {
            return "";
        }
        return inputDate;
    }

    public String getIsDone() {
        if (isDone == null) {
            return "";
        }
        return isDone;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public String getToUserId() {
        if (toUserId == null) {
            return "";
        }
        return toUserId;
    }

    public String getToUserName() {
        if (toUserName == null) {
            return "";
        }
        return toUserName;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list are seen by
     * getAudiList.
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
