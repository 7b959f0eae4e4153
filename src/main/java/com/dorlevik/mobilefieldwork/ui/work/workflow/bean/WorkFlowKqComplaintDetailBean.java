/*
 * Holds the detail of one complaint record: twenty-one string properties plus ycData, a list of
 * WFKqComplaintBean items. The string getters replace null with an empty string, while getYcData
 * hands back the stored list reference, which may be null. toMap and toString list the same
 * twenty-one keys in the same order. toMap reads the raw fields and renders the list with
 * ArrayList's toString. toString goes through the getters and passes the list to
 * JsonUtils.toJsonString. Setters store whatever they are given without checks.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util2.JsonUtils;

/**
 * 功能描述：工作流-考勤投诉-详情Bean
 */
public class WorkFlowKqComplaintDetailBean implements RsJsonTag {

    /**
     * Each string field starts as null, and its getter reports that as an empty string.
     */
    private String recordPersonName;
    private String applyStaff;
    private String applyStaffId;
    private String recordPerson;
    private String userIds;

    private String applyStaffCardid;
    private String applyStaffDeptName;
    private String title;
    private String userPhoto;

    /**
     * Starts as null, not as an empty list, and setYcData can set it back to null. Code that reads
     * it must check for null itself, because getYcData adds no guard.
     */
    private ArrayList<WFKqComplaintBean> ycData;

    private String belongUnitStruName;
    private String char1;
    private String complaintId;
    private String operator;
    private String recordTime;

    private String userNames;
    private String inUse;
    private String status;
    private String operatTime;
    private String belongUnitStruId;

    private String char2;
    private String complaintText;

    /**
     * Returns "" for a null applyStaff. Every string getter in this class applies the same
     * substitution to its own field.
     */
    public String getApplyStaff() {
        if (applyStaff == null) {
            return "";
        }
        return applyStaff;
    }

    public String getApplyStaffCardid() {
        if (applyStaffCardid == null) {
            return "";
        }
        return applyStaffCardid;
    }

    public String getApplyStaffDeptName() {
        if (applyStaffDeptName == null) {
            return "";
        }
        return applyStaffDeptName;
    }

    public String getApplyStaffId() {
        if (applyStaffId == null) {
            return "";
        }
        return applyStaffId;
    }

    public String getBelongUnitStruId() {
        if (belongUnitStruId == null) {
            return "";
        }
        return belongUnitStruId;
    }

