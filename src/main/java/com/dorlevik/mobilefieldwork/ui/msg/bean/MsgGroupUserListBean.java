/*
 * Holds one discussion-group member behind private fields with plain getters and setters, none of
 * which validate or convert values, so null goes in and comes out unchanged. Besides the member's
 * identifiers, nickname, join time and remote avatar, it keeps a selection flag and a local avatar
 * path for the UI. toString lists the fields for logging, though not all of them.
 */
package com.dorlevik.mobilefieldwork.ui.msg.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 消息-讨论组成员bean
 */
public class MsgGroupUserListBean implements RsJsonTag {
    private String groupId;
    private String userId;
    private String chatId; // IM的ID
    private String userNick;
    private String joinTime; // 加入的时间
    private String userPhoto; // 头像
    private String num1;
    private String userType; // 用户类型
    private String id;
    /**
     * Defaults to false; read through isSelect() and written through setIsSelect(), not a
     * setSelect method.
     */
    private boolean isSelect; // 是否选中

    /**
     * Returns null unless setUserPhotoPath has stored a path; no fallback to userPhoto is made.
     */
    public String getUserPhotoPath() {
        return userPhotoPath;
    }

    public void setUserPhotoPath(String userPhotoPath) {
        this.userPhotoPath = userPhotoPath;
    }

    /**
     * Declared after its accessors, which Java allows; it stays null until setUserPhotoPath is
     * called.
     */
    private String userPhotoPath; // 本地头像

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        // Every field except id is printed, so two members that differ only by id log identically.
        return "MsgGroupUserListBean{" +
                "groupId='" + groupId + '\'' +
                ", userId='" + userId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", userNick='" + userNick + '\'' +
                ", joinTime='" + joinTime + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", num1='" + num1 + '\'' +
                ", userType='" + userType + '\'' +
                ", isSelect=" + isSelect +
                ", userPhotoPath='" + userPhotoPath + '\'' +
                '}';
    }
}
