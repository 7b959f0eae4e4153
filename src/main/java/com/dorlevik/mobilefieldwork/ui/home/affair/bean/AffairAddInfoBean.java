/*
 * Packs the fields of a to-do submission as strings and offers three views of them. Each getter
 * turns a null field into an empty string. toMap copies the raw fields into a HashMap under their
 * own names. toString joins the getter values into one debug line. Setters store values as given,
 * including null, so the getters and toMap can disagree about unset fields.
 */
package com.dorlevik.mobilefieldwork.ui.home.affair.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 待办提交参数封装类
 */
public class AffairAddInfoBean implements RsJsonTag {

    private String userId;
    private String sendUserId;
    private String deptStruId;
    private String toUserId;
    private String title;
    private String affairFile;
    private String filenames;
    private String doTime;
    private String content;
    private String affairType;
    private String weightLevel;

    public String getAffairFile() {
        // Every getter follows this rule: null reads as "", so callers never get null from a
        // getter.
        return affairFile == null ? "" : affairFile;
    }

    public String getAffairType() {
        return affairType == null ? "" : affairType;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getDeptStruId() {
        return deptStruId == null ? "" : deptStruId;
    }

    public String getDoTime() {
        return doTime == null ? "" : doTime;
    }

    public String getFilenames() {
        return filenames == null ? "" : filenames;
    }

    public String getSendUserId() {
        return sendUserId == null ? "" : sendUserId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getToUserId() {
        return toUserId == null ? "" : toUserId;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getWeightLevel() {
        return weightLevel == null ? "" : weightLevel;
    }

    public void setAffairFile(String affairFile) {
        this.affairFile = affairFile;
    }

    public void setAffairType(String affairType) {
        this.affairType = affairType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeptStruId(String deptStruId) {
        this.deptStruId = deptStruId;
    }

    public void setDoTime(String doTime) {
        this.doTime = doTime;
    }

    public void setFilenames(String filenames) {
        this.filenames = filenames;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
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

    public void setWeightLevel(String weightLevel) {
        this.weightLevel = weightLevel;
    }

    public Map<String, String> toMap(){
        // Values are put raw, not through the getters, so an unset field becomes a key mapped to
        // null. HashMap allows that, and consumers of the map must handle it. All eleven keys
        // appear every time.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("sendUserId", sendUserId);
        map.put("deptStruId", deptStruId);
        map.put("toUserId", toUserId);
        map.put("title", title);
        map.put("affairFile", affairFile);
        map.put("filenames", filenames);
        map.put("doTime", doTime);
        map.put("content", content);
        map.put("affairType", affairType);
        map.put("weightLevel", weightLevel);
        return map;
    }

    @Override
    public String toString() {
        // Each field adds the same opening text and then the getter value, with no closing quote
        // or brace. With userId "7" and sendUserId unset, the output starts  {"userId":"7
        // {"sendUserId":" and continues the same way.
        return new StringBuffer()
                .append(" {\"userId\":\"").append(getUserId())
                .append(" {\"sendUserId\":\"").append(getSendUserId())
                .append(" {\"deptStruId\":\"").append(getDeptStruId())
                .append(" {\"toUserId\":\"").append(getToUserId())
                .append(" {\"title\":\"").append(getTitle())
                .append(" {\"affairFile\":\"").append(getAffairFile())
                .append(" {\"filenames\":\"").append(getFilenames())
                .append(" {\"doTime\":\"").append(getDoTime())
                .append(" {\"content\":\"").append(getContent())
                .append(" {\"affairType\":\"").append(getAffairType())
                .append(" {\"weightLevel\":\"").append(getWeightLevel())
                .toString();
    }
}
