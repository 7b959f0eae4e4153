/*
 * Holds one workflow approval record as forty-six String properties and turns it into two other
 * shapes. Values come in through the setters, which store exactly what they are given, null
 * included. Reading then takes one of three routes. Each getter returns the stored value with null
 * replaced by an empty string. toMap copies the raw stored values under keys spelled like the
 * field names. toString builds a text dump through the getters. Because toMap skips the getters
 * and toString uses them, an unset property appears as a null map value but as empty text in the
 * dump.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * There is no constructor of its own, so the implicit no-argument one leaves every field null
 * until a setter runs. Nothing in the class validates or converts values, so times, flags and the
 * num fields stay whatever text the caller supplied. No field is final and no access is
 * synchronized, so sharing one instance across threads needs outside coordination.
 */
public class WFSuperviseCbApproveBean implements RsJsonTag {

    /**
     * 接收时间
     */
    private String acceptedTime;

    /**
     * 流程节点ID
     */
    private String activityId;

    /**
     * 流程节点名称
     */
    private String activityName;

    /**
     * 申请人头像
     */
    private String applyUserPhoto;

    /**
     * 业务主键
     */
    private String businessKey;

    /**
     * 保留字段1
     */
    private String char1;

    /**
     * 保留字段2
     */
    private String char2;

    /**
     * 保留字段3
     */
    private String char3;

    /**
     * 保留字段4
     */
    private String char4;

    /**
     * 保留字段5
     */
    private String char5;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 创建人用户ID
     */
    private String createUserId;

    /**
     * 创建人用户名
     */
    private String createUserName;

    /**
     * 流程状态
     */
    private String currentState;

    /**
     * 当前节点的定义ID
     */
    private String defActivityId;

    /**
     * 流程定义ID
     */
    private String defProcessId;

    /**
     * 代办人用户名
     */
    private String delegantName;

    /**
     * 代办人用户ID
     */
    private String delegantUserId;

    /**
     * 表单ID
     */
    private String formId;

    /**
     * 转发人节点ID
     */
    private String fromActivityId;

    /**
     * 转发人节点名称
     */
    private String fromActivityName;

    /**
     * 转发人用户ID
     */
    private String fromUserId;

    /**
     * 转发人用户名称
     */
    private String fromUserName;

    /**
     * 是否关联附件
     */
    private String hasAttach;

    /**
     * 是否使用
     */
    private String inUse;

    /**
     * 是否辨发
     */
    private String isThrough;

    /**
     * 转发人留的消息
     */
    private String msg;

    /**
     * 转发消息的类型
     */
    private String msgType;

    /**
     * 保留字段1
     */
    private String num1;

    /**
     * 保留字段2
     */
    private String num2;

    /**
     * 流程执行人
     */
    private String operator;

    /**
     * 流程packageId
     */
    private String packageId;

    /**
     * 待办人部门名称
     */
    private String participantDeptName;

    /**
     * 待办人用户ID
     */
    private String participantId;

    /**
     * 待办人用户名
     */
    private String participantName;

    /**
     * 待办人类型
     */
    private String participantType;

    /**
     * 优先级
     */
    private String priority;

    /**
     * 流程结束时间
     */
    private String processEnd;

    /**
     * 流程ID
     */
    private String processId;

    /**
     * 流程名称
     */
    private String processName;

    /**
     * 流程状态
     */
    private String processState;

    /**
     * 流程摘要
     */
    private String remark;

    /**
     * 流程开始时间
     */
    private String startTime;

    /**
     * 工作任务ID
     */
    private String taskId;

    /**
     * 标题
     */
    private String title;

    /**
     * 用户头像
     */
    private String userPhoto;


    /**
     * Like every getter below, this maps a null field to an empty string and passes any other
     * value through unchanged, so callers never receive null. As a result the getter cannot tell
     * an unset field from one set to empty text: after setAcceptedTime(null) and after
     * setAcceptedTime("") it returns the same value.
     */
    public String getAcceptedTime() {
        return acceptedTime == null ? "" : acceptedTime;
    }

