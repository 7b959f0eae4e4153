/*
 * Carries one workflow list record as 34 string fields with no behaviour beyond access and export.
 * No constructor sets anything, so every field starts as null. Every getter except getTaskId turns
 * null into the empty string, and each setter stores its argument unchanged. Two export views read
 * the same state with no required call order. toMap copies raw field values, nulls included, keyed
 * by field name, and toString builds one text line from the null-safe getters, in the same field
 * order as toMap.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Any code that reads this object through the getters sees an empty string rather than null for
 * unset fields, with taskId as the single case where null can come back.
 */
public class WFSuperviseListBean implements RsJsonTag {

    /**
     * All fields are plain strings, even those named for times, counts or flags such as endTime,
     * num1 and inUse, and nothing in the class parses, trims or checks their format.
     */
    private String belongStruId;
    private String businessKey;
    /**
     * char1 to char5 and num1, num2 are stored, read and exported exactly like every other field;
     * the class gives them no meaning of its own.
     */
    private String char1;
    private String char2;
    private String char3;
    private String char4;
    private String char5;
    private String createUserDeptName;
    private String createUserId;
    private String createUserName;
    private String currentHandle;
    private String currentState;
    private String defProcessId;
    private String endTime;
    private String flowType;
    private String formId;
    private String formName;
    private String inUse;
    private String lastModifiedDate;
    private String lastModifiedUserId;
    private String num1;
    private String num2;
    private String operatTime;
    private String operator;
    private String packageId;
    private String parentProcessId;
    private String processId;
    private String processName;
    private String processType;
    private String startTime;
    /**
     * taskId is the one field whose getter has no null guard, and neither toMap nor toString
     * writes it out, so it can only be read through getTaskId.
     */
    private String taskId;
    private String title;
    private String userPhoto;
    private String version;

    /**
     * Each guarded getter from here on maps null to "", so a caller cannot tell an unset field
     * from one set to an empty string; for example after setBelongStruId(null) this returns ""
     * while toMap still holds null for belongStruId.
     */
    public String getBelongStruId() {
        if (belongStruId == null) return "";
        return belongStruId;
    }

    public String getBusinessKey() {
        if (businessKey == null) return "";
        return businessKey;
    }

    public String getChar1() {
        if (char1 == null) return "";
        return char1;
    }

    public String getChar2() {
        if (char2 == null) return "";
        return char2;
    }

    public String getChar3() {
        if (char3 == null) return "";
        return char3;
    }

    public String getChar4() {
        if (char4 == null) return "";
        return char4;
    }

    public String getChar5() {
        if (char5 == null) return "";
        return char5;
    }

    public String getCreateUserDeptName() {
        if (createUserDeptName == null) return "";
        return createUserDeptName;
    }

    public String getCreateUserId() {
        if (createUserId == null) return "";
        return createUserId;
    }

    public String getCreateUserName() {
        if (createUserName == null) return "";
        return createUserName;
    }

    public String getCurrentHandle() {
        if (currentHandle == null) return "";
        return currentHandle;
    }

    /**
     * Like the rest, this returns whatever text was stored without checking it against any set of
     * allowed states.
     */
    public String getCurrentState() {
        if (currentState == null) return "";
        return currentState;
    }

    public String getDefProcessId() {
        if (defProcessId == null) return "";
        return defProcessId;
    }

    public String getEndTime() {
        if (endTime == null) return "";
        return endTime;
    }

    public String getFlowType() {
        if (flowType == null) return "";
        return flowType;
    }

    public String getFormId() {
        if (formId == null) return "";
        return formId;
    }

    public String getFormName() {
        if (formName == null) return "";
        return formName;
    }

    public String getInUse() {
        if (inUse == null) return "";
        return inUse;
    }

    public String getLastModifiedDate() {
        if (lastModifiedDate == null) return "";
        return lastModifiedDate;
    }

    public String getLastModifiedUserId() {
        if (lastModifiedUserId == null) return "";
        return lastModifiedUserId;
    }

    public String getNum1() {
        if (num1 == null) return "";
        return num1;
    }

    public String getNum2() {
        if (num2 == null) return "";
        return num2;
    }

    public String getOperatTime() {
        if (operatTime == null) return "";
        return operatTime;
    }

    public String getOperator() {
        if (operator == null) return "";
        return operator;
    }

    public String getPackageId() {
        if (packageId == null) return "";
        return packageId;
    }

    public String getParentProcessId() {
        if (parentProcessId == null) return "";
        return parentProcessId;
    }

    public String getProcessId() {
        if (processId == null) return "";
        return processId;
    }

    public String getProcessName() {
        if (processName == null) return "";
        return processName;
    }

    public String getProcessType() {
        if (processType == null) return "";
        return processType;
    }

    public String getStartTime() {
        if (startTime == null) return "";
        return startTime;
    }

    /**
     * Returns the field as stored, so this is the only getter that can yield null; a caller that
     * calls string methods on the result must null-check it first.
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * title also feeds the "title" key in toMap, where an unset value appears as null rather than
     * the "" returned here.
     */
    public String getTitle() {
        if (title == null) return "";
        return title;
    }

    public String getUserPhoto() {
        if (userPhoto == null) return "";
        return userPhoto;
    }

    public String getVersion() {
        if (version == null) return "";
        return version;
    }

