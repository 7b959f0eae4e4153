/*
 * Holds the fields of a new approval request as strings and hands them out in two forms. The
 * getters turn an unset field into an empty string, while toMap copies the raw fields under keys
 * spelled like the field names. No field is checked or derived, and every setter stores its
 * argument as given, so callers fill the bean first and then read it through the getters, toMap or
 * toString. Several fields carry comma-separated lists of ids, file paths or file names.
 */
package com.dorlevik.mobilefieldwork.ui.home.approval.beans;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

public class ApprovalAddBean implements RsJsonTag {
    private String userId;// 用户ID
    private String nextAuditUserId;// 下一阶段审批人Id
    private String toUserId;// 转发ID，以逗号分隔
    private String title;// 标题
    private String content;// 正文
    private String auditType;// 审核人类型 1为自由选择审核人，2为审核人固定，3为有转发人，固定审核人，4 审核人按照自由选择，并且转发人按照自由选择
    private String fileClass;// 如果有选择文件，按照文件类型上传的传值 1：图片 4：附件类型
    /**
     * docpath and docpathname are two separate comma-joined strings, and nothing in the bean
     * checks that they hold the same number of entries.
     */
    private String docpath;// 上传文件路径，多个逗号隔开
    private String docpathname;// 文件原名称，多个逗号隔开

    public String getAuditType() {// 4全自由，2 有固定（fixedAuditUserId）； 3有抄送转发（fixedAuditUserId+copyUserId）
        // A null field is replaced by "" here, and every getter in this class repeats the same
        // fallback, so code that reads through the getters never sees null.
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

    public String getFileClass() {
        if (fileClass == null) {
            return "";
        }
        return fileClass;
    }

    public String getNextAuditUserId() {
        if (nextAuditUserId == null) {
            return "";
        }
        return nextAuditUserId;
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

    public String getUserId() {
        if (userId == null) {
            return "";
        }
        return userId;
    }

    /**
     * Setters store the argument unchanged, null included; the getters later mask that null, but
     * toMap passes it through.
     */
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

    public void setFileClass(String fileClass) {
        this.fileClass = fileClass;
    }

    public void setNextAuditUserId(String nextAuditUserId) {
        this.nextAuditUserId = nextAuditUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reads the fields directly rather than through the getters, so an unset field becomes a key
     * mapped to null (HashMap accepts null values) instead of "". All nine keys are always
     * present. The keys are literal strings, so renaming a field leaves its key unchanged.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("nextAuditUserId", nextAuditUserId);
        map.put("toUserId", toUserId);
        map.put("title", title);
        map.put("content", content);
        map.put("auditType", auditType);
        map.put("fileClass", fileClass);
        map.put("docpath", docpath);
        map.put("docpathname", docpathname);
        return map;
    }

    /**
     * Appends every field through its getter in declaration order, so an unset field appears as
     * empty text rather than the word null, unlike the map built above.
     */
    @Override
    public String toString() {
        return new StringBuffer()
                .append(" {\"userId\":\"").append(getUserId())
                .append(" {\"nextAuditUserId\":\"").append(getNextAuditUserId())
                .append(" {\"toUserId\":\"").append(getToUserId())
                .append(" {\"title\":\"").append(getTitle())
                .append(" {\"content\":\"").append(getContent())
                .append(" {\"auditType\":\"").append(getAuditType())
                .append(" {\"fileClass\":\"").append(getFileClass())
                .append(" {\"docpath\":\"").append(getDocpath())
                .append(" {\"docpathname\":\"").append(getDocpathname())
                .toString();
    }
}
