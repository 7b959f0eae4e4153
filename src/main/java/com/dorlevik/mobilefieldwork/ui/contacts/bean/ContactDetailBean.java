/*
 * A read-mostly holder marked RsJsonTag for one staff member's profile. Every field is private and
 * is read through a getter that returns it as stored, so a missing value comes back null. Only the
 * photo can be changed afterwards.
 */
package com.dorlevik.mobilefieldwork.ui.contacts.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 联系人（员工）详情：姓名、头像、单位、部门、岗位、上级、电话、邮箱、签名
 */
public class ContactDetailBean implements RsJsonTag {
    private String userId;
    private String staffId;
    private String userName;
    private String userPhoto;
    private String chatId;
    private String belongUnitOrgName;
    private String deptName;
    private String postName;
    private String bossName;
    private String mobile;
    private String eMail;
    private String signature;
    private String livePlace;
    private String birthday;

    public String getUserId() { return userId; }
    public String getStaffId() { return staffId; }
    public String getUserName() { return userName; }
    public String getUserPhoto() { return userPhoto; }
    /**
     * This is the one setter, so a screen can put in a new photo while every other field stays as
     * received.
     */
    public void setUserPhoto(String userPhoto) { this.userPhoto = userPhoto; }
    public String getChatId() { return chatId; }
    public String getBelongUnitOrgName() { return belongUnitOrgName; }
    public String getDeptName() { return deptName; }
    public String getPostName() { return postName; }
    public String getBossName() { return bossName; }
    public String getMobile() { return mobile; }
    /**
     * It is named geteMail after the eMail field, and callers must use this exact spelling.
     */
    public String geteMail() { return eMail; }
    public String getSignature() { return signature; }
    public String getLivePlace() { return livePlace; }
    public String getBirthday() { return birthday; }
}
