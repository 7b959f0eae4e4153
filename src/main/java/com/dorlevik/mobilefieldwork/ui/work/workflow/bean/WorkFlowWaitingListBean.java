/*
 * Represents one row of a workflow to-do list as 30 string fields describing the task, its
 * process, its creator and its participant. The class only stores and exposes these values:
 * setters write them unchecked, getters map null to "", toMap copies all 30 raw fields into a new
 * HashMap, and toString builds a text line from the getters. toMap and toString list the keys in
 * the same order, which differs from the order the fields are declared in; neither output depends
 * on declaration order. Unset fields therefore read as "" through the getters and toString, but as
 * null in the map.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作流:待办列表实体bean
 */
public class WorkFlowWaitingListBean implements RsJsonTag {
    /**
     * All fields are Strings, null until set; states, times, priorities and ids are kept as
     * received text, so nothing here sorts, parses or validates them.
     */
    private String currentState;
    private String title;
    private String createUserName;
    private String userPhoto;
    private String processEnd;
    private String createUserId;
    private String processState;
    private String acceptedTime;
    private String applyUserPhoto;
    private String activityId;
    private String defActivityId;
    private String msgType;
    private String createTime;
    private String businessKey;
    private String taskId;
    private String defProcessId;
    private String processName;
    private String processId;
    private String formId;
    private String participantName;
    private String priority;
    private String participantId;
    private String packageId;
    private String startTime;
    private String inUse;
    private String createUserDeptName;
    /**
     * num1 and num2 are plain Strings like the rest; any numeric use requires the caller to parse
     * them and handle empty or non-numeric text.
     */
    private String num1;
    private String num2;
    private String participantType;
    private String activityName;

    /**
     * Creates an instance with every field null; reading it through the getters still yields only
     * empty strings.
     */
    public WorkFlowWaitingListBean() {
    }

    /**
     * Every getter here follows the same rule: null becomes "", and anything else, including
     * whitespace, passes through untouched; so an empty result cannot tell an unset field from one
     * set to "".
     */
    public String getAcceptedTime() {
        return (acceptedTime == null ? "" : acceptedTime);
    }

    public String getActivityId() {
        return (activityId == null ? "" : activityId);
    }

    public String getActivityName() {
        return (activityName == null ? "" : activityName);
    }

    /**
     * applyUserPhoto and userPhoto are separate fields with separate keys in toMap; setting one
     * leaves the other unchanged.
     */
    public String getApplyUserPhoto() {
        return (applyUserPhoto == null ? "" : applyUserPhoto);
    }

    public String getBusinessKey() {
        return (businessKey == null ? "" : businessKey);
    }

    public String getCreateTime() {
        return (createTime == null ? "" : createTime);
    }

    public String getCreateUserDeptName() {
        return (createUserDeptName == null ? "" : createUserDeptName);
    }

    public String getCreateUserId() {
        return (createUserId == null ? "" : createUserId);
    }

    public String getCreateUserName() {
        return (createUserName == null ? "" : createUserName);
    }

    /**
     * currentState and processState are both free text; nothing in this class ties one to the
     * other or checks for allowed values.
     */
    public String getCurrentState() {
        return (currentState == null ? "" : currentState);
    }

    public String getDefActivityId() {
        return (defActivityId == null ? "" : defActivityId);
    }

    public String getDefProcessId() {
        return (defProcessId == null ? "" : defProcessId);
    }

    public String getFormId() {
        return (formId == null ? "" : formId);
    }

    public String getInUse() {
        return (inUse == null ? "" : inUse);
    }

    /**
     * Returned as raw text with no mapping to constants, so code that branches on it must compare
     * against the exact strings the data carries.
     */
    public String getMsgType() {
        return (msgType == null ? "" : msgType);
    }

    public String getNum1() {
        return (num1 == null ? "" : num1);
    }

    public String getNum2() {
        return (num2 == null ? "" : num2);
    }

    public String getPackageId() {
        return (packageId == null ? "" : packageId);
    }

    public String getParticipantId() {
        return (participantId == null ? "" : participantId);
    }

    public String getParticipantName() {
        return (participantName == null ? "" : participantName);
    }

    public String getParticipantType() {
        return (participantType == null ? "" : participantType);
    }

    /**
     * Priority is text, so sorting by it as strings would put "10" before "9"; numeric ordering
     * needs parsing first.
     */
    public String getPriority() {
        return (priority == null ? "" : priority);
    }

    public String getProcessEnd() {
        return (processEnd == null ? "" : processEnd);
    }

    public String getProcessId() {
        return (processId == null ? "" : processId);
    }

    public String getProcessName() {
        return (processName == null ? "" : processName);
    }

