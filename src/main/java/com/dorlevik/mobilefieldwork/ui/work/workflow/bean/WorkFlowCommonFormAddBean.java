/*
 * Carries seven string fields (user, process definition id, version, process type, title, content
 * and file ids) set one at a time through setters, in any order. Getters return "" for unset
 * fields. toMap passes the raw values, nulls included, to a new HashMap keyed by the field names.
 * toString joins key labels with the getter values.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

public class WorkFlowCommonFormAddBean implements RsJsonTag {
    private String userId;
    private String defProcessId;
    private String version;
    private String processType;
    private String title;
    private String content;
    /**
     * A single string; nothing here splits it or checks its format, so any separator convention
     * rests with the code that sets it and the code that reads toMap.
     */
    private String fileIds;

    public String getContent() {
        if (content == null) {
            return "";
        }
        return content;
    }

    public String getDefProcessId() {
        if (defProcessId == null) {
            return "";
        }
        return defProcessId;
    }

    public String getFileIds() {
        if (fileIds == null) {
            return "";
        }
        return fileIds;
    }

    public String getProcessType() {
        if (processType == null) {
            return "";
        }
        return processType;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public String getUserId() {
        if (userId == null) {
            return "";
        }
        return userId;
    }

    public String getVersion() {
        if (version == null) {
            return "";
        }
        return version;
    }

    /**
     * Setters store the argument unchanged; null clears the field, which then reads as "" from its
     * getter and as null in toMap.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setDefProcessId(String defProcessId) {
        this.defProcessId = defProcessId;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Unset fields map to null, not "". Example: with only title set to "T", the map holds seven
     * keys, get("title") is "T", and the six other values are null.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("defProcessId", defProcessId);
        map.put("version", version);
        map.put("processType", processType);
        map.put("title", title);
        map.put("content", content);
        map.put("fileIds", fileIds);
        return map;
    }

    /**
     * Reads through the getters, so an unset field prints nothing after its label, while toMap
     * would report the same field as null.
     */
    public String toString() {
        return new StringBuffer().append(" {\"userId\":\"").append(getUserId())
                .append(" {\"defProcessId\":\"").append(getDefProcessId())
                .append(" {\"version\":\"").append(getVersion())
                .append(" {\"processType\":\"").append(getProcessType())
                .append(" {\"title\":\"").append(getTitle())
                .append(" {\"content\":\"").append(getContent())
                .append(" {\"fileIds\":\"").append(getFileIds())
                .toString();
    }
}
