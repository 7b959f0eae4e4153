/*
 * Holds one workflow list entry as 33 string fields covering the process, its current, defined and
 * source activity, the participant, the sender and the task. Every getter turns a null field into
 * an empty string. Values are set one at a time through setters, with no required order and no
 * checks across fields. toMap copies the raw fields into a new HashMap with nulls kept, except
 * formId, which passes through its getter and so is never null in the map. toString joins key
 * labels with getter values in the same order as toMap.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares many field names with the application-list bean (processId, businessKey, formId,
 * defProcessId) but is a separate type with no shared base besides RsJsonTag, so a change to one
 * class is not carried over to the other.
 */
public class WorkFlowCcListBean implements RsJsonTag {
    /**
     * Kept as the text received; nothing here parses it as a date, so any comparison with
     * startTime is a string comparison.
     */
    private String createTime;
    private String processEnd;
    private String processId;
    private String businessKey;
    private String currentState;
    /**
     * Independent of applyUserPhoto; each is set and read on its own, and neither falls back to
     * the other when empty.
     */
    private String userPhoto;
    private String processName;
    private String packageId;
    private String startTime;
    /**
     * activityId, defActivityId and fromActivityId are stored side by side. None is derived from
     * another, so each must be set separately.
     */
    private String activityId;
    private String defActivityId;
    private String title;
    private String createUserName;
    private String participantName;
    private String inUse;
    private String formId;
    /**
     * Stored as a string. If entries are sorted by it as text, "10" comes before "9", so numeric
     * ordering needs parsing first.
     */
    private String priority;
    private String createUserDeptName;
    private String processState;
    private String createUserId;
    /**
     * Nothing here ties taskId to processId or activityId; a mismatched pair is stored as given.
     */
    private String taskId;
    private String applyUserPhoto;
    private String participantId;
    private String fromActivityId;
    private String fromActivityName;
    private String fromUserId;
    /**
     * Raw text with no check against a fixed set of values; an unexpected value passes straight
     * through to the getter, toMap and toString.
     */
    private String participantType;
    private String num2;
    /**
     * Like participantType, stored and exported unchanged, with no validation.
     */
    private String msgType;
    private String defProcessId;
    private String fromUserName;
    private String num1;
    private String activityName;

    /**
     * Returns "" when unset. A never-set field and one set to "" cannot be told apart through this
     * getter; only toMap keeps the null.
     */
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

    /**
     * Also called by toMap, so the map's formId entry is "" rather than null when the field is
     * unset.
     */
    public String getFormId() {
        if (formId == null) {
            return "";
        }
        return formId;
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

    public String getInUse() {
        if (inUse == null) {
            return "";
        }
        return inUse;
    }

    public String getMsgType() {
        if (msgType == null) {
            return "";
        }
        return msgType;
    }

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

    /**
     * Returns the raw text with no conversion to boolean, so callers compare the string, and an
     * unset value reads as "".
     */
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

    /**
     * Same null-to-empty rule as the other getters; the blank line inside the branch has no
     * effect.
     */
    public String getUserPhoto() {
        if (userPhoto == null) {
            return "";

        }
        return userPhoto;
    }

    /**
     * Setters store the argument unchanged, with no trimming or validation. Setting null makes the
     * getter return "" and, for every field but formId, makes toMap report null.
     */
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

    /**
     * Setting null here still yields "" from both getFormId and toMap, while any other field set
     * to null shows up as null in toMap.
     */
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
     * Builds a new HashMap on each call and inserts 33 keys, one per field, spelled like the
     * fields. HashMap accepts null values, so an unset field stays present with a null value
     * rather than being dropped. Example: with only taskId set to "t1", get("taskId") is "t1",
     * get("title") is null and get("formId") is "".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("createTime", createTime);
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
        // The only entry read through a getter, so formId is "" instead of null when unset; the
        // other 32 values keep their nulls.
        map.put("formId", getFormId());
        map.put("priority", priority);
        map.put("createUserDeptName", createUserDeptName);
        map.put("processState", processState);
        map.put("createUserId", createUserId);
        map.put("taskId", taskId);
        map.put("applyUserPhoto", applyUserPhoto);
        map.put("participantId", participantId);
        map.put("fromActivityId", fromActivityId);
        map.put("fromActivityName", fromActivityName);
        map.put("fromUserId", fromUserId);
        map.put("participantType", participantType);
        map.put("num2", num2);
        map.put("msgType", msgType);
        map.put("defProcessId", defProcessId);
        map.put("fromUserName", fromUserName);
        map.put("num1", num1);
        map.put("activityName", activityName);
        return map;
    }

    /**
     * For each field, appends one label fragment and then its getter value, in toMap's insertion
     * order, so an unset field contributes nothing after its label and the word null never
     * appears.
     */
    public String toString() {
        return new StringBuffer().append(" {\"createTime\":\"").append(getCreateTime())
                .append(" {\"processEnd\":\"").append(getProcessEnd())
                .append(" {\"processId\":\"").append(getProcessId())
                .append(" {\"businessKey\":\"").append(getBusinessKey())
                .append(" {\"currentState\":\"").append(getCurrentState())
                .append(" {\"userPhoto\":\"").append(getUserPhoto())
                .append(" {\"processName\":\"").append(getProcessName())
                .append(" {\"packageId\":\"").append(getPackageId())
                .append(" {\"startTime\":\"").append(getStartTime())
                .append(" {\"activityId\":\"").append(getActivityId())
                .append(" {\"defActivityId\":\"").append(getDefActivityId())
                .append(" {\"title\":\"").append(getTitle())
                .append(" {\"createUserName\":\"").append(getCreateUserName())
                .append(" {\"participantName\":\"").append(getParticipantName())
                .append(" {\"inUse\":\"").append(getInUse())
                .append(" {\"formId\":\"").append(getFormId())
                .append(" {\"priority\":\"").append(getPriority())
                .append(" {\"createUserDeptName\":\"").append(getCreateUserDeptName())
                .append(" {\"processState\":\"").append(getProcessState())
                .append(" {\"createUserId\":\"").append(getCreateUserId())
                .append(" {\"taskId\":\"").append(getTaskId())
                .append(" {\"applyUserPhoto\":\"").append(getApplyUserPhoto())
                .append(" {\"participantId\":\"").append(getParticipantId())
                .append(" {\"fromActivityId\":\"").append(getFromActivityId())
                .append(" {\"fromActivityName\":\"").append(getFromActivityName())
                .append(" {\"fromUserId\":\"").append(getFromUserId())
                .append(" {\"participantType\":\"").append(getParticipantType())
                .append(" {\"num2\":\"").append(getNum2())
                .append(" {\"msgType\":\"").append(getMsgType())
                .append(" {\"defProcessId\":\"").append(getDefProcessId())
                .append(" {\"fromUserName\":\"").append(getFromUserName())
                .append(" {\"num1\":\"").append(getNum1())
                .append(" {\"activityName\":\"").append(getActivityName())
                .toString();
    }
}
