/*
 * Represents one IM contact: identity, mobile, email, organisation and department names, a pinyin
 * string and a selection flag, all private with pass-through getters and setters. No accessor
 * checks or rewrites its value, so whatever a setter receives, including null, is what the
 * matching getter returns. toString prints every field, which makes it the full snapshot for
 * logging.
 */
package com.dorlevik.mobilefieldwork.ui.msg.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 消息--IM联系人bean
 */
public class MsgIMContactsUserBean implements RsJsonTag {
    private String userId;
    private String staffId;
    private String userPhoto;
    private String mobile;
    private String postOrgName;
    private String belongUnitOrgName;
    private String eMail;
    private String userName;
    private String deptName;
    /**
     * Stored as given; this class never derives it from userName, so any caller that needs it must
     * set it explicitly.
     */
    private String pinyinStr;
    /**
     * Explicitly false, the same as the boolean default, so a freshly built contact starts
     * unselected.
     */
    private boolean isSelected = false; // 是否选中

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPostOrgName() {
        return postOrgName;
    }

    public void setPostOrgName(String postOrgName) {
        this.postOrgName = postOrgName;
    }

    public String getBelongUnitOrgName() {
        return belongUnitOrgName;
    }

    public void setBelongUnitOrgName(String belongUnitOrgName) {
        this.belongUnitOrgName = belongUnitOrgName;
    }

    /**
     * Accessor names keep the field's lowercase e, giving geteMail and seteMail rather than
     * getEMail and setEMail.
     */
    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPinyinStr() {
        return pinyinStr;
    }

    public void setPinyinStr(String pinyinStr) {
        this.pinyinStr = pinyinStr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        // Includes isSelected and pinyinStr, so the log shows both the UI state and the stored
        // string next to the contact data.
        return "MsgIMContactsUserBean{" +
                "userId='" + userId + '\'' +
                ", staffId='" + staffId + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", mobile='" + mobile + '\'' +
                ", postOrgName='" + postOrgName + '\'' +
                ", belongUnitOrgName='" + belongUnitOrgName + '\'' +
                ", eMail='" + eMail + '\'' +
                ", userName='" + userName + '\'' +
                ", deptName='" + deptName + '\'' +
                ", pinyinStr='" + pinyinStr + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