    public String getBelongUnitStruName() {
        if (belongUnitStruName == null) {
            return "";
        }
        return belongUnitStruName;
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

    public String getComplaintId() {
        if (complaintId == null) {
            return "";
        }
        return complaintId;
    }

    public String getComplaintText() {
        if (complaintText == null) {
            return "";
        }
        return complaintText;
    }

    public String getInUse() {
        if (inUse == null) {
            return "";
        }
        return inUse;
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

    public String getRecordPerson() {
        if (recordPerson == null) {
            return "";
        }
        return recordPerson;
    }

    public String getRecordPersonName() {
        if (recordPersonName == null) {
            return "";
        }
        return recordPersonName;
    }

    public String getRecordTime() {
        if (recordTime == null) {
            return "";
        }
        return recordTime;
    }

    public String getStatus() {
        if (status == null) {
            return "";
        }
        return status;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public String getUserIds() {
        if (userIds == null) {
            return "";
        }
        return userIds;
    }

    public String getUserNames() {
        if (userNames == null) {
            return "";
        }
        return userNames;
    }

    public String getUserPhoto() {
        if (userPhoto == null) {
            return "";
        }
        return userPhoto;
    }

    /**
     * Returns the stored list itself, or null when none was set. Adding to or removing from the
     * result therefore changes this bean's list, and the change shows in later toMap and toString
     * output.
     */
    public ArrayList<WFKqComplaintBean> getYcData() {
        return ycData;
    }

    /**
     * Stores the value unchanged, null included. The other setters in this class behave the same
     * way.
     */
    public void setApplyStaff(String applyStaff) {
        this.applyStaff = applyStaff;
    }

    public void setApplyStaffCardid(String applyStaffCardid) {
        this.applyStaffCardid = applyStaffCardid;
    }

    public void setApplyStaffId(String applyStaffId) {
        this.applyStaffId = applyStaffId;
    }

    public void setBelongUnitStruId(String belongUnitStruId) {
        this.belongUnitStruId = belongUnitStruId;
    }

    public void setBelongUnitStruName(String belongUnitStruName) {
        this.belongUnitStruName = belongUnitStruName;
    }

    public void setChar1(String char1) {
        this.char1 = char1;
    }

    public void setChar2(String char2) {
        this.char2 = char2;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public void setComplaintText(String complaintText) {
        this.complaintText = complaintText;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public void setOperatTime(String operatTime) {
        this.operatTime = operatTime;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRecordPerson(String recordPerson) {
        this.recordPerson = recordPerson;
    }

    public void setRecordPersonName(String recordPersonName) {
        this.recordPersonName = recordPersonName;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setUserNames(String userNames) {
        this.userNames = userNames;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * Keeps the caller's list reference rather than a copy. Later changes made through that
     * reference are visible through getYcData, toMap and toString.
     */
    public void setYcData(ArrayList<WFKqComplaintBean> ycData) {
        this.ycData = ycData;
    }

    /**
     * Creates a new HashMap on each call with twenty-one entries, each keyed by its property name.
     * String values come straight from the fields, so unset ones map to null. For example, a bean
     * with only status set to 1 yields status mapped to "1" and twenty other keys, ycData
     * included, mapped to null. The order of the put calls has no effect on HashMap's iteration
     * order.
     */
    public Map<String, String> toMap() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("recordPersonName", recordPersonName);
        paramMap.put("operatTime", operatTime);
        paramMap.put("status", status);
        paramMap.put("applyStaffId", applyStaffId);
        paramMap.put("userPhoto", userPhoto);
        paramMap.put("complaintText", complaintText);

        paramMap.put("complaintId", complaintId);
        paramMap.put("applyStaffCardid", applyStaffCardid);
        paramMap.put("recordTime", recordTime);
        // An unset ycData gets its key mapped to a null value, like the unset string fields.
        // Otherwise the value uses ArrayList's own format built from each element's
        // toString, for example "[a, b]", or "[]" for an empty list. This is not the JsonUtils
        // form that toString uses.
        paramMap.put("ycData", ycData == null ? null : ycData.toString());
        paramMap.put("operator", operator);

        paramMap.put("title", title);
        paramMap.put("inUse", inUse);
        paramMap.put("recordPerson", recordPerson);
        paramMap.put("belongUnitStruName", belongUnitStruName);
        paramMap.put("userIds", userIds);

        paramMap.put("char1", char1);
        paramMap.put("userNames", userNames);
        paramMap.put("belongUnitStruId", belongUnitStruId);
        paramMap.put("applyStaff", applyStaff);
        paramMap.put("char2", char2);
        return paramMap;
    }

    /**
     * Reads each string property through its getter, so a null field appears as empty text after
     * its key prefix. The list goes through JsonUtils.toJsonString instead, so how an unset ycData
     * appears depends on that helper. Keys follow toMap's order, and each value comes directly
     * after a literal of the form {"key":" and is followed directly by the next prefix. For
     * example, the text starts {"recordPersonName":" followed by that name, or by nothing when the
     * name is unset.
     */
    @Override
    public String toString() {
        return new StringBuffer().append(" {\"recordPersonName\":\"").append(getRecordPersonName())
                .append(" {\"operatTime\":\"").append(getOperatTime())
                .append(" {\"status\":\"").append(getStatus())
                .append(" {\"applyStaffId\":\"").append(getApplyStaffId())
                .append(" {\"userPhoto\":\"").append(getUserPhoto())
                .append(" {\"complaintText\":\"").append(getComplaintText())

                .append(" {\"complaintId\":\"").append(getComplaintId())
                .append(" {\"applyStaffCardid\":\"").append(getApplyStaffCardid())
                .append(" {\"recordTime\":\"").append(getRecordTime())
                .append(" {\"ycData\":\"").append(JsonUtils.toJsonString(getYcData()))
                .append(" {\"operator\":\"").append(getOperator())

                .append(" {\"title\":\"").append(getTitle())
                .append(" {\"inUse\":\"").append(getInUse())
                .append(" {\"recordPerson\":\"").append(getRecordPerson())
                .append(" {\"belongUnitStruName\":\"").append(getBelongUnitStruName())
                .append(" {\"userIds\":\"").append(getUserIds())

                .append(" {\"char1\":\"").append(getChar1())
                .append(" {\"userNames\":\"").append(getUserNames())
                .append(" {\"belongUnitStruId\":\"").append(getBelongUnitStruId())
                .append(" {\"applyStaff\":\"").append(getApplyStaff())
                .append(" {\"char2\":\"").append(getChar2()).toString();
    }
}
