/*
 * Carries the data of one leave-cancellation request as fifteen String fields, with a null-safe
 * getter and a plain setter for each, and implements RsJsonTag. Values go in through the setters
 * and come out through the getters, which return "" in place of null. toString reads the fields
 * directly, so it keeps the difference between null and "" that the getters hide. The class holds
 * no shared state and needs no call order.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 描述：请假销假申请流程实体类
 */
public class WFLeaveCancelAddBean implements RsJsonTag {
    /**
     * All fields are Strings, including totalDays, so a length such as "1.5" stays text and is
     * never checked or converted here.
     */
    private String applyStaffDeptname;//请假人组织名称
    private String applyStaffId;//请假人员ID
    private String applyStaffName;//请假人员姓名
    private String char1;//制单人组织名称
    private String char2;//制单人姓名
    private String clearId;//销假ID
    private String clearReason;//销假原因
    private String clearStatus;//销假状态
    private String leaveId;//请假ID
    private String orgId;//请假人组织ID
    private String recordId;//制单人ID
    private String recordPersonName;//制单人姓名
    private String totalDays;//请假时长
    /**
     * Held as one String. This class never splits or joins it, whatever number of ids it carries,
     * and the same holds for userNames.
     */
    private String userIds;//负责人登陆编号
    private String userNames;//负责人姓名

    /**
     * Each getter in this class returns "" for a null field. Example: a bean built from input
     * without applyStaffDeptname gives "" here, so string methods are safe on the result.
     */
    public String getApplyStaffDeptname() {
        if (null == applyStaffDeptname){
            return "";
        }
        return applyStaffDeptname;
    }

    public String getApplyStaffId() {
        if (null == applyStaffId){
            return "";
        }
        return applyStaffId;
    }

    public String getApplyStaffName() {
        if (null == applyStaffName){
            return "";
        }
        return applyStaffName;
    }

    public String getChar1() {
        if (null == char1){
            return "";
        }
        return char1;
    }

    public String getChar2() {
        if (null == char2){
            return "";
        }
        return char2;
    }

    public String getClearId() {
        if (null == clearId){
            return "";
        }
        return clearId;
    }

    public String getClearReason() {
        if (null == clearReason){
            return "";
        }
        return clearReason;
    }

    public String getClearStatus() {
        if (null == clearStatus){
            return "";
        }
        return clearStatus;
    }

    public String getLeaveId() {
        if (null == leaveId){
            return "";
        }
        return leaveId;
    }

    public String getOrgId() {
        if (null == orgId){
            return "";
        }
        return orgId;
    }

    public String getRecordId() {
        if (null == recordId){
            return "";
        }
        return recordId;
    }

    public String getRecordPersonName() {
        if (null == recordPersonName){
            return "";
        }
        return recordPersonName;
    }

    public String getTotalDays() {
        if (null == totalDays){
            return "";
        }
        return totalDays;
    }

    public String getUserIds() {
        if (null == userIds){
            return "";
        }
        return userIds;
    }

    public String getUserNames() {
        if (null == userNames){
            return "";
        }
        return userNames;
    }

    /**
     * Setters store the value unchanged, null included. No trimming or validation happens, so a
     * blank or null value is only smoothed over later, by the getters.
     */
    public void setApplyStaffDeptname(String applyStaffDeptname) {
        this.applyStaffDeptname = applyStaffDeptname;
    }

    public void setApplyStaffId(String applyStaffId) {
        this.applyStaffId = applyStaffId;
    }

    public void setApplyStaffName(String applyStaffName) {
        this.applyStaffName = applyStaffName;
    }

    public void setChar1(String char1) {
        this.char1 = char1;
    }

    public void setChar2(String char2) {
        this.char2 = char2;
    }

    public void setClearId(String clearId) {
        this.clearId = clearId;
    }

    public void setClearReason(String clearReason) {
        this.clearReason = clearReason;
    }

    public void setClearStatus(String clearStatus) {
        this.clearStatus = clearStatus;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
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

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setUserNames(String userNames) {
        this.userNames = userNames;
    }

    /**
     * Builds text straight from the fields, so a field never set prints as, for example,
     * clearReason='null', while its getter would return "". All fifteen fields appear, in
     * declaration order.
     */
    @Override
    public String toString() {
        return "WFLeaveCancelAddBean{" +
                "applyStaffDeptname='" + applyStaffDeptname + '\'' +
                ", applyStaffId='" + applyStaffId + '\'' +
                ", applyStaffName='" + applyStaffName + '\'' +
                ", char1='" + char1 + '\'' +
                ", char2='" + char2 + '\'' +
                ", clearId='" + clearId + '\'' +
                ", clearReason='" + clearReason + '\'' +
                ", clearStatus='" + clearStatus + '\'' +
                ", leaveId='" + leaveId + '\'' +
                ", orgId='" + orgId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", recordPersonName='" + recordPersonName + '\'' +
                ", totalDays='" + totalDays + '\'' +
                ", userIds='" + userIds + '\'' +
                ", userNames='" + userNames + '\'' +
                '}';
    }
}
