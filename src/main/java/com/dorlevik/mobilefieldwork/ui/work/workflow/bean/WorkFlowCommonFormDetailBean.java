/*
 * Holds eighteen string values plus a list of WorkFlowCommonFormFileItemBean entries, each
 * reachable through a getter and setter. String getters turn null into "", but the list getter
 * returns whatever was set, null included. toMap and toString cover the eighteen strings only, in
 * the same order as each other. The file list appears in neither, so its items can only be read
 * through getFileList.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WorkFlowCommonFormDetailBean implements RsJsonTag {

    private String applyUserDeptName;
    private String applyUserId;
    private String applyUserName;
    private String applyUserPhoto;
    private String belongStruId;
    private String content;
    private String defProcessId;
    /**
     * This is the only non-string field and the only one whose getter has no null fallback. It
     * stays null until setFileList is called.
     */
    private ArrayList<WorkFlowCommonFormFileItemBean> fileList;
    private String id;
    private String inUse;
    private String note;
    private String note2;
    private String note3;
    private String operatTime;
    private String operator;
    private String packageId;
    private String processId;
    private String processType;
    private String title;

    /**
     * Like every String getter in this class, this maps null to "" and returns other values
     * unchanged, so an unset field and an empty one look the same to callers.
     */
    public String getApplyUserDeptName() {
        if (applyUserDeptName == null) {
            return "";
        }
        return applyUserDeptName;
    }

    public String getApplyUserId() {
        if (applyUserId == null) {
            return "";
        }
        return applyUserId;
    }

    public String getApplyUserName() {
        if (applyUserName == null) {
            return "";
        }
        return applyUserName;
    }

    public String getApplyUserPhoto() {
        if (applyUserPhoto == null) {
            return "";
        }
        return applyUserPhoto;
    }

    public String getBelongStruId() {
        if (belongStruId == null) {
            return "";
        }
        return belongStruId;
    }

    public String getContent() {
        if (content == null) {
            return "";
        }
        return content;
    }

    public String getDefProcessId() {
        if (defProcessId == null) {
            return "";
        }
        return defProcessId;
    }

    /**
     * Returns the stored list object itself, not a copy, so adding or removing items through the
     * result changes this bean. It returns null when no list was set, so callers must check before
     * iterating.
     */
    public ArrayList<WorkFlowCommonFormFileItemBean> getFileList() {
        return fileList;
    }

    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public String getInUse() {
        if (inUse == null) {
            return "";
        }
        return inUse;
    }

    public String getNote() {
        if (note == null) {
            return "";
        }
        return note;
    }

    public String getNote2() {
        if (note2 == null) {
            return "";
        }
        return note2;
    }

    public String getNote3() {
        if (note3 == null) {
            return "";
        }
        return note3;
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

    public String getProcessType() {
        if (processType == null) {
            return "";
        }
        return processType;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    /**
     * Setters store the argument as given, null included. A null here makes the getter return ""
     * and puts a null value into toMap.
     */
    public void setApplyUserDeptName(String applyUserDeptName) {
        this.applyUserDeptName = applyUserDeptName;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setApplyUserPhoto(String applyUserPhoto) {
        this.applyUserPhoto = applyUserPhoto;
    }

    public void setBelongStruId(String belongStruId) {
        this.belongStruId = belongStruId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDefProcessId(String defProcessId) {
        this.defProcessId = defProcessId;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show up
     * through getFileList, and setting null clears it.
     */
    public void setFileList(ArrayList<WorkFlowCommonFormFileItemBean> fileList) {
        this.fileList = fileList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public void setNote3(String note3) {
        this.note3 = note3;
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

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns a new HashMap holding eighteen entries keyed by field name, with raw field values.
     * An unset field therefore maps to null while its key is still present. fileList has no entry,
     * so this map cannot be used to rebuild the file items. For example, with only id "7" set, the
     * map has 18 entries, get("id") is "7" and get("note") is null.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        // Entry order here differs from the field declaration order but matches toString. A
        // HashMap does not keep insertion order either way.
        map.put("operatTime", operatTime);
        map.put("belongStruId", belongStruId);
        map.put("processId", processId);
        map.put("applyUserPhoto", applyUserPhoto);
        map.put("packageId", packageId);
        map.put("operator", operator);
        map.put("processType", processType);
        map.put("content", content);
        map.put("id", id);
        map.put("title", title);
        map.put("applyUserId", applyUserId);
        map.put("applyUserDeptName", applyUserDeptName);
        map.put("inUse", inUse);
        map.put("applyUserName", applyUserName);
        map.put("note3", note3);
        map.put("note2", note2);
        map.put("defProcessId", defProcessId);
        map.put("note", note);

        return map;
    }

    /**
     * Goes through the getters, so null fields print as empty text, and fileList is not printed at
     * all. Each field adds a space, a brace, the quoted key, a colon and an opening quote,
     * followed by the value. For example, operatTime "T1" gives a space then {"operatTime":"T1,
     * and the belongStruId fragment is appended directly after it.
     */
    @Override
    public String toString() {
        StringBuffer strBuff = new StringBuffer();

        strBuff.append(" {\"operatTime\":\"").append(getOperatTime());
        strBuff.append(" {\"belongStruId\":\"").append(getBelongStruId());
        strBuff.append(" {\"processId\":\"").append(getProcessId());
        strBuff.append(" {\"applyUserPhoto\":\"").append(getApplyUserPhoto());
        strBuff.append(" {\"packageId\":\"").append(getPackageId());
        strBuff.append(" {\"operator\":\"").append(getOperator());
        strBuff.append(" {\"processType\":\"").append(getProcessType());
        strBuff.append(" {\"content\":\"").append(getContent());
        strBuff.append(" {\"id\":\"").append(getId());
        strBuff.append(" {\"title\":\"").append(getTitle());
        strBuff.append(" {\"applyUserId\":\"").append(getApplyUserId());
        strBuff.append(" {\"applyUserDeptName\":\"").append(getApplyUserDeptName());
        strBuff.append(" {\"inUse\":\"").append(getInUse());
        strBuff.append(" {\"applyUserName\":\"").append(getApplyUserName());
        strBuff.append(" {\"note3\":\"").append(getNote3());
        strBuff.append(" {\"note2\":\"").append(getNote2());
        strBuff.append(" {\"defProcessId\":\"").append(getDefProcessId());
        strBuff.append(" {\"note\":\"").append(getNote());

        return strBuff.toString();
    }
}
