/*
 * Holds one entry of the delegation list as plain strings. The entry is filled field by field
 * through setters and read back through getters that turn null into the empty string. Two export
 * paths read the same 48 fields in the same order. toMap copies the raw field values, nulls
 * included, into a fresh HashMap keyed by field name, while toString goes through the getters and
 * so writes empty text for unset fields. No state is shared beyond the fields, no call order is
 * needed, and any setter may be called at any time.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 委托列表-bean对象
 */
public class WFDelegateListBean implements RsJsonTag {
    /**
     * All 48 fields are Strings with no initial value, so a new instance holds null in each until
     * its setter runs; the getters and toString mask that null, while toMap passes it on.
     */
    private String acceptedTime;
    private String activityId;
    private String activityName;
    private String applyUserPhoto;
    private String businessKey;
    /**
     * char1 to char5 are stored as opaque text; nothing in this class reads, parses or checks
     * them.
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
    private String formId;
    private String formName;
    private String fromActivityId;
    private String fromActivityName;
    private String fromUserId;
    private String fromUserName;
    private String hasAttach;
    private String inUse;
    private String isThrough;
    private String msg;
    private String msgType;
    /**
     * num1 and num2 are strings too, not numbers: no parsing or range check happens here, so text
     * such as "abc" is kept and returned as given.
     */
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
    private String processTypeName;
    private String remark;
    private String taskEndTime;
    private String taskId;
    private String title;
    private String userPhoto;

    /**
     * Same rule as every getter in this class: the stored value, or the empty string when the
     * field is null, so the result is never null. An unset field and one set to "" cannot be told
     * apart from here.
     */
    public String getAcceptedTime() {
        if (acceptedTime == null) {
            return "";
        }
        return acceptedTime;
    }

    /**
     * Only null is replaced; a blank or whitespace-only value is returned unchanged, so callers
     * that need real content still have to check it.
     */
    public String getActivityId() {
        if  (activityId == null) {
            return "";
        }
        return activityId;
    }

    /**
     * activityName and activityId are separate fields with no link kept between them; setting one
     * leaves the other as it was.
     */
    public String getActivityName() {
        if (activityName == null) {
            return "";
        }
        return activityName;
    }

    /**
     * Returns the stored text as is; no format check is made, and unset gives "".
     */
    public String getApplyUserPhoto() {
        if (applyUserPhoto == null) {
            return "";
        }
        return applyUserPhoto;
    }

    /**
     * businessKey is only carried here; nothing in this class compares entries by it, so two beans
     * with the same key stay separate objects.
     */
    public String getBusinessKey() {
        if (businessKey == null) {
            return "";
        }
        return businessKey;
    }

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

    public String getCreateTime() {
        if (createTime == null) {
            return "";
        }
        return createTime;
    }

    /**
     * createUserDeptName, createUserId and createUserName are each set on their own; the bean
     * never derives one from another.
     */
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

    /**
     * currentState is free text; no set of allowed values is enforced, and an unset state reads as
     * "" rather than a default state.
     */
    public String getCurrentState() {
        if (currentState == null) {
            return "";
        }
        return currentState;
    }

    /**
     * defActivityId and activityId are distinct fields; neither getter falls back to the other
     * when empty.
     */
    public String getDefActivityId() {
        if (defActivityId == null) {
            return "";
        }
        return defActivityId;
    }

    public String getDefProcessId() {
        if(defProcessId == null) {
            return "";
        }
        return defProcessId;
    }

