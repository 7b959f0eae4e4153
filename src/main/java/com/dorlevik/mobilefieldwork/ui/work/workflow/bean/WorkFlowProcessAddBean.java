/*
 * Holds a flat set of workflow values (process, task, activity and participant ids and names,
 * times, priority and an end flag) as 18 String fields, four long fields and one boolean, each
 * with a getter and a setter. String getters swap null for an empty string. Numeric and boolean
 * getters return the field directly, which is 0 or false when never set. toMap turns all 23 fields
 * into String entries of a new HashMap, converting numbers and the flag with String.valueOf and
 * leaving unset String fields as null values. toString prints all 23 through the getters.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作流请求流程接口bean
 */
public class WorkFlowProcessAddBean implements RsJsonTag {

    /**
     * acceptedTime, createTime, priority and taskEndTime are primitive longs. When never set they
     * hold 0, which the getter and toMap report just like a real 0. Nothing here fixes a unit for
     * the time fields.
     */
    private long acceptedTime;
    private String activityId;
    private String activityName;
    private String applyUserPhoto;
    private String businessKey;
    private long createTime;
    private String currentState;
    private String defActivityId;
    private String defProcessId;
    /**
     * Kept as text, unlike processEnd, so an unset value reads as "" from its getter and as null
     * in toMap rather than as a default.
     */
    private String inUse;
    private String msg;
    private String msgType;
    private String packageId;
    private String participantId;
    private String participantName;
    private String participantType;
    private long priority;
    /**
     * Defaults to false, so a bean whose flag was never set cannot be told apart from one
     * explicitly marked false.
     */
    private boolean processEnd;
    private String processId;
    private long taskEndTime;
    private String taskId;
    private String title;
    private String userPhoto;
    /**
     * Numeric getters return the field as is, with no empty-string fallback.
     */
    public long getAcceptedTime() {
        return acceptedTime;
    }

    /**
     * Returns "" when activityId is unset, and every String getter in this class does the same.
     * toMap still sees the raw null.
     */
    public String getActivityId() {
        if (this.activityId == null) {
            return "";
        }
        return activityId;
    }

    public String getActivityName() {
        if (this.activityName == null) {
            return "";
        }
        return activityName;
    }

    public String getApplyUserPhoto() {
        if (this.applyUserPhoto == null) {
            return "";
        }
        return applyUserPhoto;
    }

