/*
 * Carries one record of forty-eight text fields, each with a getter and a setter, plus two ways to
 * export the whole record. Setters store values as given, getters turn a null field into an empty
 * string, and nothing ever checks or converts a value. toMap copies the raw fields into a new map
 * keyed by the field names, so unset fields appear there as null. toString instead reads through
 * the getters and shows unset fields as empty text. No static or shared state exists, so each
 * instance stands on its own.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Mutable holder with only the default constructor, so a new instance has every field null until
 * setters run. It declares no equals or hashCode, so two beans holding identical values still
 * compare by identity. Nothing is synchronized, so filling and reading one instance from different
 * threads needs coordination outside this class.
 */
public class WorkFlowSaveApprovalBean implements RsJsonTag {
    /**
     * Fields are declared alphabetically, while toMap and toString use their own shared order. A
     * new field therefore needs a declaration, a getter, a setter, a put in toMap and an append in
     * toString, or it will be silently missing from whichever export was skipped.
     */
    private String acceptedTime;
    private String activityId;
    private String activityName;
    private String applyUserPhoto;
    private String businessKey;
    private String chaoSongList;
    /**
     * char1 to char5, together with num1 and num2, are numbered slots whose content this class
     * never inspects. num1 and num2 are Strings like the rest, so any arithmetic needs parsing by
     * the caller, and an unset value reads as "" rather than zero.
     */
    private String char1;
    private String char2;
    private String char3;
    private String char4;
    private String char5;
    private String createTime;
    private String createUserDeptName;
    private String createUserId;
    private String createUserName;
    private String currentState;
    private String defActivityId;
    private String defProcessId;
    private String delegantName;
    private String delegantUserId;
    private String fileList;
    private String formId;
    private String fromActivityId;
    private String fromActivityName;
    private String fromUserId;
    private String fromUserName;
    /**
     * hasAttach and isThrough are text, not booleans, and so is processEnd further down. Whatever
     * encoding callers use is stored verbatim. An unset value reads back as "", which a caller
     * comparing against a specific string will see as a mismatch rather than an error.
     */
    private String hasAttach;
    private String inUse;
    private String isThrough;
    private String msg;
    private String msgType;
    private String num1;
    private String num2;
    private String operator;
    private String packageId;
    private String participantId;
    private String participantName;
    private String participantType;
    private String priority;
    private String processEnd;
    private String processId;
    private String processName;
    private String processState;
    private String remark;
    private String startTime;
    private String taskId;
    private String title;
    private String userPhoto;

    /**
     * Every getter in this class follows this pattern: null becomes "", any other value is
     * returned as stored. For example, after setAcceptedTime(null) this returns "", and after
     * setAcceptedTime(" ") it returns the single space untouched, since nothing trims.
     */
    public String getAcceptedTime() {
        return null == acceptedTime ? "" : acceptedTime;
    }

    public String getActivityId() {
        return null == activityId ? "" : activityId;
    }

    public String getActivityName() {
        return null == activityName ? "" : activityName;
    }

    public String getApplyUserPhoto() {
        return null == applyUserPhoto ? "" : applyUserPhoto;
    }

    public String getBusinessKey() {
        return null == businessKey ? "" : businessKey;
    }

    /**
     * chaoSongList is one String, not a collection. The bean never splits or parses it, so what a
     * caller stores comes back unchanged, or as "" if never set.
     */
    public String getChaoSongList() {
        return null == chaoSongList ? "" : chaoSongList;
    }

    public String getChar1() {
        return null == char1 ? "" : char1;
    }

    public String getChar2() {
        return null == char2 ? "" : char2;
    }

    public String getChar3() {
        return null == char3 ? "" : char3;
    }

    public String getChar4() {
        return null == char4 ? "" : char4;
    }

    public String getChar5() {
        return null == char5 ? "" : char5;
    }

    public String getCreateTime() {
        return null == createTime ? "" : createTime;
    }

    public String getCreateUserDeptName() {
        return null == createUserDeptName ? "" : createUserDeptName;
    }

    public String getCreateUserId() {
        return null == createUserId ? "" : createUserId;
    }

    public String getCreateUserName() {
        return null == createUserName ? "" : createUserName;
    }

    public String getCurrentState() {
        return null == currentState ? "" : currentState;
    }

