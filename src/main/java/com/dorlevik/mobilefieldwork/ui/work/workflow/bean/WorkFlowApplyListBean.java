/*
 * Holds one workflow application record as 26 string fields, each written through its setter and
 * read back through a getter. Every getter except getCurrentHandle turns a null field into an
 * empty string, so display code needs no null checks. The record can be exported in two ways that
 * differ on nulls. toMap copies the raw fields, nulls included, into a fresh HashMap keyed by the
 * field names. toString joins key labels with the null-safe getter values. No field is derived
 * from another, so setters can be called in any order and none must be set before exporting.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * All state is plain text, even where names suggest numbers or times (num1, num2, startTime);
 * nothing in this class parses or checks a value, so any conversion is left to the code that reads
 * it.
 */
public class WorkFlowApplyListBean implements RsJsonTag {
    private String flowType;
    /**
     * The spelling operatTime is reused verbatim as a key in toMap and as a label in toString, so
     * renaming the field alone leaves the exported key unchanged, and changing the key changes
     * what map readers see.
     */
    private String operatTime;
    private String belongStruId;
    private String processId;
    private String currentState;
    private String businessKey;
    private String userPhoto;
    private String processName;
    private String packageId;
    private String version;
    /**
     * Time values here (startTime, operatTime, lastModifiedDate) are kept as the text received,
     * with no parsing or time-zone handling, so any comparison between them is a string
     * comparison.
     */
    private String startTime;
    private String title;
    private String createUserName;
    /**
     * 是否启用
     */
    private String inUse;
    private String formId;
    private String lastModifiedUserId;
    private String createUserId;
    private String operator;
    private String processType;
    /**
     * Like num1, num2 and char2, stored and exported as an uninterpreted string.
     */
    private String char1;
    private String lastModifiedDate;
    private String defProcessId;
    private String num2;
    private String num1;
    private String char2;
    /**
     * Reachable only through its getter and setter; neither toMap nor toString includes it.
     */
    private String currentHandle;

    /**
     * Same null-to-empty pattern as the other getters. A never-set field and one set to "" read
     * back identically here; toMap still shows the difference as null versus "".
     */
    public String getBelongStruId() {
        if (belongStruId == null) {
            return "";
        }
        return belongStruId;
    }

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
     * Unlike the other getters, this returns the field as stored, so callers get null when it was
     * never set or was set to null, and must check for it.
     */
    public String getCurrentHandle() {
        return currentHandle;
    }

    public String getCurrentState() {
        if (currentState == null) {
            return "";
        }
        return currentState;
    }

    public String getDefProcessId() {
        if (defProcessId == null) {
            return "";
        }
        return defProcessId;
    }

    public String getFlowType() {
        if (flowType == null) {
            return "";
        }
        return flowType;
    }

    public String getFormId() {
        if (formId == null) {
            return "";
        }
        return formId;
    }

    /**
     * Returns the flag as raw text with no conversion to boolean, so callers compare the string
     * themselves, and an unset flag reads as "".
     */
    public String getInUse() {
        if (inUse == null) {
            return "";
        }
        return inUse;
    }

    public String getLastModifiedDate() {
        if (lastModifiedDate == null) {
            return "";
        }
        return lastModifiedDate;
    }

    public String getLastModifiedUserId() {
        if (lastModifiedUserId == null) {
            return "";
        }
        return lastModifiedUserId;
    }

    /**
     * The value is text, not a number; an unset field reads as "", which Integer.parseInt rejects
     * with NumberFormatException, so callers that parse it must handle the empty case.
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

    public String getOperatTime() {
        if (operatTime == null) {
            return "";
        }
        return operatTime;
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

    public String getProcessType() {
        if (processType == null) {
            return "";
        }
        return processType;
    }

    public String getStartTime() {
        if (startTime == null) {
            return "";
        }
        return startTime;
    }

    /**
     * Like every null-safe getter, this feeds toString, which is why toString never prints the
     * word null for a field.
     */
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

