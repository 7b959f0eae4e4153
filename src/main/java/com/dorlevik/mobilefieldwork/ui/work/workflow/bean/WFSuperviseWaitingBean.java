/*
 * Holds one workflow item as plain text fields, every value a String, including times, flags and
 * the numbered char and num slots. Values come in only through the setters and leave by three
 * routes. The getters turn an unset or null field into an empty string. toMap copies the raw
 * fields, so a null stays a null map value. toString builds its text from the getters. An unset
 * field therefore reads as "" from a getter and in toString, but as null from toMap. No field is
 * checked, parsed or converted anywhere in the class.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with all 47 fields
 * null and stays that way until the setters run.
 */
public class WFSuperviseWaitingBean implements RsJsonTag {
    /**
     * This field, like acceptedTime, startTime and processEnd, is kept as a raw string with no
     * format assumed or checked, so any sorting or date arithmetic on it is left to callers.
     */
    private String createTime;//时间
    private String acceptedTime;
    private String processEnd;
    private String remark;
    private String processId;
    /**
     * Kept as text rather than a boolean, so a caller testing for attachments has to compare
     * strings, and an unset value reads back as "".
     */
    private String hasAttach;//附件
    private String businessKey;
    private String currentState;
    private String userPhoto;
    private String processName;//流程名称
    private String packageId;
    private String startTime;
    private String activityId;
    private String defActivityId;
    private String title;//标题
    private String createUserName;
    private String participantName;
    private String inUse;
    private String formId;
    private String delegantName;
    /**
     * priority, inUse and isThrough are likewise plain strings, and the class puts no range or
     * allowed set on them.
     */
    private String priority;
    private String isThrough;
    private String createUserDeptName;
    private String processState;
    private String createUserId;
    private String taskId;
    private String formName;
    private String applyUserPhoto;
    private String participantId;
    private String delegantUserId;
    private String fromActivityId;
    private String fromActivityName;
    private String fromUserId;
    private String msg;
    private String operator;
    /**
     * The char1 to char5 and num1/num2 slots are declared out of numeric order. toMap and toString
     * repeat that same order, which matters only for toString because the map is a HashMap.
     */
    private String char1;
    private String participantType;
    /**
     * Held as a string despite the name. An unset value reads back as "", which Integer.parseInt
     * rejects with NumberFormatException, so a caller that parses it must handle empty input.
     */
    private String num2;
    private String msgType;
    private String defProcessId;
    private String char5;
    private String fromUserName;
    private String num1;
    private String char4;
    private String activityName;
    private String char3;
    private String char2;

    /**
     * Every getter follows this pattern: a null field, whether never set or set to null, comes
     * back as "". Callers can then concatenate or call string methods without a null check, but
     * cannot tell an absent value from an empty one.
     */
    public String getAcceptedTime() {

        if (acceptedTime == null) {
            return "";
        }
        return acceptedTime;
    }

    public String getActivityId() {

        if (activityId == null) {
            return "";
        }
        return activityId;
    }

    public String getActivityName() {

        if (activityName == null) {
            return "";
        }
        return activityName;
    }

    public String getApplyUserPhoto() {

        if (applyUserPhoto == null) {
            return "";
        }
        return applyUserPhoto;
    }

    public String getBusinessKey() {

        if (businessKey == null) {
            return "";
        }
        return businessKey;
    }

    /**
     * Returns the stored text unchanged, with the same null-to-empty rule as every other getter.
     * Nothing here treats these slots differently from the named fields.
     */
    public String getChar1() {

        if (char1 == null) {
            return "";
        }
        return char1;
    }

    public String getChar2() {

        if (char2 == null) {
            return "";
        }
        return char2;
    }

    public String getChar3() {

        if (char3 == null) {
            return "";
        }
        return char3;
    }

    public String getChar4() {

        if (char4 == null) {
            return "";
        }
        return char4;
    }

    public String getChar5() {

        if (char5 == null) {
            return "";
        }
        return char5;
    }

    /**
     * Concatenating this result into a label gives blank text when the field is unset, whereas
     * reading the field directly would print the four letters null, because Java turns a null
     * String into "null" on concatenation.
     */
    public String getCreateTime() {

        if (createTime == null) {
            return "";
        }
        return createTime;
    }

    public String getCreateUserDeptName() {

        if (createUserDeptName == null) {
            return "";
        }
        return createUserDeptName;
    }

    public String getCreateUserId() {

        if (createUserId == null) {
            return "";
        }
        return createUserId;
    }

    public String getCreateUserName() {

        if (createUserName == null) {
            return "";
        }
        return createUserName;
    }

    public String getCurrentState() {

        if (currentState == null) {
            return "";
        }
        return currentState;
    }

    public String getDefActivityId() {

        if (defActivityId == null) {
            return "";
        }
        return defActivityId;
    }