    public String getDefActivityId() {
        return null == defActivityId ? "" : defActivityId;
    }

    public String getDefProcessId() {
        return null == defProcessId ? "" : defProcessId;
    }

    public String getDelegantName() {
        return null == delegantName ? "" : delegantName;
    }

    public String getDelegantUserId() {
        return null == delegantUserId ? "" : delegantUserId;
    }

    /**
     * fileList is likewise a single String rather than a list type. Any separators inside it are
     * kept as written and must be handled wherever the value is consumed.
     */
    public String getFileList() {
        return null == fileList ? "" : fileList;
    }

    public String getFormId() {
        return null == formId ? "" : formId;
    }

    public String getFromActivityId() {
        return null == fromActivityId ? "" : fromActivityId;
    }

    public String getFromActivityName() {
        return null == fromActivityName ? "" : fromActivityName;
    }

    public String getFromUserId() {
        return null == fromUserId ? "" : fromUserId;
    }

    public String getFromUserName() {
        return null == fromUserName ? "" : fromUserName;
    }

    public String getHasAttach() {
        return null == hasAttach ? "" : hasAttach;
    }

    public String getInUse() {
        return null == inUse ? "" : inUse;
    }

    public String getIsThrough() {
        return null == isThrough ? "" : isThrough;
    }

    public String getMsg() {
        return null == msg ? "" : msg;
    }

    public String getMsgType() {
        return null == msgType ? "" : msgType;
    }

    public String getNum1() {
        return null == num1 ? "" : num1;
    }

    public String getNum2() {
        return null == num2 ? "" : num2;
    }

    public String getOperator() {
        return null == operator ? "" : operator;
    }

    public String getPackageId() {
        return null == packageId ? "" : packageId;
    }

    public String getParticipantId() {
        return null == participantId ? "" : participantId;
    }

    public String getParticipantName() {
        return null == participantName ? "" : participantName;
    }

    public String getParticipantType() {
        return null == participantType ? "" : participantType;
    }

    public String getPriority() {
        return null == priority ? "" : priority;
    }

    public String getProcessEnd() {
        return null == processEnd ? "" : processEnd;
    }

    /**
     * processId and defProcessId are independent fields with separate setters. Nothing here keeps
     * them consistent with each other or with processName.
     */
    public String getProcessId() {
        return null == processId ? "" : processId;
    }

    public String getProcessName() {
        return null == processName ? "" : processName;
    }

    public String getProcessState() {
        return null == processState ? "" : processState;
    }

    public String getRemark() {
        return null == remark ? "" : remark;
    }

    public String getStartTime() {
        return null == startTime ? "" : startTime;
    }

    /**
     * taskId gets no special treatment: an empty or missing value is accepted. A caller using it
     * to address a record must check for "" itself.
     */
    public String getTaskId() {
        return null == taskId ? "" : taskId;
    }

    public String getTitle() {
        return null == title ? "" : title;
    }

    public String getUserPhoto() {
        return null == userPhoto ? "" : userPhoto;
    }

    /**
     * Every setter in this class assigns the argument as is, null included. Setting null undoes an
     * earlier value, so the getter reports "" again and toMap maps the key to null.
     */
    public void setAcceptedTime(final String acceptedTime) {
        this.acceptedTime = acceptedTime;
    }