    public String getVersion() {
        if (version == null) {
            return "";
        }
        return version;
    }

    /**
     * Setters store the argument as given, with no trimming or validation. Passing null clears the
     * field: the getter then reports "" and toMap reports null.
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

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * A null passed here comes back as null from getCurrentHandle, not as "".
     */
    public void setCurrentHandle(String currentHandle) {
        this.currentHandle = currentHandle;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public void setDefProcessId(String defProcessId) {
        this.defProcessId = defProcessId;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setFormId(String formId) {
        this.formId = formId;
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
     * Builds a new HashMap on each call, so changing the returned map does not alter this bean.
     * Values are the raw fields, and HashMap accepts null values, so an unset field appears as a
     * key mapped to null rather than being left out. Example: with only title set to "A",
     * get("title") is "A", get("flowType") is null and containsKey("flowType") is true. Exactly 25
     * keys are inserted; currentHandle has none.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // Keys match the field names letter for letter, so code reading the map by key depends on
        // these exact strings.
        map.put("flowType", flowType);
        map.put("operatTime", operatTime);
        map.put("belongStruId", belongStruId);
        map.put("processId", processId);
        map.put("currentState", currentState);
        map.put("businessKey", businessKey);
        map.put("userPhoto", userPhoto);
        map.put("processName", processName);
        map.put("packageId", packageId);
        map.put("version", version);
        map.put("startTime", startTime);
        map.put("title", title);
        map.put("createUserName", createUserName);
        map.put("inUse", inUse);
        map.put("formId", formId);
        map.put("lastModifiedUserId", lastModifiedUserId);
        map.put("createUserId", createUserId);
        map.put("operator", operator);
        map.put("processType", processType);
        map.put("char1", char1);
        map.put("lastModifiedDate", lastModifiedDate);
        map.put("defProcessId", defProcessId);
        map.put("num2", num2);
        map.put("num1", num1);
        map.put("char2", char2);
        return map;
    }

    /**
     * For each field, appends one label fragment and then its value, in the same order toMap
     * inserts them. Values come from the getters, so a null field contributes nothing after its
     * label. Example: with flowType "x" and nothing else set, the output starts with the flowType
     * label followed by x, then each remaining label with no value. currentHandle is not printed.
     */
    public String toString() {
        return new StringBuffer().append(" {\"flowType\":\"").append(getFlowType())
                .append(" {\"operatTime\":\"").append(getOperatTime())
                .append(" {\"belongStruId\":\"").append(getBelongStruId())
                .append(" {\"processId\":\"").append(getProcessId())
                .append(" {\"currentState\":\"").append(getCurrentState())
                .append(" {\"businessKey\":\"").append(getBusinessKey())
                .append(" {\"userPhoto\":\"").append(getUserPhoto())
                .append(" {\"processName\":\"").append(getProcessName())
                .append(" {\"packageId\":\"").append(getPackageId())
                .append(" {\"version\":\"").append(getVersion())
                .append(" {\"startTime\":\"").append(getStartTime())
                .append(" {\"title\":\"").append(getTitle())
                .append(" {\"createUserName\":\"").append(getCreateUserName())
                .append(" {\"inUse\":\"").append(getInUse())
                .append(" {\"formId\":\"").append(getFormId())
                .append(" {\"lastModifiedUserId\":\"").append(getLastModifiedUserId())
                .append(" {\"createUserId\":\"").append(getCreateUserId())
                .append(" {\"operator\":\"").append(getOperator())
                .append(" {\"processType\":\"").append(getProcessType())
                .append(" {\"char1\":\"").append(getChar1())
                .append(" {\"lastModifiedDate\":\"").append(getLastModifiedDate())
                .append(" {\"defProcessId\":\"").append(getDefProcessId())
                .append(" {\"num2\":\"").append(getNum2())
                .append(" {\"num1\":\"").append(getNum1())
                .append(" {\"char2\":\"").append(getChar2())
                .toString();
    }
}