    public String getActivityId() {
        return activityId == null ? "" : activityId;
    }

    public String getActivityName() {
        return activityName == null ? "" : activityName;
    }

    public String getApplyUserPhoto() {
        return applyUserPhoto == null ? "" : applyUserPhoto;
    }

    public String getBusinessKey() {
        return businessKey == null ? "" : businessKey;
    }

    public String getChar1() {
        return char1 == null ? "" : char1;
    }

    public String getChar2() {
        return char2 == null ? "" : char2;
    }

    public String getChar3() {
        return char3 == null ? "" : char3;
    }

    public String getChar4() {
        return char4 == null ? "" : char4;
    }

    public String getChar5() {
        return char5 == null ? "" : char5;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getCreateUserId() {
        return createUserId == null ? "" : createUserId;
    }

    public String getCreateUserName() {
        return createUserName == null ? "" : createUserName;
    }

    /**
     * currentState and processState carry the same existing label but are separate fields. Each
     * getter reads only its own field, and neither falls back to the other when empty.
     */
    public String getCurrentState() {
        return currentState == null ? "" : currentState;
    }

    public String getDefActivityId() {
        return defActivityId == null ? "" : defActivityId;
    }

    public String getDefProcessId() {
        return defProcessId == null ? "" : defProcessId;
    }

    public String getDelegantName() {
        return delegantName == null ? "" : delegantName;
    }

    public String getDelegantUserId() {
        return delegantUserId == null ? "" : delegantUserId;
    }

    public String getFormId() {
        return formId == null ? "" : formId;
    }

    public String getFromActivityId() {
        return fromActivityId == null ? "" : fromActivityId;
    }

    public String getFromActivityName() {
        return fromActivityName == null ? "" : fromActivityName;
    }

    public String getFromUserId() {
        return fromUserId == null ? "" : fromUserId;
    }

    public String getFromUserName() {
        return fromUserName == null ? "" : fromUserName;
    }

    public String getHasAttach() {
        return hasAttach == null ? "" : hasAttach;
    }

    public String getInUse() {
        return inUse == null ? "" : inUse;
    }

    /**
     * The flag is returned as the text it was stored with and is never turned into a boolean here,
     * so any check on it has to compare strings.
     */
    public String getIsThrough() {
        return isThrough == null ? "" : isThrough;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getMsgType() {
        return msgType == null ? "" : msgType;
    }

    /**
     * The value is a String despite the name, and nothing in this class parses it. A stored "12"
     * comes back as the text "12", and an unset field gives an empty string, which
     * Integer.parseInt would reject with a NumberFormatException.
     */
    public String getNum1() {
        return num1 == null ? "" : num1;
    }

    public String getNum2() {
        return num2 == null ? "" : num2;
    }

    public String getOperator() {
        return operator == null ? "" : operator;
    }

    public String getPackageId() {
        return packageId == null ? "" : packageId;
    }

    public String getParticipantDeptName() {
        return participantDeptName == null ? "" : participantDeptName;
    }

    public String getParticipantId() {
        return participantId == null ? "" : participantId;
    }

    public String getParticipantName() {
        return participantName == null ? "" : participantName;
    }

    public String getParticipantType() {
        return participantType == null ? "" : participantType;
    }

    public String getPriority() {
        return priority == null ? "" : priority;
    }

    public String getProcessEnd() {
        return processEnd == null ? "" : processEnd;
    }

    public String getProcessId() {
        return processId == null ? "" : processId;
    }

    public String getProcessName() {
        return processName == null ? "" : processName;
    }

    public String getProcessState() {
        return processState == null ? "" : processState;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getTaskId() {
        return taskId == null ? "" : taskId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUserPhoto() {
        return userPhoto == null ? "" : userPhoto;
    }

    /**
     * Like every setter below, this stores the argument as given, with no trimming, validation or
     * null check. A null passed here stays null in the field. toMap will expose that null, while
     * the matching getter hides it behind an empty string.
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

    public void setChar1(String char1) {
        this.char1 = char1;
    }

    public void setChar2(String char2) {
        this.char2 = char2;
    }

    public void setChar3(String char3) {
        this.char3 = char3;
    }

    public void setChar4(String char4) {
        this.char4 = char4;
    }

    public void setChar5(String char5) {
        this.char5 = char5;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setDelegantName(String delegantName) {
        this.delegantName = delegantName;
    }

    public void setDelegantUserId(String delegantUserId) {
        this.delegantUserId = delegantUserId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFromActivityId(String fromActivityId) {
        this.fromActivityId = fromActivityId;
    }

    public void setFromActivityName(String fromActivityName) {
        this.fromActivityName = fromActivityName;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setHasAttach(String hasAttach) {
        this.hasAttach = hasAttach;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public void setIsThrough(String isThrough) {
        this.isThrough = isThrough;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setParticipantDeptName(String participantDeptName) {
        this.participantDeptName = participantDeptName;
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

    public void setRemark(String remark) {
        this.remark = remark;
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

    /**
     * userPhoto and applyUserPhoto are independent fields, so setting one leaves the other, and
     * the other's map entry and dump segment, untouched.
     */
    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * Builds a fresh HashMap on each call with one entry per field, forty-six in all. Values are
     * read from the fields directly, not through the getters, so unset properties stay null here.
     * Because the map is new each time, changes made to a returned map never reach this bean.
     * Because String values cannot change, later setter calls do not alter a map already handed
     * out.
     */
    public Map<String, String> toMap() {
        // HashMap accepts null values, which lets the unset fields below be put without an
        // exception. It does not keep insertion order, so iterating the result will not follow the
        // order of these put calls.
        Map<String, String> data = new HashMap<String, String>();
        // Each key is spelled exactly like its field name. A consumer must use the same spelling
        // and case to find an entry, and renaming a field without changing its key here would
        // leave the map out of step with the getters and with toString.
        data.put("createTime", createTime);
        data.put("acceptedTime", acceptedTime);
        data.put("processEnd", processEnd);
        data.put("remark", remark);
        data.put("processId", processId);
        data.put("hasAttach", hasAttach);
        data.put("businessKey", businessKey);
        data.put("currentState", currentState);
        data.put("userPhoto", userPhoto);
        data.put("processName", processName);
        data.put("packageId", packageId);
        data.put("startTime", startTime);
        data.put("activityId", activityId);
        data.put("defActivityId", defActivityId);
        data.put("title", title);
        data.put("createUserName", createUserName);
        data.put("participantName", participantName);
        data.put("inUse", inUse);
        data.put("formId", formId);
        data.put("delegantName", delegantName);
        data.put("priority", priority);
        data.put("isThrough", isThrough);
        data.put("processState", processState);
        data.put("createUserId", createUserId);
        data.put("taskId", taskId);
        data.put("applyUserPhoto", applyUserPhoto);
        data.put("participantId", participantId);
        data.put("delegantUserId", delegantUserId);
        data.put("fromActivityId", fromActivityId);
        data.put("fromActivityName", fromActivityName);
        data.put("fromUserId", fromUserId);
        data.put("msg", msg);
        data.put("operator", operator);
        data.put("participantDeptName", participantDeptName);
        data.put("char1", char1);
        data.put("participantType", participantType);
        data.put("num2", num2);
        data.put("msgType", msgType);
        data.put("defProcessId", defProcessId);
        data.put("char5", char5);
        data.put("fromUserName", fromUserName);
        data.put("num1", num1);
        data.put("char4", char4);
        data.put("activityName", activityName);
        data.put("char3", char3);
        data.put("char2", char2);
        // For a bean where only title was set to "A", the map still holds forty-six keys.
        // get("title") gives "A", get("remark") gives null, and containsKey("remark") is true, so
        // containsKey cannot show whether a property was ever set; a null check on the value can.
        return data;
    }

    /**
     * Lists the same forty-six properties in the same order as the put calls in toMap. Because it
     * reads them through the getters, no segment ever shows the text null.
     */
    @Override
    public String toString() {
        // All segments go into this one local buffer, and a single String is produced only at the
        // end.
        StringBuffer obj = new StringBuffer();
        // Every segment is a space, an opening brace, the quoted key, a colon, an opening quote
        // and then the value, and nothing is appended after the value. With createTime set to "t1"
        // and acceptedTime unset, the text starts with the characters space, {"createTime":"t1,
        // space, {"acceptedTime":" and runs straight into the next segment.
        obj.append(" " + "{\"createTime\":\"" + getCreateTime());
        obj.append(" " + "{\"acceptedTime\":\"" + getAcceptedTime());
        obj.append(" " + "{\"processEnd\":\"" + getProcessEnd());
        obj.append(" " + "{\"remark\":\"" + getRemark());
        obj.append(" " + "{\"processId\":\"" + getProcessId());
        obj.append(" " + "{\"hasAttach\":\"" + getHasAttach());
        obj.append(" " + "{\"businessKey\":\"" + getBusinessKey());
        obj.append(" " + "{\"currentState\":\"" + getCurrentState());
        obj.append(" " + "{\"userPhoto\":\"" + getUserPhoto());
        obj.append(" " + "{\"processName\":\"" + getProcessName());
        obj.append(" " + "{\"packageId\":\"" + getPackageId());
        obj.append(" " + "{\"startTime\":\"" + getStartTime());
        obj.append(" " + "{\"activityId\":\"" + getActivityId());
        obj.append(" " + "{\"defActivityId\":\"" + getDefActivityId());
        obj.append(" " + "{\"title\":\"" + getTitle());
        obj.append(" " + "{\"createUserName\":\"" + getCreateUserName());
        obj.append(" " + "{\"participantName\":\"" + getParticipantName());
        obj.append(" " + "{\"inUse\":\"" + getInUse());
        obj.append(" " + "{\"formId\":\"" + getFormId());
        obj.append(" " + "{\"delegantName\":\"" + getDelegantName());
        obj.append(" " + "{\"priority\":\"" + getPriority());
        obj.append(" " + "{\"isThrough\":\"" + getIsThrough());
        obj.append(" " + "{\"processState\":\"" + getProcessState());
        obj.append(" " + "{\"createUserId\":\"" + getCreateUserId());
        obj.append(" " + "{\"taskId\":\"" + getTaskId());
        obj.append(" " + "{\"applyUserPhoto\":\"" + getApplyUserPhoto());
        obj.append(" " + "{\"participantId\":\"" + getParticipantId());
        obj.append(" " + "{\"delegantUserId\":\"" + getDelegantUserId());
        obj.append(" " + "{\"fromActivityId\":\"" + getFromActivityId());
        obj.append(" " + "{\"fromActivityName\":\"" + getFromActivityName());
        obj.append(" " + "{\"fromUserId\":\"" + getFromUserId());
        obj.append(" " + "{\"msg\":\"" + getMsg());
        obj.append(" " + "{\"operator\":\"" + getOperator());
        obj.append(" " + "{\"participantDeptName\":\"" + getParticipantDeptName());
        obj.append(" " + "{\"char1\":\"" + getChar1());
        obj.append(" " + "{\"participantType\":\"" + getParticipantType());
        obj.append(" " + "{\"num2\":\"" + getNum2());
        obj.append(" " + "{\"msgType\":\"" + getMsgType());
        obj.append(" " + "{\"defProcessId\":\"" + getDefProcessId());
        obj.append(" " + "{\"char5\":\"" + getChar5());
        obj.append(" " + "{\"fromUserName\":\"" + getFromUserName());
        obj.append(" " + "{\"num1\":\"" + getNum1());
        obj.append(" " + "{\"char4\":\"" + getChar4());
        obj.append(" " + "{\"activityName\":\"" + getActivityName());
        obj.append(" " + "{\"char3\":\"" + getChar3());
        obj.append(" " + "{\"char2\":\"" + getChar2());
        // The result always begins with a space and ends with the value of char2, which is empty
        // when char2 is unset. With every field unset, the text is just the forty-six key prefixes
        // back to back.
        return obj.toString();
    }
}
