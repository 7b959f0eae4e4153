/*
 * Carries the eighteen string properties of a new complaint record and offers two views of them: a
 * key-value map and a concatenated text form. Getters substitute an empty string for null, and
 * setters store their argument unchanged. toMap reads the fields directly, so null values go into
 * the map as null. toString goes through the getters, so a null value shows up as empty text. The
 * two views are built independently and neither one calls the other.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：考勤投诉，新建输出参数Bean
 */
public class WorkFlowKqComplaintAddOutputBean implements RsJsonTag {

    /**
     * All eighteen fields are independent strings with no default values, so anything not set
     * stays null.
     */
    private String applyStaff;
    private String applyStaffCardid;
    private String applyStaffId;
    private String belongUnitStruId;
    private String belongUnitStruName;
    private String char1;
    private String char2;
    private String complaintId;
    private String complaintText;
    private String inUse;
    private String operator;
    private String recordPerson;
    private String recordPersonName;
    private String status;
    private String title;
    private String userIds;
    private String userNames;
    private String userPhoto;

    /**
     * Returns "" when applyStaff is null. Every other getter in this class does the same for its
     * own field, so code that reads through getters never sees null.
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
     * No validation is done: null, an empty string or any other string is stored unchanged, and a
     * later call overwrites an earlier value, even with null. The other setters behave the same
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

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRecordPerson(String recordPerson) {
        this.recordPerson = recordPerson;
    }

    public void setRecordPersonName(String recordPersonName) {
        this.recordPersonName = recordPersonName;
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
     * Builds a fresh HashMap on each call with one entry per field, eighteen in all, each keyed by
     * the field name. Values come from the fields, not the getters, so an unset field yields a key
     * mapped to null rather than "". For example, a bean with only title set gives title mapped to
     * its text and the other seventeen keys mapped to null. HashMap accepts these null values, and
     * its iteration order need not follow the order of the put calls. Adding to or removing from
     * the returned map leaves the bean's fields untouched.
     */
    public Map<String, String> toMap() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("applyStaff", applyStaff);
        paramMap.put("applyStaffCardid", applyStaffCardid);
        paramMap.put("applyStaffId", applyStaffId);
        paramMap.put("belongUnitStruId", belongUnitStruId);
        paramMap.put("belongUnitStruName", belongUnitStruName);
        paramMap.put("char1", char1);
        paramMap.put("char2", char2);
        paramMap.put("complaintId", complaintId);
        paramMap.put("complaintText", complaintText);
        paramMap.put("inUse", inUse);
        paramMap.put("operator", operator);
        paramMap.put("recordPerson", recordPerson);
        paramMap.put("recordPersonName", recordPersonName);
        paramMap.put("status", status);
        paramMap.put("title", title);
        paramMap.put("userIds", userIds);
        paramMap.put("userNames", userNames);
        paramMap.put("userPhoto", userPhoto);
        return paramMap;
    }


    /**
     * Chains one StringBuffer append pair per field in declaration order: a literal prefix holding
     * the key in quotes, then the getter's value. Because the getters are used, a null field
     * contributes nothing after its prefix. For example, with applyStaff set to A and nothing else
     * set, the text begins {"applyStaff":"A {"applyStaffCardid":" and continues with bare prefixes
     * for the remaining keys.
     */
    @Override
    public String toString() {
        return new StringBuffer().append(" {\"applyStaff\":\"").append(getApplyStaff())
                .append(" {\"applyStaffCardid\":\"").append(getApplyStaffCardid())
                .append(" {\"applyStaffId\":\"").append(getApplyStaffId())
                .append(" {\"belongUnitStruId\":\"").append(getBelongUnitStruId())
                .append(" {\"belongUnitStruName\":\"").append(getBelongUnitStruName())
                .append(" {\"char1\":\"").append(getChar1())
                .append(" {\"char2\":\"").append(getChar2())
                .append(" {\"complaintId\":\"").append(getComplaintId())
                .append(" {\"complaintText\":\"").append(getComplaintText())
                .append(" {\"inUse\":\"").append(getInUse())
                .append(" {\"operator\":\"").append(getOperator())
                .append(" {\"recordPerson\":\"").append(getRecordPerson())
                .append(" {\"recordPersonName\":\"").append(getRecordPersonName())
                .append(" {\"status\":\"").append(getStatus())
                .append(" {\"title\":\"").append(getTitle())
                .append(" {\"userIds\":\"").append(getUserIds())
                .append(" {\"userNames\":\"").append(getUserNames())
                .append(" {\"userPhoto\":\"").append(getUserPhoto()).toString();
    }
}