    /**
     * delegantName and delegantUserId are set independently, so one may be filled while the other
     * still reads as "".
     */
    public String getDelegantName() {
        if  (delegantName == null) {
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
        if  (formId == null) {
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

    /**
     * The from* fields are returned independently; an entry may carry fromUserId while
     * fromActivityName still reads as "".
     */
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
     * hasAttach, inUse and isThrough are kept as strings rather than booleans; any comparison
     * against flag values belongs to the caller, and an unset flag reads as "", not false.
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
        if  (msg == null) {
            return "";
        }
        return msg;
    }

    /**
     * msgType is returned as plain text; no mapping to message kinds takes place here.
     */
    public String getMsgType() {
        if (msgType == null) {
            return "";
        }
        return msgType;
    }

    /**
     * For a caller that parses this, the "" returned when unset is not a valid number, so
     * Integer.parseInt on it would throw NumberFormatException.
     */
    public String getNum1() {
        if (num1 == null) {
            return "";
        }
        return num1;
    }

    public String getNum2() {
        if (num2  == null) {
            return "";
        }
        return num2;
    }

    public String getOperator() {
        if  (operator == null) {
            return "";
        }
        return operator;
    }

    public String getPackageId() {
        if  (packageId == null) {
            return "";
        }
        return packageId;
    }

    public String getParticipantId() {
        if  (participantId == null) {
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

    /**
     * priority is text, so ordering by it is string order unless the caller converts it: "10"
     * sorts before "9" with String.compareTo.
     */
    public String getPriority() {
        if (priority == null) {
            return "";
        }
        return priority;
    }

    /**
     * processEnd is returned as text, so whether a process has ended is decided by whoever reads
     * this value, not here.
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

    /**
     * processTypeName is only carried; no lookup from processId to a name happens here.
     */
    public String getProcessTypeName() {
        if (processTypeName == null) {
            return "";
        }
        return processTypeName;
    }

    public String getRemark() {
        if (remark == null) {
            return "";
        }
        return remark;
    }

    /**
     * taskEndTime, like createTime and acceptedTime, is raw text; no time parsing or formatting
     * happens in this class, so an unset value reads as "" rather than a time.
     */
    public String getTaskEndTime() {
        if (taskEndTime == null) {
            return "";
        }
        return taskEndTime;
    }

    /**
     * taskId has no fallback beyond "", so a caller using it as a lookup key receives an empty key
     * when none was set.
     */
    public String getTaskId() {
        if  (taskId == null) {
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
     * Setters store the given reference without any check, so null, empty or any other text is
     * accepted; setting null puts the field back into the state the getter reports as "".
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

    /**
     * Setting processId does not update processName, processState or any other field; each setter
     * touches exactly one field.
     */
    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public void setProcessTypeName(String processTypeName) {
        this.processTypeName = processTypeName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTaskEndTime(String taskEndTime) {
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
     * Builds a new HashMap on each call with one entry per field, keyed by the field's name. It
     * reads the fields directly rather than through the getters, so unset fields appear as keys
     * mapped to null. For example, with only title set to "A", the map has 48 keys, get("title")
     * is "A", get("remark") is null, and containsKey("remark") is still true.
     */
    public Map<String, String> toMap() {
        // A fresh map per call means later changes to the map don't touch the bean, and later
        // setter calls don't show in a map already returned.
        Map<String, String> map = new HashMap<String,String>();

        // HashMap keeps no insertion order, so the order of these puts does not decide the
        // iteration order of the result.
        map.put("createTime",createTime);
        map.put("acceptedTime",acceptedTime);
        map.put("processEnd",processEnd);
        map.put("remark",remark);
        map.put("processId",processId);
        map.put("hasAttach",hasAttach);
        map.put("businessKey",businessKey);
        map.put("currentState",currentState);
        map.put("userPhoto",userPhoto);
        map.put("processName",processName);
        map.put("packageId",packageId);
        map.put("activityId",activityId);
        map.put("defActivityId",defActivityId);
        map.put("title",title);
        map.put("createUserName",createUserName);
        map.put("participantName",participantName);
        map.put("inUse",inUse);
        map.put("formId",formId);
        map.put("delegantName",delegantName);
        map.put("priority",priority);
        map.put("isThrough",isThrough);
        map.put("createUserDeptName",createUserDeptName);
        map.put("taskEndTime",taskEndTime);
        map.put("processState",processState);
        map.put("createUserId",createUserId);
        map.put("taskId",taskId);
        map.put("formName",formName);
        map.put("applyUserPhoto",applyUserPhoto);
        map.put("participantId",participantId);
        map.put("delegantUserId",delegantUserId);
        map.put("fromActivityId",fromActivityId);
        map.put("fromActivityName",fromActivityName);
        map.put("fromUserId",fromUserId);
        map.put("msg",msg);
        map.put("operator",operator);
        map.put("char1",char1);
        map.put("participantType",participantType);
        map.put("num2",num2);
        map.put("msgType",msgType);
        map.put("defProcessId",defProcessId);
        map.put("char5",char5);
        map.put("fromUserName",fromUserName);
        map.put("num1",num1);
        map.put("char4",char4);
        map.put("activityName",activityName);
        map.put("char3",char3);
        map.put("processTypeName",processTypeName);
        map.put("char2",char2);

        return map;
    }

    /**
     * Writes every field as one segment made of a space, an opening brace, the quoted key, a
     * colon, an opening quote and the value, in the same 48-field order as toMap. With createTime
     * unset and acceptedTime "x", the text begins {"createTime":" {"acceptedTime":"x with the
     * leading space kept.
     */
    @Override
    public String toString() {
         StringBuffer buffer = new StringBuffer();

         // getCreateTime is used rather than the field, so an unset createTime adds the key with
         // an empty value instead of the word null.
         buffer.append(" {\"createTime\":\"").append(getCreateTime());
         buffer.append(" {\"acceptedTime\":\"").append(getAcceptedTime());
         buffer.append(" {\"processEnd\":\"").append(getProcessEnd());
         buffer.append(" {\"remark\":\"").append(getRemark());
         buffer.append(" {\"processId\":\"").append(getProcessId());
         buffer.append(" {\"hasAttach\":\"").append(getHasAttach());
         buffer.append(" {\"businessKey\":\"").append(getBusinessKey());
         buffer.append(" {\"currentState\":\"").append(getCurrentState());
         buffer.append(" {\"userPhoto\":\"").append(getUserPhoto());
         buffer.append(" {\"processName\":\"").append(getProcessName());
         buffer.append(" {\"packageId\":\"").append(getPackageId());
         buffer.append(" {\"activityId\":\"").append(getActivityId());
         buffer.append(" {\"defActivityId\":\"").append(getDefActivityId());
         buffer.append(" {\"title\":\"").append(getTitle());
         buffer.append(" {\"createUserName\":\"").append(getCreateUserName());
         buffer.append(" {\"participantName\":\"").append(getParticipantName());
         buffer.append(" {\"inUse\":\"").append(getInUse());
         buffer.append(" {\"formId\":\"").append(getFormId());
         buffer.append(" {\"delegantName\":\"").append(getDelegantName());
         buffer.append(" {\"priority\":\"").append(getPriority());
         buffer.append(" {\"isThrough\":\"").append(getIsThrough());
         buffer.append(" {\"createUserDeptName\":\"").append(getCreateUserDeptName());
         buffer.append(" {\"taskEndTime\":\"").append(getTaskEndTime());
         buffer.append(" {\"processState\":\"").append(getProcessState());
         buffer.append(" {\"createUserId\":\"").append(getCreateUserId());
         buffer.append(" {\"taskId\":\"").append(getTaskId());
         buffer.append(" {\"formName\":\"").append(getFormName());
         buffer.append(" {\"applyUserPhoto\":\"").append(getApplyUserPhoto());
         buffer.append(" {\"participantId\":\"").append(getParticipantId());
         buffer.append(" {\"delegantUserId\":\"").append(getDelegantUserId());
         buffer.append(" {\"fromActivityId\":\"").append(getFromActivityId());
         buffer.append(" {\"fromActivityName\":\"").append(getFromActivityName());
         buffer.append(" {\"fromUserId\":\"").append(getFromUserId());
         buffer.append(" {\"msg\":\"").append(getMsg());
         buffer.append(" {\"operator\":\"").append(getOperator());
         buffer.append(" {\"char1\":\"").append(getChar1());
         buffer.append(" {\"participantType\":\"").append(getParticipantType());
         buffer.append(" {\"num2\":\"").append(getNum2());
         buffer.append(" {\"msgType\":\"").append(getMsgType());
         buffer.append(" {\"defProcessId\":\"").append(getDefProcessId());
         buffer.append(" {\"char5\":\"").append(getChar5());
         buffer.append(" {\"fromUserName\":\"").append(getFromUserName());
         buffer.append(" {\"num1\":\"").append(getNum1());
         buffer.append(" {\"char4\":\"").append(getChar4());
         buffer.append(" {\"activityName\":\"").append(getActivityName());
         buffer.append(" {\"char3\":\"").append(getChar3());
         buffer.append(" {\"processTypeName\":\"").append(getProcessTypeName());
         buffer.append(" {\"char2\":\"").append(getChar2());

        // The result ends with the last value appended, char2's, with nothing added after it.
        return buffer.toString();
    }
}