    public String getDefProcessId() {

        if (defProcessId == null) {
            return "";
        }
        return defProcessId;
    }

    public String getDelegantName() {

        if (delegantName == null) {
            return "";
        }
        return delegantName;
    }

    public String getDelegantUserId() {

        if (delegantUserId == null) {
            return "";
        }
        return delegantUserId;
    }

    public String getFormId() {

        if (formId == null) {
            return "";
        }
        return formId;
    }

    public String getFormName() {

        if (formName == null) {
            return "";
        }
        return formName;
    }

    public String getFromActivityId() {

        if (fromActivityId == null) {
            return "";
        }
        return fromActivityId;
    }

    public String getFromActivityName() {

        if (fromActivityName == null) {
            return "";
        }
        return fromActivityName;
    }

    public String getFromUserId() {

        if (fromUserId == null) {
            return "";
        }
        return fromUserId;
    }

    public String getFromUserName() {

        if (fromUserName == null) {
            return "";
        }
        return fromUserName;
    }

    /**
     * Returns "" both when the field was never set and when it was set to null, so an empty result
     * carries no yes or no answer.
     */
    public String getHasAttach() {

        if (hasAttach == null) {
            return "";
        }
        return hasAttach;
    }

    public String getInUse() {

        if (inUse == null) {
            return "";
        }
        return inUse;
    }

    public String getIsThrough() {

        if (isThrough == null) {
            return "";
        }
        return isThrough;
    }

    public String getMsg() {

        if (msg == null) {
            return "";
        }
        return msg;
    }

    public String getMsgType() {

        if (msgType == null) {
            return "";
        }
        return msgType;
    }

    /**
     * Returns the stored text unparsed: a stored "3" comes back as "3", and null comes back as "",
     * which is not a valid number.
     */
    public String getNum1() {

        if (num1 == null) {
            return "";
        }
        return num1;
    }

    public String getNum2() {

        if (num2 == null) {
            return "";
        }
        return num2;
    }

    public String getOperator() {

        if (operator == null) {
            return "";
        }
        return operator;
    }

    public String getPackageId() {

        if (packageId == null) {
            return "";
        }
        return packageId;
    }

    public String getParticipantId() {

        if (participantId == null) {
            return "";
        }
        return participantId;
    }

    public String getParticipantName() {

        if (participantName == null) {
            return "";
        }
        return participantName;
    }

    public String getParticipantType() {

        if (participantType == null) {
            return "";
        }
        return participantType;
    }

    public String getPriority() {

        if (priority == null) {
            return "";
        }
        return priority;
    }

    public String getProcessEnd() {

        if (processEnd == null) {
            return "";
        }
        return processEnd;
    }

    public String getProcessId() {

        if (processId == null) {
            return "";
        }
        return processId;
    }

    /**
     * The same null-to-empty rule applies here as elsewhere, so a list showing this name next to
     * getTitle gets blank text, never null.
     */
    public String getProcessName() {

        if (processName == null) {
            return "";
        }
        return processName;
    }

    public String getProcessState() {

        if (processState == null) {
            return "";
        }
        return processState;
    }

    public String getRemark() {

        if (remark == null) {
            return "";
        }
        return remark;
    }

    public String getStartTime() {

        if (startTime == null) {
            return "";
        }
        return startTime;
    }

    public String getTaskId() {

        if (taskId == null) {
            return "";
        }
        return taskId;
    }

    public String getTitle() {

        if (title == null) {
            return "";
        }
        return title;
    }

    public String getUserPhoto() {

        if (userPhoto == null) {
            return "";
        }
        return userPhoto;
    }

    /**
     * Setters store the argument as given, with no trimming or validation. Passing null clears the
     * field, after which the getter returns "" and toMap maps that key to null.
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

    public void setDelegantName(String delegantName) {
        this.delegantName = delegantName;
    }

    public void setDelegantUserId(String delegantUserId) {
        this.delegantUserId = delegantUserId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFormName(String formName) {
        this.formName = formName;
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

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * Builds a map with one key per field, each named exactly as its field. It copies the raw
     * values rather than going through the getters, so an unset field is present as a key mapped
     * to null instead of being left out or shown as "". Renaming a field does not change its key
     * string here unless the literal is edited too, and toString repeats the same key list.
     */
    public Map<String, String> toMap() {
        // A fresh HashMap is built on each call. Edits to a returned map never reach this object,
        // and later setter calls do not show up in a map already handed out. HashMap accepts the
        // null values the raw fields may hold.
        Map<String, String> map = new HashMap<String, String>();
        map.put("createTime", createTime);
        map.put("acceptedTime", acceptedTime);
        map.put("processEnd", processEnd);
        map.put("remark", remark);
        map.put("processId", processId);
        map.put("hasAttach", hasAttach);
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
        map.put("delegantName", delegantName);
        map.put("priority", priority);
        map.put("isThrough", isThrough);
        map.put("createUserDeptName", createUserDeptName);
        map.put("processState", processState);
        map.put("createUserId", createUserId);
        map.put("taskId", taskId);
        map.put("formName", formName);
        map.put("applyUserPhoto", applyUserPhoto);
        map.put("participantId", participantId);
        map.put("delegantUserId", delegantUserId);
        map.put("fromActivityId", fromActivityId);
        map.put("fromActivityName", fromActivityName);
        map.put("fromUserId", fromUserId);
        map.put("msg", msg);
        map.put("operator", operator);
        map.put("char1", char1);
        map.put("participantType", participantType);
        map.put("num2", num2);
        map.put("msgType", msgType);
        map.put("defProcessId", defProcessId);
        map.put("char5", char5);
        map.put("fromUserName", fromUserName);
        map.put("num1", num1);
        map.put("char4", char4);
        map.put("activityName", activityName);
        map.put("char3", char3);
        map.put("char2", char2);

        // The returned map always holds all 47 keys, even for a freshly constructed bean, so its
        // size and key set say nothing about which values were set.
        return map;
    }

