/*
 * Holds the data for one reply to an affair as eight string fields, and offers two export forms
 * besides the accessors. toMap copies seven raw fields into a new HashMap, which can include null
 * values. toString builds text through the getters, so null fields appear there as empty strings.
 * Every getter returns "" when its field is null.
 */
package com.dorlevik.mobilefieldwork.ui.home.affair.bean;

import android.text.TextUtils;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields start null because only the default constructor exists; set the values before calling
 * toMap, or the map will hold null for those keys.
 */
public class AffairReplyBean implements RsJsonTag {
    private String affairBody;
    private String affairDetailFile;
    private String affairId;
    private String affairProcess;
    private String filenames;
    private String manageToUserId;
    private String manageToUserName;
    private String userId;

    public String getAffairBody() {
        return affairBody == null ? "" : affairBody;
    }

    public String getAffairDetailFile() {
        return affairDetailFile == null ? "" : affairDetailFile;
    }

    public String getAffairId() {
        return affairId == null ? "" : affairId;
    }

    public String getAffairProcess() {
        return affairProcess == null ? "" : affairProcess;
    }

    public String getFilenames() {
        return filenames == null ? "" : filenames;
    }

    public String getManageToUserId() {
        return manageToUserId == null ? "" : manageToUserId;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either stored value yields "". Any other
     * value is returned unchanged, which gives the same result as the plain null checks in the
     * other getters.
     */
    public String getManageToUserName() {
        return TextUtils.isEmpty(manageToUserName) ? "" : manageToUserName;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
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
     * Builds a fresh map on each call from the raw fields, not the getters. Unset fields are
     * stored as null values, which HashMap accepts, and manageToUserName is not included. With
     * only userId set to "u1", the map has seven keys: userId maps to "u1" and the other six map
     * to null.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("affairId", affairId);
        map.put("affairBody", affairBody);
        map.put("manageToUserId", manageToUserId);
        map.put("affairDetailFile", affairDetailFile);
        map.put("filenames", filenames);
        map.put("affairProcess", affairProcess);
        return map;
    }

    /**
     * Uses the getters, so each null field is appended as an empty string. manageToUserName is
     * left out here, as it is in toMap.
     */
    @Override
    public String toString() {
        return new StringBuffer()
                .append(" {\"userId\":\"").append(getUserId())
                .append(" {\"affairId\":\"").append(getAffairId())
                .append(" {\"affairBody\":\"").append(getAffairBody())
                .append(" {\"manageToUserId\":\"").append(getManageToUserId())
                .append(" {\"affairDetailFile\":\"").append(getAffairDetailFile())
                .append(" {\"filenames\":\"").append(getFilenames())
                .append(" {\"affairProcess\":\"").append(getAffairProcess())
                .toString();
    }
}
