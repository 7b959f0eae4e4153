/*
 * Represents one row of a leave-cancellation list: sixteen String fields and one list of
 * WFLeaveDateListBean, and implements RsJsonTag. The String getters turn null into "". The list
 * getter returns the stored reference unchanged. toMap gives a HashMap of raw values, with the
 * list stored as its toString text. toString produces a text form through the getters and renders
 * the list with JsonUtils.toJson. The class keeps no shared state and needs no call order.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.JsonUtils;

/**
 * 描述：请假销假申请流程实体类
 */
public class WFLeaveCancelListBean implements RsJsonTag {
    /**
     * Unlike WFLeaveCancelDetailBean, this class names its range fields startDate and endDate
     * rather than startTime and endTime. Code that reads both beans or their maps must use the
     * matching key.
     */
    private String recordId;//制单人id
    private String startDate;//开始时间
    private String recordPersonName;//制单人姓名
    private String applyStaffName;//请假人名称
    private String totalDays;//请假时长
    /**
     * status and leaveResult are separate Strings. Nothing in this class links or checks one
     * against the other.
     */
    private String status;//请假状态
    private String applyStaffId;//请假人ID
    private String applyTime;//请假时间
    private String endDate;//结束时间
    private String recordTime;//制单时间
    private String leaveTitle;//请假摘要
    private String leaveId;//请假ID
    private String orgId;//组织ID
    private String leaveResult;//请假结果
    private String applyStaffDeptName;//请假人组织名称
    private String applyStaffPhoto;//请假人头像

    /**
     * Stays null until setKqLeaveDateList is called. No empty list is created by default.
     */
    private List<WFLeaveDateListBean> kqLeaveDateList;

    /**
     * As with every String getter here, a null field is returned as "".
     */
    public String getApplyStaffDeptName() {
        if (null == applyStaffDeptName) {
            return "";
        }
        return applyStaffDeptName;
    }

    public String getApplyStaffId() {
        if (null == applyStaffId) {
            return "";
        }
        return applyStaffId;
    }

    public String getApplyStaffName() {
        if (null == applyStaffName) {
            return "";
        }
        return applyStaffName;
    }

    public String getApplyStaffPhoto() {
        if (null == applyStaffPhoto) {
            return "";
        }
        return applyStaffPhoto;
    }

    public String getApplyTime() {
        if (null == applyTime) {
            return "";
        }
        return applyTime;
    }

    public String getEndDate() {
        if (null == endDate) {
            return "";
        }
        return endDate;
    }

    /**
     * Returns the stored list reference, possibly null, without copying. Changes made through it
     * affect this bean.
     */
    public List<WFLeaveDateListBean> getKqLeaveDateList() {
        return kqLeaveDateList;
    }

    public String getLeaveId() {
        if (null == leaveId) {
            return "";
        }
        return leaveId;
    }

    public String getLeaveResult() {
        if (null == leaveResult) {
            return "";
        }
        return leaveResult;
    }

    public String getLeaveTitle() {
        if (null == leaveTitle) {
            return "";
        }
        return leaveTitle;
    }

    public String getOrgId() {
        if (null == orgId) {
            return "";
        }
        return orgId;
    }

    public String getRecordId() {
        if (null == recordId) {
            return "";
        }
        return recordId;
    }

    public String getRecordPersonName() {
        if (null == recordPersonName) {
            return "";
        }
        return recordPersonName;
    }

    public String getRecordTime() {
        if (null == recordTime) {
            return "";
        }
        return recordTime;
    }

    public String getStartDate() {
        if (null == startDate) {
            return "";
        }
        return startDate;
    }

    public String getStatus() {
        if (null == status) {
            return "";
        }
        return status;
    }

    public String getTotalDays() {
        if (null == totalDays) {
            return "";
        }
        return totalDays;
    }

    /**
     * Setters keep the given value as it is, null included. Only the getters smooth null into "",
     * and toMap does not.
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

    public void setApplyStaffPhoto(String applyStaffPhoto) {
        this.applyStaffPhoto = applyStaffPhoto;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Keeps the caller's list reference, so changes the caller makes afterwards are seen by toMap
     * and toString.
     */
    public void setKqLeaveDateList(List<WFLeaveDateListBean> kqLeaveDateList) {
        this.kqLeaveDateList = kqLeaveDateList;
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

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    /**
     * Creates a new HashMap per call with seventeen keys: the sixteen String fields plus
     * kqLeaveDateList. Values come straight from the fields, so a field never set maps to null
     * rather than "".
     */
    public Map<String, String> toMap() {
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("recordId", recordId);
        jsonMap.put("startDate", startDate);
        jsonMap.put("recordPersonName", recordPersonName);
        jsonMap.put("applyStaffName", applyStaffName);
        jsonMap.put("totalDays", totalDays);
        jsonMap.put("status", status);
        jsonMap.put("applyStaffId", applyStaffId);
        jsonMap.put("applyTime", applyTime);
        jsonMap.put("endDate", endDate);
        jsonMap.put("recordTime", recordTime);
        jsonMap.put("leaveTitle", leaveTitle);
        jsonMap.put("leaveId", leaveId);
        jsonMap.put("orgId", orgId);
        jsonMap.put("leaveResult", leaveResult);
        jsonMap.put("applyStaffDeptName", applyStaffDeptName);
        jsonMap.put("applyStaffPhoto", applyStaffPhoto);
        // An unset kqLeaveDateList is stored as a null value, like the String fields above.
        // The value stored is the list's own toString() text, not the
        // JsonUtils.toJson form that toString() below uses. The same list is therefore encoded
        // differently in the map and in the string.
        jsonMap.put("kqLeaveDateList", kqLeaveDateList == null ? null : kqLeaveDateList.toString());
        return jsonMap;
    }

    /**
     * Uses the getters for the String fields, so null shows as empty text. The list is passed
     * through JsonUtils.toJson, which differs from the toString form that toMap stores for the
     * same list. Example: with recordId "7" set, the text starts ` {"recordId":"7 {"startDate":"`.
     */
    @Override
    public String toString() {
        // A local buffer used only within this call, so its synchronisation has no effect.
        StringBuffer sb = new StringBuffer();
        sb
                .append(" {\"recordId\":\"").append(getRecordId())
                .append(" {\"startDate\":\"").append(getStartDate())
                .append(" {\"recordPersonName\":\"").append(getRecordPersonName())
                .append(" {\"applyStaffName\":\"").append(getApplyStaffName())
                .append(" {\"totalDays\":\"").append(getTotalDays())
                .append(" {\"status\":\"").append(getStatus())
                .append(" {\"applyStaffId\":\"").append(getApplyStaffId())
                .append(" {\"applyTime\":\"").append(getApplyTime())
                .append(" {\"endDate\":\"").append(getEndDate())
                .append(" {\"recordTime\":\"").append(getRecordTime())
                .append(" {\"leaveTitle\":\"").append(getLeaveTitle())
                .append(" {\"leaveId\":\"").append(getLeaveId())
                .append(" {\"orgId\":\"").append(getOrgId())
                .append(" {\"leaveResult\":\"").append(getLeaveResult())
                .append(" {\"applyStaffDeptName\":\"").append(getApplyStaffDeptName())
                .append(" {\"applyStaffPhoto\":\"").append(getApplyStaffPhoto())
                .append(" {\"kqLeaveDateList\":\"").append(JsonUtils.toJson(getKqLeaveDateList()))
        ;
        return sb.toString();
    }
}