    /**
     * Appends, in field declaration order, a fixed label fragment for each field followed by that
     * field's getter value. Null fields therefore show as empty text here, even though toMap
     * reports them as null. The output is built in one StringBuffer and returned as a single
     * string.
     */
    @Override
    public String toString() {
        return new StringBuffer()
                .append(" {\"createTime\":\"")
                .append(getCreateTime())
                .append(" {\"acceptedTime\":\"")
                .append(getAcceptedTime())
                .append(" {\"processEnd\":\"")
                .append(getProcessEnd())
                .append(" {\"remark\":\"")
                .append(getRemark())
                .append(" {\"processId\":\"")
                .append(getProcessId())
                .append(" {\"hasAttach\":\"")
                .append(getHasAttach())
                .append(" {\"businessKey\":\"")
                .append(getBusinessKey())
                .append(" {\"currentState\":\"")
                .append(getCurrentState())
                .append(" {\"userPhoto\":\"")
                .append(getUserPhoto())
                .append(" {\"processName\":\"")
                .append(getProcessName())
                .append(" {\"packageId\":\"")
                .append(getPackageId())
                .append(" {\"startTime\":\"")
                .append(getStartTime())
                .append(" {\"activityId\":\"")
                .append(getActivityId())
                .append(" {\"defActivityId\":\"")
                .append(getDefActivityId())
                .append(" {\"title\":\"")
                .append(getTitle())
                .append(" {\"createUserName\":\"")
                .append(getCreateUserName())
                .append(" {\"participantName\":\"")
                .append(getParticipantName())
                .append(" {\"inUse\":\"")
                .append(getInUse())
                .append(" {\"formId\":\"")
                .append(getFormId())
                .append(" {\"delegantName\":\"")
                .append(getDelegantName())
                .append(" {\"priority\":\"")
                .append(getPriority())
                .append(" {\"isThrough\":\"")
                .append(getIsThrough())
                .append(" {\"createUserDeptName\":\"")
                .append(getCreateUserDeptName())
                .append(" {\"processState\":\"")
                .append(getProcessState())
                .append(" {\"createUserId\":\"")
                .append(getCreateUserId())
                .append(" {\"taskId\":\"")
                .append(getTaskId())
                .append(" {\"formName\":\"")
                .append(getFormName())
                .append(" {\"applyUserPhoto\":\"")
                .append(getApplyUserPhoto())
                .append(" {\"participantId\":\"")
                .append(getParticipantId())
                .append(" {\"delegantUserId\":\"")
                .append(getDelegantUserId())
                .append(" {\"fromActivityId\":\"")
                .append(getFromActivityId())
                .append(" {\"fromActivityName\":\"")
                .append(getFromActivityName())
                .append(" {\"fromUserId\":\"")
                .append(getFromUserId())
                .append(" {\"msg\":\"")
                .append(getMsg())
                .append(" {\"operator\":\"")
                .append(getOperator())
                .append(" {\"char1\":\"")
                .append(getChar1())
                .append(" {\"participantType\":\"")
                .append(getParticipantType())
                .append(" {\"num2\":\"")
                .append(getNum2())
                .append(" {\"msgType\":\"")
                .append(getMsgType())
                .append(" {\"defProcessId\":\"")
                .append(getDefProcessId())
                .append(" {\"char5\":\"")
                .append(getChar5())
                .append(" {\"fromUserName\":\"")
                .append(getFromUserName())
                .append(" {\"num1\":\"")
                .append(getNum1())
                .append(" {\"char4\":\"")
                .append(getChar4())
                .append(" {\"activityName\":\"")
                .append(getActivityName())
                .append(" {\"char3\":\"")
                .append(getChar3())
                .append(" {\"char2\":\"")
                .append(getChar2())
                .toString();
    }
}