    public void setActivityId(final String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(final String activityName) {
        this.activityName = activityName;
    }

    public void setApplyUserPhoto(final String applyUserPhoto) {
        this.applyUserPhoto = applyUserPhoto;
    }

    public void setBusinessKey(final String businessKey) {
        this.businessKey = businessKey;
    }

    public void setChaoSongList(final String chaoSongList) {
        this.chaoSongList = chaoSongList;
    }

    public void setChar1(final String char1) {
        this.char1 = char1;
    }

    public void setChar2(final String char2) {
        this.char2 = char2;
    }

    public void setChar3(final String char3) {
        this.char3 = char3;
    }

    public void setChar4(final String char4) {
        this.char4 = char4;
    }

    public void setChar5(final String char5) {
        this.char5 = char5;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserDeptName(final String createUserDeptName) {
        this.createUserDeptName = createUserDeptName;
    }

    public void setCreateUserId(final String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(final String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCurrentState(final String currentState) {
        this.currentState = currentState;
    }

    public void setDefActivityId(final String defActivityId) {
        this.defActivityId = defActivityId;
    }

    public void setDefProcessId(final String defProcessId) {
        this.defProcessId = defProcessId;
    }

    public void setDelegantName(final String delegantName) {
        this.delegantName = delegantName;
    }

    public void setDelegantUserId(final String delegantUserId) {
        this.delegantUserId = delegantUserId;
    }

    public void setFileList(final String fileList) {
        this.fileList = fileList;
    }

    public void setFormId(final String formId) {
        this.formId = formId;
    }

    public void setFromActivityId(final String fromActivityId) {
        this.fromActivityId = fromActivityId;
    }

    public void setFromActivityName(final String fromActivityName) {
        this.fromActivityName = fromActivityName;
    }

    public void setFromUserId(final String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(final String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setHasAttach(final String hasAttach) {
        this.hasAttach = hasAttach;
    }

    public void setInUse(final String inUse) {
        this.inUse = inUse;
    }

    /**
     * The value is not normalized, so "1", "true" and " true" are stored as three different
     * strings and compare unequal later.
     */
    public void setIsThrough(final String isThrough) {
        this.isThrough = isThrough;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public void setMsgType(final String msgType) {
        this.msgType = msgType;
    }

    public void setNum1(final String num1) {
        this.num1 = num1;
    }

    public void setNum2(final String num2) {
        this.num2 = num2;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public void setPackageId(final String packageId) {
        this.packageId = packageId;
    }

    public void setParticipantId(final String participantId) {
        this.participantId = participantId;
    }

    public void setParticipantName(final String participantName) {
        this.participantName = participantName;
    }

    public void setParticipantType(final String participantType) {
        this.participantType = participantType;
    }

    public void setPriority(final String priority) {
        this.priority = priority;
    }

    public void setProcessEnd(final String processEnd) {
        this.processEnd = processEnd;
    }

    /**
     * Reassigning processId does not clear any related field such as taskId or activityId. Stale
     * values stay until each is set separately.
     */
    public void setProcessId(final String processId) {
        this.processId = processId;
    }

    public void setProcessName(final String processName) {
        this.processName = processName;
    }

    public void setProcessState(final String processState) {
        this.processState = processState;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    public void setTaskId(final String taskId) {
        this.taskId = taskId;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setUserPhoto(final String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * Creates a fresh HashMap on every call from the raw fields, not the getters, so each unset
     * field still produces its key but with a null value. HashMap permits null values, so no entry
     * is dropped. Iteration order is not the put order.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // The puts follow the same sequence as the appends in toString, not the declaration order.
        // Keeping the two lists in step makes it easier to confirm both exports cover all
        // forty-eight keys.
        map.put("createTime", this.createTime);
        map.put("acceptedTime", this.acceptedTime);
        map.put("processEnd", this.processEnd);
        map.put("remark", this.remark);
        map.put("processId", this.processId);
        map.put("hasAttach", this.hasAttach);
        map.put("businessKey", this.businessKey);
        map.put("currentState", this.currentState);
        map.put("userPhoto", this.userPhoto);
        map.put("processName", this.processName);
        map.put("packageId", this.packageId);
        map.put("chaoSongList", this.chaoSongList);
        map.put("startTime", this.startTime);
        map.put("activityId", this.activityId);
        map.put("defActivityId", this.defActivityId);
        map.put("title", this.title);
        map.put("createUserName", this.createUserName);
        map.put("participantName", this.participantName);
        map.put("inUse", this.inUse);
        map.put("formId", this.formId);
        map.put("delegantName", this.delegantName);
        map.put("priority", this.priority);
        map.put("isThrough", this.isThrough);
        map.put("createUserDeptName", this.createUserDeptName);
        map.put("processState", this.processState);
        map.put("createUserId", this.createUserId);
        map.put("taskId", this.taskId);
        map.put("fileList", this.fileList);
        map.put("applyUserPhoto", this.applyUserPhoto);
        map.put("participantId", this.participantId);
        map.put("delegantUserId", this.delegantUserId);
        map.put("fromActivityId", this.fromActivityId);
        map.put("fromActivityName", this.fromActivityName);
        map.put("fromUserId", this.fromUserId);
        map.put("msg", this.msg);
        map.put("operator", this.operator);
        // Keys are hand-typed literals, so renaming a field leaves its key unchanged here until
        // this string is edited too. The same holds for every put in this method.
        map.put("char1", this.char1);
        map.put("participantType", this.participantType);
        map.put("num2", this.num2);
        map.put("msgType", this.msgType);
        map.put("defProcessId", this.defProcessId);
        map.put("char5", this.char5);
        map.put("fromUserName", this.fromUserName);
        map.put("num1", this.num1);
        map.put("char4", this.char4);
        map.put("activityName", this.activityName);
        map.put("char3", this.char3);
        map.put("char2", this.char2);
        // The returned map is detached from the bean: adding, removing or replacing entries
        // changes neither the fields nor the result of a later toMap call.
        return map;
    }

    /**
     * Builds text from the getters, so every unset field prints as empty text and the word null
     * never appears. For a freshly created bean, each key label is followed by nothing. The buffer
     * is local, and printing leaves the bean unchanged.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Values are appended exactly as the getters return them, with no escaping. Each
        // label-and-value pair comes in the same order as the entries put by toMap.
        sb.append(" {\"createTime\":\"").append(getCreateTime()).append(
                " {\"acceptedTime\":\"").append(getAcceptedTime()).append(
                " {\"processEnd\":\"").append(getProcessEnd()).append(
                " {\"remark\":\"").append(getRemark()).append(
                " {\"processId\":\"").append(getProcessId()).append(
                " {\"hasAttach\":\"").append(getHasAttach()).append(
                " {\"businessKey\":\"").append(getBusinessKey()).append(
                " {\"currentState\":\"").append(getCurrentState()).append(
                " {\"userPhoto\":\"").append(getUserPhoto()).append(
                " {\"processName\":\"").append(getProcessName()).append(
                " {\"packageId\":\"").append(getPackageId()).append(
                " {\"chaoSongList\":\"").append(getChaoSongList()).append(
                " {\"startTime\":\"").append(getStartTime()).append(
                " {\"activityId\":\"").append(getActivityId()).append(
                " {\"defActivityId\":\"").append(getDefActivityId()).append(
                " {\"title\":\"").append(getTitle()).append(
                " {\"createUserName\":\"").append(getCreateUserName()).append(
                " {\"participantName\":\"").append(getParticipantName()).append(
                " {\"inUse\":\"").append(getInUse()).append(
                " {\"formId\":\"").append(getFormId()).append(
                " {\"delegantName\":\"").append(getDelegantName()).append(
                " {\"priority\":\"").append(getPriority()).append(
                " {\"isThrough\":\"").append(getIsThrough()).append(
                " {\"createUserDeptName\":\"").append(getCreateUserDeptName()).append(
                " {\"processState\":\"").append(getProcessState()).append(
                " {\"createUserId\":\"").append(getCreateUserId()).append(
                " {\"taskId\":\"").append(getTaskId()).append(
                " {\"fileList\":\"").append(getFileList()).append(
                " {\"applyUserPhoto\":\"").append(getApplyUserPhoto()).append(
                " {\"participantId\":\"").append(getParticipantId()).append(
                " {\"delegantUserId\":\"").append(getDelegantUserId()).append(
                " {\"fromActivityId\":\"").append(getFromActivityId()).append(
                " {\"fromActivityName\":\"").append(getFromActivityName()).append(
                " {\"fromUserId\":\"").append(getFromUserId()).append(
                " {\"msg\":\"").append(getMsg()).append(
                " {\"operator\":\"").append(getOperator()).append(
                " {\"char1\":\"").append(getChar1()).append(
                " {\"participantType\":\"").append(getParticipantType()).append(
                " {\"num2\":\"").append(getNum2()).append(
                " {\"msgType\":\"").append(getMsgType()).append(
                " {\"defProcessId\":\"").append(getDefProcessId()).append(
                " {\"char5\":\"").append(getChar5()).append(
                " {\"fromUserName\":\"").append(getFromUserName()).append(
                " {\"num1\":\"").append(getNum1()).append(
                " {\"char4\":\"").append(getChar4()).append(
                " {\"activityName\":\"").append(getActivityName()).append(
                " {\"char3\":\"").append(getChar3()).append(
                " {\"char2\":\"").append(getChar2());
        return sb.toString();
    }
}
