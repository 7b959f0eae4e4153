/*
 * Holds one reply entry of an affair's reply list as fourteen string fields, each with a getter
 * and setter. Every getter in this class returns "" in place of a null field, and every setter
 * stores its argument unchanged, so reads never yield null even for fields that were never set.
 */
package com.dorlevik.mobilefieldwork.ui.home.affair.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * There is no explicit constructor, so all fields stay null until their setters run. Getters then
 * return "" for any field that was not set.
 */
public class AffairDetailReplyListBean implements RsJsonTag {
    private String affairBody;
    private String affairDetAllFile;
    private String affairDetailId;
    private String affairProcess;
    private String filenames;
    private String groupOaId;
    private String time;
    private String toUserId;
    private String toUserName;
    private String toUserPhoto;
    private String userDept;
    private String userId;
    private String userName;
    private String userPhoto;

    /**
     * A null field yields "", and any other value, including an empty string, is returned as
     * stored. For example, an unset affairBody reads as "", and "ok" reads as "ok".
     */
    public String getAffairBody() {
        return affairBody == null ? "" : affairBody;
    }

    public String getAffairDetAllFile() {
        return affairDetAllFile == null ? "" : affairDetAllFile;
    }

    public String getAffairDetailId() {
        return affairDetailId == null ? "" : affairDetailId;
    }

    public String getAffairProcess() {
        return affairProcess == null ? "" : affairProcess;
    }

    public String getFilenames() {
        return filenames == null ? "" : filenames;
    }

    public String getGroupOaId() {
        return groupOaId == null ? "" : groupOaId;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getToUserId() {
        return toUserId == null ? "" : toUserId;
    }

    public String getToUserName() {
        return toUserName == null ? "" : toUserName;
    }

    public String getToUserPhoto() {
        return toUserPhoto == null ? "" : toUserPhoto;
    }

    public String getUserDept() {
        return userDept == null ? "" : userDept;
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
     * Setters do not check or copy their input, so passing null simply makes the matching getter
     * fall back to "".
     */
    public void setAffairBody(String affairBody) {
        this.affairBody = affairBody;
    }

    public void setAffairDetAllFile(String affairDetAllFile) {
        this.affairDetAllFile = affairDetAllFile;
    }

    public void setAffairDetailId(String affairDetailId) {
        this.affairDetailId = affairDetailId;
    }

    public void setAffairProcess(String affairProcess) {
        this.affairProcess = affairProcess;
    }

    public void setFilenames(String filenames) {
        this.filenames = filenames;
    }

    public void setGroupOaId(String groupOaId) {
        this.groupOaId = groupOaId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToUserPhoto(String toUserPhoto) {
        this.toUserPhoto = toUserPhoto;
    }

    public void setUserDept(String userDept) {
        this.userDept = userDept;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * As with every setter here, a later call overwrites the earlier value with no merging.
     */
    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

}