    public String getBusinessKey() {
        if (this.businessKey == null) {
            return "";
        }
        return businessKey;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCurrentState() {
        if (this.currentState == null) {
            return "";
        }
        return currentState;
    }

    public String getDefActivityId() {
        if (this.defActivityId == null) {
            return "";
        }
        return defActivityId;
    }

    public String getDefProcessId() {
        if (this.defProcessId == null) {
            return "";
        }
        return defProcessId;
    }

    public String getInUse() {
        if (this.inUse == null) {
            return "";
        }
        return inUse;
    }

    public String getMsg() {
        if (this.msg == null) {
            return "";
        }
        return msg;
    }

    public String getMsgType() {
        if (this.msgType == null) {
            return "";
        }
        return msgType;
    }

    public String getPackageId() {
        if (this.packageId == null) {
            return "";
        }
        return packageId;
    }

    public String getParticipantId() {
        if (this.participantId == null) {
            return "";
        }
        return participantId;
    }

    public String getParticipantName() {
        if (this.participantName == null) {
            return "";
        }
        return participantName;
    }

    public String getParticipantType() {
        if (this.participantType == null) {
            return "";
        }
        return participantType;
    }

    public long getPriority() {
        return priority;
    }

    /**
     * Returns false both when the flag was set false and when it was never set.
     */
    public boolean getProcessEnd() {
        return processEnd;
    }

    public String getProcessId() {
        if (this.processId == null) {
            return "";
        }
        return processId;
    }

    public long getTaskEndTime() {
        return taskEndTime;
    }

    public String getTaskId() {
        if (this.taskId == null) {
            return "";
        }
        return taskId;
    }

    public String getTitle() {
        if (this.title == null) {
            return "";
        }
        return title;
    }

    public String getUserPhoto() {
        if (this.userPhoto == null) {
            return "";
        }
        return userPhoto;
    }

    /**
     * Long setters take any value, negative or zero included, without checks. The String setters
     * below store null as given.
     */
    public void setAcceptedTime(long acceptedTime) {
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

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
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

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public void setProcessEnd(boolean processEnd) {
        this.processEnd = processEnd;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setTaskEndTime(long taskEndTime) {
        this.taskEndTime = taskEndTime;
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
     * Builds a new HashMap with all 23 fields as String values. Primitives go through
     * String.valueOf, so an untouched bean gives "0" for acceptedTime, createTime, priority and
     * taskEndTime and "false" for processEnd. The 18 String fields are read raw rather than
     * through the getters, so in an untouched bean they map to null. A createTime of 1500 becomes
     * the text "1500".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("acceptedTime", String.valueOf(acceptedTime));
        map.put("activityId", activityId);
        map.put("activityName", activityName);
        map.put("applyUserPhoto", applyUserPhoto);
        map.put("businessKey", businessKey);
        map.put("createTime", String.valueOf(createTime));
        map.put("currentState", currentState);
        map.put("defActivityId", defActivityId);
        map.put("defProcessId", defProcessId);
        map.put("inUse", inUse);
        map.put("msg", msg);
        map.put("msgType", msgType);
        map.put("packageId", packageId);
        map.put("participantId", participantId);
        map.put("participantName", participantName);
        map.put("participantType", participantType);
        map.put("priority", String.valueOf(priority));
        // String.valueOf on a boolean gives "true" or "false", so readers of the map compare text,
        // not a boolean.
        map.put("processEnd", String.valueOf(processEnd));
        map.put("processId", processId);
        map.put("taskEndTime", String.valueOf(taskEndTime));
        map.put("taskId", taskId);
        map.put("title", title);
        map.put("userPhoto", userPhoto);
        return map;
    }

    /**
     * Prints all 23 fields through the getters, so unset Strings appear empty and numbers appear
     * as decimal text, and unlike in toMap no value is null. Each piece is a space, an opening
     * brace, the quoted label, a colon and an opening quote, then the value with nothing closing
     * it. For example, priority 3 and processEnd false give ' {"priority":"3
     * {"processEnd":"false'.
     */
    @Override
    public String toString() {
        return new StringBuffer()
                .append(" {\"acceptedTime\":\"").append(getAcceptedTime())
                .append(" {\"activityId\":\"").append(getActivityId())
                .append(" {\"activityName\":\"").append(getActivityName())
                .append(" {\"applyUserPhoto\":\"").append(getApplyUserPhoto())
                .append(" {\"businessKey\":\"").append(getBusinessKey())
                .append(" {\"createTime\":\"").append(getCreateTime())
                .append(" {\"currentState\":\"").append(getCurrentState())
                .append(" {\"defActivityId\":\"").append(getDefActivityId())
                .append(" {\"defProcessId\":\"").append(getDefProcessId())
                .append(" {\"inUse\":\"").append(getInUse())
                .append(" {\"msg\":\"").append(getMsg())
                .append(" {\"msgType\":\"").append(getMsgType())
                .append(" {\"packageId\":\"").append(getPackageId())
                .append(" {\"participantId\":\"").append(getParticipantId())
                .append(" {\"participantName\":\"").append(getParticipantName())
                .append(" {\"participantType\":\"").append(getParticipantType())
                .append(" {\"priority\":\"").append(getPriority())
                .append(" {\"processEnd\":\"").append(getProcessEnd())
                .append(" {\"processId\":\"").append(getProcessId())
                .append(" {\"taskEndTime\":\"").append(getTaskEndTime())
                .append(" {\"taskId\":\"").append(getTaskId())
                .append(" {\"title\":\"").append(getTitle())
                .append(" {\"userPhoto\":\"").append(getUserPhoto())
                .toString();
    }

}
