/*
 * Carries one reply entry as fourteen string fields: the user fields (userId, userName, userDept,
 * userPhoto), the matching to-user fields (toUserId, toUserName, toUserPhoto), and time,
 * affairBody, filenames, affairDetAllFile, groupOaId, affairProcess and affairDetailId. Every
 * getter turns a null field into "", so callers can display or concatenate values without null
 * checks. Setters store whatever they are given, null included. Apart from implementing RsJsonTag,
 * the class has no logic beyond these accessors.
 */
package com.dorlevik.mobilefieldwork.ui.work.affair.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 功能：事务回复列表Bean
 */
public class AffairDetailReplyListBean implements RsJsonTag {

    /**
     * All fields start as null and get no defaults in this class; the empty-string fallback lives
     * only in the getters.
     */
    private String affairDetailId;
    private String userId;
    private String userName;
    private String userDept;
    private String toUserName;
    /**
     * Kept as the raw string: nothing here parses or checks it, so its format is whatever the
     * setter received.
     */
    private String time;
    private String affairBody;
    private String filenames;
    private String toUserId;
    private String groupOaId;
    private String affairProcess;
    private String affairDetAllFile;
    private String userPhoto;
    private String toUserPhoto;

    /**
     * Returns "" when affairBody is null. Every getter applies the same fallback, so to a caller a
     * field set to "" looks the same as a field never set.
     */
    public String getAffairBody() {
        return this.affairBody == null ? "" : this.affairBody;
    }

    public String getAffairDetAllFile() {
        return this.affairDetAllFile == null ? "" : this.affairDetAllFile;
    }

    public String getAffairDetailId() {
        return this.affairDetailId == null ? "" : this.affairDetailId;
    }

    public String getAffairProcess() {
        return this.affairProcess == null ? "" : this.affairProcess;
    }

    public String getFilenames() {
        return this.filenames == null ? "" : this.filenames;
    }

    public String getGroupOaId() {
        return this.groupOaId == null ? "" : this.groupOaId;
    }

    public String getTime() {
        return this.time == null ? "" : this.time;
    }

    public String getToUserId() {
        return this.toUserId == null ? "" : this.toUserId;
    }

    public String getToUserName() {
        return this.toUserName == null ? "" : this.toUserName;
    }

    public String getToUserPhoto() {
        return this.toUserPhoto == null ? "" : this.toUserPhoto;
    }

    public String getUserDept() {
        return this.userDept == null ? "" : this.userDept;
    }

    public String getUserId() {
        return this.userId == null ? "" : this.userId;
    }

    public String getUserName() {
        return this.userName == null ? "" : this.userName;
    }

    public String getUserPhoto() {
        return this.userPhoto == null ? "" : this.userPhoto;
    }

    /**
     * Setters do no trimming or null conversion; after setAffairBody(null), getAffairBody()
     * returns "" again.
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

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

}
