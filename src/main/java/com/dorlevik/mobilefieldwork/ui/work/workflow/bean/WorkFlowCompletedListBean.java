/*
 * Holds twenty-seven string values, each with a getter that turns null into "" and a setter that
 * stores its argument unchanged. toMap and toString walk twenty-five of those fields in the same
 * order. currentHandle and userPhoto are left out of both, so they can only be read through their
 * getters. toMap copies raw field values and keeps nulls, while toString reads through the getters
 * and prints empty text for them. Fields such as num1, num2, lastModifiedDate and startTime are
 * kept as text, and nothing here parses or checks them.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

public class WorkFlowCompletedListBean implements RsJsonTag {

    private String belongStruId;
    private String businessKey;
    private String char1;
    private String char2;
    private String createUserDeptName;
    private String createUserId;
    private String createUserName;
    /**
     * Reachable only through getCurrentHandle and setCurrentHandle, because toMap and toString do
     * not include it.
     */
    private String currentHandle;
    private String currentState;
    private String defProcessId;
    private String flowType;
    private String formId;
    private String inUse;
    private String lastModifiedDate;
    private String lastModifiedUserId;
    /**
     * Stored as text like every other field. No numeric parsing happens here, so any string,
     * including one that is not a number, is accepted.
     */
    private String num1;
    private String num2;
    private String operatTime;
    private String operator;
    private String packageId;
    private String processId;
    private String processName;
    private String processType;
    /**
     * Held as given; this class does no date parsing or comparison on it or on the other time
     * fields.
     */
    private String startTime;
    private String title;
    /**
     * Like currentHandle, this is skipped by toMap and toString, so its getter is the only way to
     * read it.
     */
    private String userPhoto;
    private String version;

    /**
     * Every getter in this class returns "" for null and the value otherwise, so an empty result
     * may mean unset or set to empty.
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
     * Null becomes "" as in the other getters. No other method of this class exposes the value.
     */
    public String getCurrentHandle() {
        if (currentHandle == null) {
            return "";
        }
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
     * Returns text, not a number. A caller that needs arithmetic must parse it and handle "" for
     * the unset case, because Integer.parseInt("") throws NumberFormatException.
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
     * Setters do no checking. Passing null resets the getter result to "" and makes toMap hold
     * null for that key.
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

    /**
     * Accepts any string, with no check that it holds digits.
     */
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
     * Builds a fresh HashMap on each call with twenty-five keys that match the field names,
     * leaving out currentHandle and userPhoto. Values come from the fields directly, so for an
     * unset field containsKey is true and get returns null. For example, with only title "T" set,
     * the map has 25 entries, get("title") is "T", get("char1") is null, and get("userPhoto") is
     * null with containsKey false.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        // Insertion order matches toString's order but not the declaration order. A HashMap does
        // not keep insertion order when iterated.
        map.put("flowType", flowType);
        map.put("operatTime", operatTime);
        map.put("belongStruId", belongStruId);
        map.put("processId", processId);
        map.put("currentState", currentState);
        map.put("businessKey", businessKey);
        map.put("processName", processName);
        map.put("packageId", packageId);
        map.put("version", version);
        map.put("startTime", startTime);
        map.put("title", title);
        map.put("createUserName", createUserName);
        map.put("inUse", inUse);
        map.put("formId", formId);
        map.put("createUserDeptName", createUserDeptName);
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
     * Prints the same twenty-five fields as toMap, in the same order, through the getters, so null
     * shows as empty text. Each fragment is a space, a brace, the quoted key, a colon and an
     * opening quote, then the value. With flowType "F" and operatTime unset, the output starts
     * with a space then {"flowType":"F, followed directly by a space then {"operatTime":".
     */
    @Override
    public String toString() {
        // A new buffer is made per call, so no text carries over between calls.
        StringBuffer strBuff = new StringBuffer();

        strBuff.append(" {\"flowType\":\"").append(getFlowType());
        strBuff.append(" {\"operatTime\":\"").append(getOperatTime());
        strBuff.append(" {\"belongStruId\":\"").append(getBelongStruId());
        strBuff.append(" {\"processId\":\"").append(getProcessId());
        strBuff.append(" {\"currentState\":\"").append(getCurrentState());
        strBuff.append(" {\"businessKey\":\"").append(getBusinessKey());
        strBuff.append(" {\"processName\":\"").append(getProcessName());
        strBuff.append(" {\"packageId\":\"").append(getPackageId());
        strBuff.append(" {\"version\":\"").append(getVersion());
        strBuff.append(" {\"startTime\":\"").append(getStartTime());
        strBuff.append(" {\"title\":\"").append(getTitle());
        strBuff.append(" {\"createUserName\":\"").append(getCreateUserName());
        strBuff.append(" {\"inUse\":\"").append(getInUse());
        strBuff.append(" {\"formId\":\"").append(getFormId());
        strBuff.append(" {\"createUserDeptName\":\"").append(getCreateUserDeptName());
        strBuff.append(" {\"lastModifiedUserId\":\"").append(getLastModifiedUserId());
        strBuff.append(" {\"createUserId\":\"").append(getCreateUserId());
        strBuff.append(" {\"operator\":\"").append(getOperator());
        strBuff.append(" {\"processType\":\"").append(getProcessType());
        strBuff.append(" {\"char1\":\"").append(getChar1());
        strBuff.append(" {\"lastModifiedDate\":\"").append(getLastModifiedDate());
        strBuff.append(" {\"defProcessId\":\"").append(getDefProcessId());
        strBuff.append(" {\"num2\":\"").append(getNum2());
        strBuff.append(" {\"num1\":\"").append(getNum1());
        strBuff.append(" {\"char2\":\"").append(getChar2());

        return strBuff.toString();
    }
}
