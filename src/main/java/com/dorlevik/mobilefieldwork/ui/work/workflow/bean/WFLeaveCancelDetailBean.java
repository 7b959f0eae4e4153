/*
 * Holds the details of one leave-cancellation request: ten String fields plus two lists of
 * WFLeaveDateListBean, and implements RsJsonTag. The String getters return "" for null, but the
 * two list getters return whatever was stored, null included. toMap and toString expose the same
 * ten String fields in two forms. toMap copies the raw values, so null stays null; toString goes
 * through the getters, so null becomes "". Neither form includes the lists.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：请假销假申请流程实体类
 */
public class WFLeaveCancelDetailBean implements RsJsonTag {
    private String startTime;//开始时间
    private String applyStaffName;//请假人名称
    private String totalDays;//请假时长
    private String applyStaffId;//请假人ID
    private String applyTime;//请假时间
    private String endTime;//结束时间
    private String applyStaffDeptName;//请假人组织名称
    private String clearId;//销假ID
    private String applyStaffPhoto;//请假人头像
    private String leaveId;//请假ID

    /**
     * Both lists share the element type WFLeaveDateListBean and are kept apart only by name.
     * Neither is created here, so each stays null until its setter is called.
     */
    private List<WFLeaveDateListBean> kqLeaveDateList;
    private List<WFLeaveDateListBean> kqLeaveClearDateList;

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

    public String getClearId() {
        if (null == clearId) {
            return "";
        }
        return clearId;
    }

    public String getEndTime() {
        if (null == endTime) {
            return "";
        }
        return endTime;
    }

    /**
     * Returns the stored reference itself, with no copy and no empty-list fallback. Callers must
     * check for null, and any change they make to the list changes this bean's list too.
     */
    public List<WFLeaveDateListBean> getKqLeaveClearDateList() {
        return kqLeaveClearDateList;
    }

    public List<WFLeaveDateListBean> getKqLeaveDateList() {
        return kqLeaveDateList;
    }

    public String getLeaveId() {
        if (null == leaveId) {
            return "";
        }
        return leaveId;
    }

    public String getStartTime() {
        if (null == startTime) {
            return "";
        }
        return startTime;
    }

    public String getTotalDays() {
        if (null == totalDays) {
            return "";
        }
        return totalDays;
    }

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

    public void setClearId(String clearId) {
        this.clearId = clearId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getKqLeaveClearDateList.
     */
    public void setKqLeaveClearDateList(List<WFLeaveDateListBean> kqLeaveClearDateList) {
        this.kqLeaveClearDateList = kqLeaveClearDateList;
    }

    public void setKqLeaveDateList(List<WFLeaveDateListBean> kqLeaveDateList) {
        this.kqLeaveDateList = kqLeaveDateList;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    /**
     * Builds a new HashMap on every call with ten keys named after the fields. It reads the fields
     * rather than the getters, so an unset field is mapped to null, not "". Neither date list is
     * put into the map.
     */
    public Map<String, String> toMap() {
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("startTime", startTime);
        jsonMap.put("applyStaffName", applyStaffName);
        jsonMap.put("totalDays", totalDays);
        jsonMap.put("applyStaffId", applyStaffId);
        jsonMap.put("applyTime", applyTime);
        jsonMap.put("endTime", endTime);
        jsonMap.put("applyStaffDeptName", applyStaffDeptName);
        jsonMap.put("clearId", clearId);
        jsonMap.put("applyStaffPhoto", applyStaffPhoto);
        jsonMap.put("leaveId", leaveId);
        return jsonMap;
    }

    /**
     * Uses the getters, so unset fields come out as empty text. Example: with startTime "08:00",
     * applyStaffName "A" and nothing else set, the text begins ` {"startTime":"08:00
     * {"applyStaffName":"A {"totalDays":"`. Each pair starts with the same fragment, and no
     * closing quote or brace is added.
     */
    @Override
    public String toString() {
        // A local StringBuffer built and discarded within this call. Its locking adds nothing,
        // because no other thread can reach it.
        StringBuffer sb = new StringBuffer();
        sb
                .append(" {\"startTime\":\"").append(getStartTime())
                .append(" {\"applyStaffName\":\"").append(getApplyStaffName())
                .append(" {\"totalDays\":\"").append(getTotalDays())
                .append(" {\"applyStaffId\":\"").append(getApplyStaffId())
                .append(" {\"applyTime\":\"").append(getApplyTime())
                .append(" {\"endTime\":\"").append(getEndTime())
                .append(" {\"applyStaffDeptName\":\"").append(getApplyStaffDeptName())
                .append(" {\"clearId\":\"").append(getClearId())
                .append(" {\"applyStaffPhoto\":\"").append(getApplyStaffPhoto())
                .append(" {\"leaveId\":\"").append(getLeaveId())
        ;
        return sb.toString();
    }
}
