/*
 * Gathers the sixteen string properties of a leave request to be created and exposes them through
 * null-safe getters, plain setters, a parameter map and a concatenated text form. Getters turn
 * null into an empty string. toMap instead copies the raw fields, so callers sending the map must
 * expect null values for anything left unset. toString walks the same sixteen properties in the
 * same alphabetical order as toMap, but reads them through the getters.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：请假申请，新建输入参数Bean
 */
public class WorkFlowLeaveAddBean implements RsJsonTag {

    // 申请人部门名称
    private String applyStaffDeptName;
    // 申请人userID
    private String applyStaffId;
    // 申请人名称
    private String applyStaffName;
    // 申请时间
    private String applyTime;
    /**
     * These five fields have no stored default. Each stays null until it is set, and until then
     * its getter returns an empty string.
     */
    private String char1;
    private String char2;
    private String char3;
    private String leaveId;
    private String leaveResult;
    // 请假标题
    private String leaveTitle;
    // 记录组织ID
    private String orgId;
    // 记录人ID
    private String recordId;
    // 记录人名字
    private String recordPersonName;
    // 审批状态
    private String status;
    // 请假天数
    private String totalDays;
    // 申请人头像
    private String userPhoto;

    /**
     * Substitutes "" for null, as every getter in this class does for its own field.
     */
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

    public String getApplyStaffName() {
        if (applyStaffName == null) {
            return "";
        }
        return applyStaffName;
    }

    public String getApplyTime() {
        if (applyTime == null) {
            return "";
        }
        return applyTime;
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

    public String getLeaveId() {
        if (leaveId == null) {
            return "";
        }
        return leaveId;
    }

    public String getLeaveResult() {
        if (leaveResult == null) {
            return "";
        }
        return leaveResult;
    }

    public String getLeaveTitle() {
        if (leaveTitle == null) {
            return "";
        }
        return leaveTitle;
    }

    public String getOrgId() {
        if (orgId == null) {
            return "";
        }
        return orgId;
    }

    public String getRecordId() {
        if (recordId == null) {
            return "";
        }
        return recordId;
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

    /**
     * Returns the day count as unparsed text, and "" when it was never set. A caller converting it
     * to a number has to handle that empty case, since parsing "" with Integer.parseInt or
     * Double.parseDouble throws NumberFormatException.
     */
    public String getTotalDays() {
        if (totalDays == null) {
            return "";
        }
        return totalDays;
    }

    public String getUserPhoto() {
        if (userPhoto == null) {
            return "";
        }
        return userPhoto;
    }

    /**
     * Stores the argument unchanged, null included. No setter in this class checks or trims its
     * input.
     */
    public void setApplyStaffDeptName(String applyStaffDeptName) {
        this.applyStaffDeptName = applyStaffDeptName;
    }

    public void setApplyStaffId(String applyStaffId) {
        this.applyStaffId = applyStaffId;
    }

    public void setApplyStaffName(String applyStaffName) {
        this.applyStaffName = applyStaffName;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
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

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public void setLeaveResult(String leaveResult) {
        this.leaveResult = leaveResult;
    }

    public void setLeaveTitle(String leaveTitle) {
        this.leaveTitle = leaveTitle;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordPersonName(String recordPersonName) {
        this.recordPersonName = recordPersonName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * Returns a new HashMap with sixteen entries whose keys equal the field names. The raw fields
     * are used, so, for example, a bean with only leaveTitle set and totalDays set to 2 yields
     * those two values and fourteen keys mapped to null. HashMap permits such null values, and its
     * iteration order need not match the put order.
     */
    public Map<String, String> toMap() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("applyStaffDeptName", applyStaffDeptName);
        paramMap.put("applyStaffId", applyStaffId);
        paramMap.put("applyStaffName", applyStaffName);
        paramMap.put("applyTime", applyTime);
        paramMap.put("char1", char1);
        paramMap.put("char2", char2);
        paramMap.put("char3", char3);
        paramMap.put("leaveId", leaveId);
        paramMap.put("leaveResult", leaveResult);
        paramMap.put("leaveTitle", leaveTitle);
        paramMap.put("orgId", orgId);
        paramMap.put("recordId", recordId);
        paramMap.put("recordPersonName", recordPersonName);
        paramMap.put("status", status);
        paramMap.put("totalDays", totalDays);
        paramMap.put("userPhoto", userPhoto);
        return paramMap;
    }

    /**
     * Appends, for each property in toMap's order, a literal key prefix and then the getter's
     * value, so a null field adds only its prefix. For example, with applyStaffName set to A and
     * nothing else set, the text begins {"applyStaffDeptName":" {"applyStaffId":"
     * {"applyStaffName":"A and continues with the remaining prefixes.
     */
    @Override
    public String toString() {
        return new StringBuffer().append(" {\"applyStaffDeptName\":\"").append(getApplyStaffDeptName())
                .append(" {\"applyStaffId\":\"").append(getApplyStaffId())
                .append(" {\"applyStaffName\":\"").append(getApplyStaffName())
                .append(" {\"applyTime\":\"").append(getApplyTime())
                .append(" {\"char1\":\"").append(getChar1())
                .append(" {\"char2\":\"").append(getChar2())
                .append(" {\"char3\":\"").append(getChar3())
                .append(" {\"leaveId\":\"").append(getLeaveId())
                .append(" {\"leaveResult\":\"").append(getLeaveResult())
                .append(" {\"leaveTitle\":\"").append(getLeaveTitle())
                .append(" {\"orgId\":\"").append(getOrgId())
                .append(" {\"recordId\":\"").append(getRecordId())
                .append(" {\"recordPersonName\":\"").append(getRecordPersonName())
                .append(" {\"status\":\"").append(getStatus())
                .append(" {\"totalDays\":\"").append(getTotalDays())
                .append(" {\"userPhoto\":\"").append(getUserPhoto()).toString();
    }
}