    /**
     * Setters store the argument as given, null included, with no trimming or validation; a null
     * stored here later reads back as "" through the getter but stays null inside toMap.
     */
    public void setBelongStruId(String belongStruId) {
        this.belongStruId = belongStruId;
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

    public void setCreateUserDeptName(String createUserDeptName) {
        this.createUserDeptName = createUserDeptName;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCurrentHandle(String currentHandle) {
        this.currentHandle = currentHandle;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public void setDefProcessId(String defProcessId) {
        this.defProcessId = defProcessId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setLastModifiedUserId(String lastModifiedUserId) {
        this.lastModifiedUserId = lastModifiedUserId;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public void setOperatTime(String operatTime) {
        this.operatTime = operatTime;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setParentProcessId(String parentProcessId) {
        this.parentProcessId = parentProcessId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * A null stored here is handed back unchanged by getTaskId, unlike a null passed to any other
     * setter.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Reads the fields directly rather than through the getters, so each unset field becomes a
     * null value instead of an empty string. HashMap accepts null values, so no key is skipped.
     * The 33 keys match their field names exactly, and taskId has no entry. A fresh map is built
     * on every call, so a caller can change it without touching this bean.
     */
    public Map<String, String> toMap() {
        // HashMap keeps no insertion order, so iterating the result will not follow the order of
        // the puts below.
        Map<String, String> map = new HashMap<>();
        map.put("flowType", flowType);
        map.put("operatTime", operatTime);
        map.put("belongStruId", belongStruId);
        map.put("processId", processId);
        map.put("currentState", currentState);
        map.put("businessKey", businessKey);
        map.put("processName", processName);
        map.put("userPhoto", userPhoto);
        map.put("packageId", packageId);
        map.put("endTime", endTime);
        map.put("version", version);
        map.put("startTime", startTime);
        map.put("title", title);
        map.put("createUserName", createUserName);
        map.put("inUse", inUse);
        map.put("formId", formId);
        map.put("createUserDeptName", createUserDeptName);
        map.put("lastModifiedUserId", lastModifiedUserId);
        map.put("createUserId", createUserId);
        map.put("formName", formName);
        map.put("currentHandle", currentHandle);
        map.put("parentProcessId", parentProcessId);
        map.put("operator", operator);
        map.put("processType", processType);
        // The puts follow the same sequence as the segments in toString, so a field added to one
        // method belongs at the matching spot in the other.
        map.put("char1", char1);
        map.put("lastModifiedDate", lastModifiedDate);
        map.put("defProcessId", defProcessId);
        map.put("num2", num2);
        map.put("char5", char5);
        map.put("char4", char4);
        map.put("num1", num1);
        map.put("char3", char3);
        map.put("char2", char2);
        return map;
    }

    /**
     * Unlike toMap, this goes through the getters, so an unset field prints as an empty string and
     * never as the word null.
     */
    @Override
    public String toString() {
        // Each field adds a segment made of a space, an opening brace, the quoted key, a colon and
        // an opening quote, followed by the raw value. No closing quote or brace is added and
        // nothing is escaped. For flowType "A" and an unset operatTime the text begins
        // {"flowType":"A {"operatTime":" and continues the same way through char2, with taskId
        // left out.
        return new StringBuffer()
                .append(" {\"flowType\":\"").append(getFlowType())
                .append(" {\"operatTime\":\"").append(getOperatTime())
                .append(" {\"belongStruId\":\"").append(getBelongStruId())
                .append(" {\"processId\":\"").append(getProcessId())
                .append(" {\"currentState\":\"").append(getCurrentState())
                .append(" {\"businessKey\":\"").append(getBusinessKey())
                .append(" {\"processName\":\"").append(getProcessName())
                .append(" {\"userPhoto\":\"").append(getUserPhoto())
                .append(" {\"packageId\":\"").append(getPackageId())
                .append(" {\"endTime\":\"").append(getEndTime())
                .append(" {\"version\":\"").append(getVersion())
                .append(" {\"startTime\":\"").append(getStartTime())
                .append(" {\"title\":\"").append(getTitle())
                .append(" {\"createUserName\":\"").append(getCreateUserName())
                .append(" {\"inUse\":\"").append(getInUse())
                .append(" {\"formId\":\"").append(getFormId())
                .append(" {\"createUserDeptName\":\"").append(getCreateUserDeptName())
                .append(" {\"lastModifiedUserId\":\"").append(getLastModifiedUserId())
                .append(" {\"createUserId\":\"").append(getCreateUserId())
                .append(" {\"formName\":\"").append(getFormName())
                .append(" {\"currentHandle\":\"").append(getCurrentHandle())
                .append(" {\"parentProcessId\":\"").append(getParentProcessId())
                .append(" {\"operator\":\"").append(getOperator())
                .append(" {\"processType\":\"").append(getProcessType())
                .append(" {\"char1\":\"").append(getChar1())
                .append(" {\"lastModifiedDate\":\"").append(getLastModifiedDate())
                .append(" {\"defProcessId\":\"").append(getDefProcessId())
                .append(" {\"num2\":\"").append(getNum2())
                .append(" {\"char5\":\"").append(getChar5())
                .append(" {\"char4\":\"").append(getChar4())
                .append(" {\"num1\":\"").append(getNum1())
                .append(" {\"char3\":\"").append(getChar3())
                .append(" {\"char2\":\"").append(getChar2())
                .toString();
    }
}
