/*
 * Collects the values of an affair reply and turns them into request parameters through toMap(),
 * or into readable text through toString(). The getters replace null with "", but toMap() reads
 * the fields directly, so unset values reach the map as null. manageToUserName can be set and
 * read, but it appears in neither toMap() nor toString().
 */
package com.dorlevik.mobilefieldwork.ui.work.affair.bean;

import android.text.TextUtils;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：事务回复Bean
 */
public class AffairReplyBean implements RsJsonTag {

    private String userId;
    private String affairId;
    private String affairBody;
    private String manageToUserId;
    private String manageToUserName;
    private String affairDetailFile;
    private String filenames;
    private String affairProcess;

    public String getAffairBody() {
        return this.affairBody == null ? "" : this.affairBody;
    }

    public String getAffairDetailFile() {
        return this.affairDetailFile == null ? "" : this.affairDetailFile;
    }

    public String getAffairId() {
        return this.affairId == null ? "" : this.affairId;
    }

    public String getAffairProcess() {
        return this.affairProcess == null ? "" : this.affairProcess;
    }

    public String getFilenames() {
        return this.filenames == null ? "" : this.filenames;
    }

    public String getManageToUserId() {
        return this.manageToUserId == null ? "" : this.manageToUserId;
    }


    /**
     * TextUtils.isEmpty is true for both null and "", and in either case the result equals what
     * the plain null checks in the other getters would return.
     */
    public String getManageToUserName() {
        return TextUtils.isEmpty(manageToUserName) ? "" : this.manageToUserName;
    }

    public String getUserId() {
        return this.userId == null ? "" : this.userId;
    }

    public void setAffairBody(String affairBody) {
        this.affairBody = affairBody;
    }

    public void setAffairDetailFile(String affairDetailFile) {
        this.affairDetailFile = affairDetailFile;
    }

    public void setAffairId(String affairId) {
        this.affairId = affairId;
    }

    public void setAffairProcess(String affairProcess) {
        this.affairProcess = affairProcess;
    }

    public void setFilenames(String filenames) {
        this.filenames = filenames;
    }

    public void setManageToUserId(String manageToUserId) {
        this.manageToUserId = manageToUserId;
    }

    public void setManageToUserName(String manageToUserName) {
        this.manageToUserName = manageToUserName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Each call puts exactly seven keys into a new HashMap, taken from the raw fields rather than
     * the getters. HashMap accepts null values, so if filenames was never set, the key "filenames"
     * maps to null instead of being absent.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", this.userId);
        map.put("affairId", this.affairId);
        map.put("affairBody", this.affairBody);
        map.put("manageToUserId", this.manageToUserId);
        map.put("affairDetailFile", this.affairDetailFile);
        map.put("filenames", this.filenames);
        map.put("affairProcess", this.affairProcess);

        return map;
    }

    /**
     * Built from the getters, so unset fields print as empty text rather than "null". Each field
     * is appended as its own fragment that starts with a space and a brace, in the same order as
     * toMap().
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append(" {\"userId\":\"").append(getUserId());
        sb.append(" {\"affairId\":\"").append(getAffairId());
        sb.append(" {\"affairBody\":\"").append(getAffairBody());
        sb.append(" {\"manageToUserId\":\"").append(getManageToUserId());
        sb.append(" {\"affairDetailFile\":\"").append(getAffairDetailFile());
        sb.append(" {\"filenames\":\"").append(getFilenames());
        sb.append(" {\"affairProcess\":\"").append(getAffairProcess());

        return sb.toString();
    }
}
