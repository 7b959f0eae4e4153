/*
 * Holds a handler's user details as strings: ids, photo, mobile, post and unit organization names,
 * email, name, department and chat id. Getters turn null into an empty string, and setters store
 * values as given. toMap copies the raw fields under their own names. toString joins the getter
 * values into one debug line.
 */
package com.dorlevik.mobilefieldwork.ui.home.affair.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 待办事宜-指定经办人实体模型
 */
public class AffairDefaultHandlerBean implements RsJsonTag {

    private String userId;
    private String staffId;
    private String userPhoto;
    private String mobile;
    private String postOrgName;
    private String belongUnitOrgName;
    /**
     * The field is eMail while its accessors are getEMail and setEMail; toMap uses the key eMail,
     * so map consumers see the field name.
     */
    private String eMail;
    private String userName;
    private String deptName;
    private String chatId;
    
    /**
     * All ten getters map null to "", so readers never see null from them.
     */
    public String getBelongUnitOrgName() {
        return belongUnitOrgName == null ? "" : belongUnitOrgName;
    }

    public String getChatId() {
        return chatId == null ? "" : chatId;
    }

    public String getDeptName() {
        return deptName == null ? "" : deptName;
    }

    public String getEMail() {
        return eMail == null ? "" : eMail;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getPostOrgName() {
        return postOrgName == null ? "" : postOrgName;
    }

    public String getStaffId() {
        return staffId == null ? "" : staffId;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getUserPhoto() {
        return userPhoto == null ? "" : userPhoto;
    }

    /**
     * The parameter name differs from the field; it still writes belongUnitOrgName.
     */
    public void setBelongUnitOrgName(String belongOrgName) {
        belongUnitOrgName = belongOrgName;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEMail(String mail) {
        eMail = mail;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPostOrgName(String postOrgName) {
        this.postOrgName = postOrgName;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String name) {
        userName = name;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public Map<String, String> toMap() {
        // Raw fields go in, so an unset field is present as a key with a null value rather than
        // "". All ten keys are always written.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("staffId", staffId);
        map.put("userPhoto", userPhoto);
        map.put("mobile", mobile);
        map.put("postOrgName", postOrgName);
        map.put("belongUnitOrgName", belongUnitOrgName);
        map.put("eMail", eMail);
        map.put("userName", userName);
        map.put("deptName", deptName);
        map.put("chatId", chatId);
        return map;
    }

    @Override
    public String toString() {
        // Same format as AffairAddInfoBean: each segment opens with  {"key":" and never closes.
        // With every field unset the output is that prefix ten times, with nothing after each.
        return new StringBuffer()
            .append(" {\"userId\":\"").append(getUserId())
            .append(" {\"staffId\":\"").append(getStaffId())
            .append(" {\"userPhoto\":\"").append(getUserPhoto())
            .append(" {\"mobile\":\"").append(getMobile())
            .append(" {\"postOrgName\":\"").append(getPostOrgName())
            .append(" {\"belongUnitOrgName\":\"").append(getBelongUnitOrgName())
            .append(" {\"eMail\":\"").append(getEMail())
            .append(" {\"userName\":\"").append(getUserName())
            .append(" {\"deptName\":\"").append(getDeptName())
            .append(" {\"chatId\":\"").append(getChatId())
            .toString();
    }
}
