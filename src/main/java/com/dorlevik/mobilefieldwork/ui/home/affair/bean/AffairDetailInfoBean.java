/*
 * Holds the details of one affair as plain string fields plus a list of AffairDetailReplyListBean
 * entries, with a getter and setter for each. Setters store whatever they are given, and most
 * string getters turn a null field into an empty string, so callers can read text without null
 * checks. The exceptions are getDepartmentName and getReplyList, which return the stored value
 * unchanged. The class has no logic beyond these accessors and needs no particular order of calls.
 */
package com.dorlevik.mobilefieldwork.ui.home.affair.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so every field starts as null until its setter
 * runs.
 */
public class AffairDetailInfoBean implements RsJsonTag {
    /**
     * The accessor pair keeps this upper-case spelling (getAFFAIR_PROCESS and setAFFAIR_PROCESS),
     * so renaming the field means renaming both methods to match.
     */
    private String    AFFAIR_PROCESS;
    private String    affairFile;
    private String    affairId;
    private String    affairType;
    private String    affairTypeSubId;
    private String    belongUnitStruId;
    private String    content;
    private String    departmentId;
    private String    departmentName;
    private String    deptStruId;
    private String    filenames;
    private String    fromType;
    private String    groupOaId;
    private String    initialUerId;
    private String    initialUserDeptName;
    private String    initiateUserDate;
    private String    initiateUserName;
    private String    initiateUserPhoto;
    private String    inputDate;
    private String    isSecondSend;
    /**
     * This is the only non-string field; it holds the reply entries for this affair, and nothing
     * here fills it in or replaces a null with an empty list.
     */
    private List<AffairDetailReplyListBean> replyList;
    private String    replyUserId;
    private String    replyUserName;
    private String    secondSendUserId;
    private String    sendUserId;
    private String    sendUserName;
    private String    time;
    private String    title;
    private String    toUserId;
    private String    toUserName;
    private String    userId;
    private String    weightLevel;

    /**
     * The null-to-empty pattern starts here: a null field gives "", a stored "abc" gives "abc",
     * and a stored "" also gives "". Callers therefore cannot tell "never set" from "set to
     * empty".
     */
    public String getAFFAIR_PROCESS() {
        return AFFAIR_PROCESS == null ? "" : AFFAIR_PROCESS;
    }

    public String getAffairFile() {
        return affairFile == null ? "" : affairFile;
    }

    public String getAffairId() {
        return affairId == null ? "" : affairId;
    }

    public String getAffairType() {
        return affairType == null ? "" : affairType;
    }

    public String getAffairTypeSubId() {
        return affairTypeSubId == null ? "" : affairTypeSubId;
    }

    public String getBelongUnitStruId() {
        return belongUnitStruId == null ? "" : belongUnitStruId;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getDepartmentId() {
        return departmentId == null ? "" : departmentId;
    }

    /**
     * Unlike the neighbouring getters, this returns the field as stored, so a caller gets null
     * when departmentName was never set or was set to null.
     */
    public String getDepartmentName() {
        return departmentName;
    }

    public String getDeptStruId() {
        return deptStruId == null ? "" : deptStruId;
    }

    public String getFilenames() {
        return filenames == null ? "" : filenames;
    }

    public String getFromType() {
        return fromType == null ? "" : fromType;
    }

    public String getGroupOaId() {
        return groupOaId == null ? "" : groupOaId;
    }

    public String getInitialUerId() {
        return initialUerId == null ? "" : initialUerId;
    }

    public String getInitialUserDeptName() {
        return initialUserDeptName == null ? "" : initialUserDeptName;
    }

    public String getInitiateUserDate() {
        return initiateUserDate == null ? "" : initiateUserDate;
    }

    public String getInitiateUserName() {
        return initiateUserName == null ? "" : initiateUserName;
    }

    public String getInitiateUserPhoto() {
        return initiateUserPhoto == null ? "" : initiateUserPhoto;
    }

    public String getInputDate() {
        return inputDate == null ? "" : inputDate;
    }

    public String getIsSecondSend() {
        return isSecondSend == null ? "" : isSecondSend;
    }

    /**
     * Returns the same list reference that was stored, or null if none was set. Code that iterates
     * the result must check for null first, and changes made through the returned list affect this
     * object.
     */
    public List<AffairDetailReplyListBean> getReplyList() {
        return replyList;
    }

    public String getReplyUserId() {
        return replyUserId == null ? "" : replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName == null ? "" : replyUserName;
    }

    public String getSecondSendUserId() {
        return secondSendUserId == null ? "" : secondSendUserId;
    }

    public String getSendUserId() {
        return sendUserId == null ? "" : sendUserId;
    }

    public String getSendUserName() {
        return sendUserName == null ? "" : sendUserName;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getToUserId() {
        return toUserId == null ? "" : toUserId;
    }

    public String getToUserName() {
        return toUserName == null ? "" : toUserName;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getWeightLevel() {
        return weightLevel == null ? "" : weightLevel;
    }

    /**
     * Each setter assigns its argument directly, with no trimming or validation, so null is kept
     * in the field and only hidden later by the getter that converts it.
     */
    public void setAFFAIR_PROCESS(String AFFAIR_PROCESS) {
        this.AFFAIR_PROCESS = AFFAIR_PROCESS;
    }

    public void setAffairFile(String affairFile) {
        this.affairFile = affairFile;
    }

    public void setAffairId(String affairId) {
        this.affairId = affairId;
    }

    public void setAffairType(String affairType) {
        this.affairType = affairType;
    }

    public void setAffairTypeSubId(String affairTypeSubId) {
        this.affairTypeSubId = affairTypeSubId;
    }

    public void setBelongUnitStruId(String belongUnitStruId) {
        this.belongUnitStruId = belongUnitStruId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDeptStruId(String deptStruId) {
        this.deptStruId = deptStruId;
    }

    public void setFilenames(String filenames) {
        this.filenames = filenames;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setGroupOaId(String groupOaId) {
        this.groupOaId = groupOaId;
    }

    public void setInitialUerId(String initialUerId) {
        this.initialUerId = initialUerId;
    }

    public void setInitialUserDeptName(String initialUserDeptName) {
        this.initialUserDeptName = initialUserDeptName;
    }

    public void setInitiateUserDate(String initiateUserDate) {
        this.initiateUserDate = initiateUserDate;
    }

    public void setInitiateUserName(String initiateUserName) {
        this.initiateUserName = initiateUserName;
    }

    public void setInitiateUserPhoto(String initiateUserPhoto) {
        this.initiateUserPhoto = initiateUserPhoto;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public void setIsSecondSend(String isSecondSend) {
        this.isSecondSend = isSecondSend;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes to that list remain
     * visible through getReplyList.
     */
    public void setReplyList(List<AffairDetailReplyListBean> replyList) {
        this.replyList = replyList;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setSecondSendUserId(String secondSendUserId) {
        this.secondSendUserId = secondSendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Like the other setters, an empty or whitespace-only value is stored and later returned by
     * getWeightLevel exactly as given.
     */
    public void setWeightLevel(String weightLevel) {
        this.weightLevel = weightLevel;
    }

}
