/*
 * Carries one reviewer's reply on a document: the reviewer, the review text, the next-step flag,
 * the next reviewer and receiver, and attached file ids and names. Like the add request, it
 * exposes getters that return "" for unset fields and a toMap that copies the raw fields, nulls
 * included, under keys equal to the field names. Nothing is validated or computed, and the bean
 * only collects values from its setters and hands them out again.
 */
package com.dorlevik.mobilefieldwork.ui.home.approval.beans;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

public class ApprovalBean implements RsJsonTag {
    private String userId;//用户ID
    private String docuId;//公文ID
    private String userName;//审核人姓名
    private String audiContent;//审核内容
    private String isNextAudit;//如果需要新增，为1
    private String auditUserId;//审核人
    /**
     * Kept apart from userName even though both field comments read alike; each has its own key in
     * toMap, and the bean never copies one into the other.
     */
    private String auditUserName;//审核人姓名
    /**
     * Spelled with a lowercase "id", and toMap uses the same spelling as its key, so a rename must
     * keep the key text "receiveUserid" unless the receiver changes too.
     */
    private String receiveUserid;//接收人
    /**
     * docAuditFile and docpathname are independent strings, and nothing checks that their
     * comma-separated entries line up one to one.
     */
    private String docAuditFile;//审核文件IDs
    private String docpathname;//审核文件名字Ids

    public String getAudiContent() {
        if (audiContent == null) {
            return "";
        }
        return audiContent;
    }

    public String getAuditUserId() {
        if (auditUserId == null) {
            return "";
        }
        return auditUserId;
    }

    public String getAuditUserName() {
        if (auditUserName == null) {
            return "";
        }
        return auditUserName;
    }

    public String getDocAuditFile() {
        if (docAuditFile == null) {
            return "";
        }
        return docAuditFile;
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

    /**
     * The flag stays a string, so an unset value reads as "" here and as null in toMap, never as
     * "0".
     */
    public String getIsNextAudit() {
        if (isNextAudit == null) {
            return "";
        }
        return isNextAudit;
    }

    public String getReceiveUserid() {
        if (receiveUserid == null) {
            return "";
        }
        return receiveUserid;
    }

    public String getUserId() {
        if (userId == null) {
            return "";
        }
        return userId;
    }

    public String getUserName() {
        if (userName == null) {
            return "";
        }
        return userName;
    }

    /**
     * Setters accept null without complaint; the null shows up only in toMap, because every getter
     * masks it.
     */
    public void setAudiContent(String audiContent) {
        this.audiContent = audiContent;
    }

    public void setAuditUserId(String auditUserId) {
        this.auditUserId = auditUserId;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public void setDocAuditFile(String docAuditFile) {
        this.docAuditFile = docAuditFile;
    }

    public void setDocpathname(String docpathname) {
        this.docpathname = docpathname;
    }

    public void setDocuId(String docuId) {
        this.docuId = docuId;
    }

    public void setIsNextAudit(String isNextAudit) {
        this.isNextAudit = isNextAudit;
    }

    public void setReceiveUserid(String receiveUserid) {
        this.receiveUserid = receiveUserid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Uses the fields, not the getters, so an unset entry is a null value in the map. All ten
     * fields are always present as keys, whether set or not.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("docuId", docuId);
        map.put("userName", userName);
        map.put("audiContent", audiContent);
        map.put("isNextAudit", isNextAudit);
        map.put("auditUserId", auditUserId);
        map.put("auditUserName", auditUserName);
        map.put("receiveUserid", receiveUserid);
        map.put("docAuditFile", docAuditFile);
        map.put("docpathname", docpathname);
        return map;
    }

    /**
     * Joins all ten fields through the getters in declaration order, so nulls show as empty text;
     * for unset fields this string and the map above therefore differ.
     */
    @Override
    public String toString() {
        return new StringBuffer()
                .append(" {\"userId\":\"").append(getUserId())
                .append(" {\"docuId\":\"").append(getDocuId())
                .append(" {\"userName\":\"").append(getUserName())
                .append(" {\"audiContent\":\"").append(getAudiContent())
                .append(" {\"isNextAudit\":\"").append(getIsNextAudit())
                .append(" {\"auditUserId\":\"").append(getAuditUserId())
                .append(" {\"auditUserName\":\"").append(getAuditUserName())
                .append(" {\"receiveUserid\":\"").append(getReceiveUserid())
                .append(" {\"docAuditFile\":\"").append(getDocAuditFile())
                .append(" {\"docpathname\":\"").append(getDocpathname())
                .toString();
    }
}
