/*
 * Holds eighteen string values, each with a getter and a setter, plus two ways to export them.
 * Getters turn an unset (null) field into an empty string, and setters store whatever they are
 * given, null included. toMap and toString walk the same eighteen fields in declaration order.
 * toMap reads the raw fields, so a null stays null there. toString goes through the getters, so it
 * prints empty text for those fields instead.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

public class WorkFlowCommonFormAddOutputBean implements RsJsonTag {

    /**
     * Every field starts as null and changes only through its setter here. No setter checks or
     * trims its argument, so null and empty text are both stored exactly as given.
     */
    private String activityId;
    private String activityName;
    private String applyUserPhoto;
    private String businessKey;
    private String currentState;
    private String defActivityId;
    private String defProcessId;
    private String inUse;
    private String msg;
    private String msgType;
    private String packageId;
    private String participantId;
    private String participantName;
    private String participantType;
    private String processId;
    private String taskId;
    private String title;
    private String userPhoto;

    /**
     * Every getter in this class follows this pattern: null becomes "", and any other value,
     * including "", is returned unchanged. Callers therefore cannot tell an unset field from one
     * set to empty text.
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

    public String getInUse() {
        if (inUse == null) {
            return "";
        }
        return inUse;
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

    public String getProcessId() {
        if (processId == null) {
            return "";
        }
        return processId;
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
     * Setters accept null. Passing null makes the matching getter return "" again and makes toMap
     * hold a null value under that key.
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

    public void setProcessId(String processId) {
        this.processId = processId;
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
     * Builds a new HashMap on each call, so changes to the returned map never reach this object.
     * All eighteen keys are always present, and each key's text matches its field name. Values
     * come straight from the fields, so an unset field maps to null rather than "", since HashMap
     * accepts null values. For example, with only title set to "T", get("title") gives "T", and
     * get("msg") gives null while containsKey("msg") is true.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        // The order of these puts matches toString but has no effect on the map, because a HashMap
        // does not keep insertion order when iterated.
        map.put("activityId", activityId);
        map.put("activityName", activityName);
        map.put("applyUserPhoto", applyUserPhoto);
        map.put("businessKey", businessKey);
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
        map.put("processId", processId);
        map.put("taskId", taskId);
        map.put("title", title);
        map.put("userPhoto", userPhoto);

        return map;
    }

    /**
     * Reads every field through its getter, so null fields print as empty text and the result
     * never contains the word null. Each field adds a fragment: a space, an opening brace, the
     * quoted key, a colon and an opening quote, then the value, with nothing appended after it.
     * With activityId "A1", the first fragment is a space followed by {"activityId":"A1, and the
     * activityName fragment starts right after it.
     */
    @Override
    public String toString() {
        // A fresh buffer is made per call, so no text carries over between calls.
        StringBuffer strBuff = new StringBuffer();

        strBuff.append(" {\"activityId\":\"").append(getActivityId());
        strBuff.append(" {\"activityName\":\"").append(getActivityName());
        strBuff.append(" {\"applyUserPhoto\":\"").append(getApplyUserPhoto());
        strBuff.append(" {\"businessKey\":\"").append(getBusinessKey());
        strBuff.append(" {\"currentState\":\"").append(getCurrentState());
        strBuff.append(" {\"defActivityId\":\"").append(getDefActivityId());
        strBuff.append(" {\"defProcessId\":\"").append(getDefProcessId());
        strBuff.append(" {\"inUse\":\"").append(getInUse());
        strBuff.append(" {\"msg\":\"").append(getMsg());
        strBuff.append(" {\"msgType\":\"").append(getMsgType());
        strBuff.append(" {\"packageId\":\"").append(getPackageId());
        strBuff.append(" {\"participantId\":\"").append(getParticipantId());
        strBuff.append(" {\"participantName\":\"").append(getParticipantName());
        strBuff.append(" {\"participantType\":\"").append(getParticipantType());
        strBuff.append(" {\"processId\":\"").append(getProcessId());
        strBuff.append(" {\"taskId\":\"").append(getTaskId());
        strBuff.append(" {\"title\":\"").append(getTitle());
        strBuff.append(" {\"userPhoto\":\"").append(getUserPhoto());

        return strBuff.toString();
    }
}