    public String getProcessState() {
        return (processState == null ? "" : processState);
    }

    public String getStartTime() {
        return (startTime == null ? "" : startTime);
    }

    /**
     * An unset taskId reads as "", so a caller using it as a lookup key should test for an empty
     * string rather than for null.
     */
    public String getTaskId() {
        return (taskId == null ? "" : taskId);
    }

    public String getTitle() {
        return (title == null ? "" : title);
    }

    public String getUserPhoto() {
        return (userPhoto == null ? "" : userPhoto);
    }

    /**
     * Setters assign without checks and accept null, which the getters hide but toMap exposes as a
     * null value.
     */
    public void setAcceptedTime(String acceptedTime) {
        this.acceptedTime = acceptedTime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setApplyUserPhoto(String applyUserPhoto) {
        this.applyUserPhoto = applyUserPhoto;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserDeptName(String createUserDeptName) {
        this.createUserDeptName = createUserDeptName;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public void setDefActivityId(String defActivityId) {
        this.defActivityId = defActivityId;
    }

    public void setDefProcessId(String defProcessId) {
        this.defProcessId = defProcessId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public void setParticipantType(String participantType) {
        this.participantType = participantType;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProcessEnd(String processEnd) {
        this.processEnd = processEnd;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * Returns a new HashMap on each call, so callers can change the map without touching the bean;
     * the values are the same String objects the fields hold.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // Raw fields are used, not the getters: if createTime was never set, the map holds
        // createTime mapped to null, while getCreateTime() returns "".
        map.put("createTime", createTime);
        map.put("acceptedTime", acceptedTime);
        map.put("processEnd", processEnd);
        map.put("processId", processId);
        map.put("businessKey", businessKey);
        map.put("currentState", currentState);
        map.put("userPhoto", userPhoto);
        map.put("processName", processName);
        map.put("packageId", packageId);
        map.put("startTime", startTime);
        map.put("activityId", activityId);
        map.put("defActivityId", defActivityId);
        map.put("title", title);
        map.put("createUserName", createUserName);
        map.put("participantName", participantName);
        map.put("inUse", inUse);
        map.put("formId", formId);
        map.put("priority", priority);
        map.put("createUserDeptName", createUserDeptName);
        map.put("processState", processState);
        map.put("createUserId", createUserId);
        map.put("taskId", taskId);
        map.put("applyUserPhoto", applyUserPhoto);
        map.put("participantId", participantId);
        map.put("participantType", participantType);
        map.put("num2", num2);
        map.put("msgType", msgType);
        map.put("defProcessId", defProcessId);
        map.put("num1", num1);
        // This is the 30th put, one per declared field; a new field needs its own put here and a
        // matching segment in toString, or it is missing from both outputs.
        map.put("activityName", activityName);
        return map;
    }

    @Override
    public String toString() {
        // Emits each key label followed by the getter value, in the toMap order; with only title
        // set to "A", the title segment shows A and every other segment is empty after its label.
        return (" {\"createTime\":\"" + getCreateTime()
                + " {\"acceptedTime\":\"" + getAcceptedTime()
                + " {\"processEnd\":\"" + getProcessEnd()
                + " {\"processId\":\"" + getProcessId()
                + " {\"businessKey\":\"" + getBusinessKey()
                + " {\"currentState\":\"" + getCurrentState()
                + " {\"userPhoto\":\"" + getUserPhoto()
                + " {\"processName\":\"" + getProcessName()
                + " {\"packageId\":\"" + getPackageId()
                + " {\"startTime\":\"" + getStartTime()
                + " {\"activityId\":\"" + getActivityId()
                + " {\"defActivityId\":\"" + getDefActivityId()
                + " {\"title\":\"" + getTitle()
                + " {\"createUserName\":\"" + getCreateUserName()
                + " {\"participantName\":\"" + getParticipantName()
                + " {\"inUse\":\"" + getInUse()
                + " {\"formId\":\"" + getFormId()
                + " {\"priority\":\"" + getPriority()
                + " {\"createUserDeptName\":\"" + getCreateUserDeptName()
                + " {\"processState\":\"" + getProcessState()
                + " {\"createUserId\":\"" + getCreateUserId()
                + " {\"taskId\":\"" + getTaskId()
                + " {\"applyUserPhoto\":\"" + getApplyUserPhoto()
                + " {\"participantId\":\"" + getParticipantId()
                + " {\"participantType\":\"" + getParticipantType()
                + " {\"num2\":\"" + getNum2()
                + " {\"msgType\":\"" + getMsgType()
                + " {\"defProcessId\":\"" + getDefProcessId()
                + " {\"num1\":\"" + getNum1()
                + " {\"activityName\":\"" + getActivityName());
    }
}
