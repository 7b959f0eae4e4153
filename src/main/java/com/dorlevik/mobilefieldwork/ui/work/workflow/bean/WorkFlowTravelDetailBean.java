/*
 * Carries the details of one trip record as text fields plus a list of WFLocationBean entries. The
 * text fields follow the null-to-empty getter rule, but the location list is handed back exactly
 * as stored. The list is also left out of toMap, so the map covers only the 12 text fields while
 * toString prints the list too.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出差计划详情bean
 */
public class WorkFlowTravelDetailBean implements RsJsonTag {
    private String applyTime;
    private String status;
    private String applyStaffName;
    private String tripId;
    private String hasLeader;
    private String endTime;
    private String tripFromAddr;
    private String startTime;
    private String tripTitle;
    private String recordType;
    private String handleId;
    private String tripToAddr;
    /**
     * The only field that is not a String; it stays null until setLocationList is called, and
     * nothing supplies an empty-list fallback.
     */
    private List<WFLocationBean> locationList;

    public WorkFlowTravelDetailBean() {
    }

    public String getApplyStaffName() {
        return (applyStaffName == null ? "" : applyStaffName);
    }

    public String getApplyTime() {
        return (applyTime == null ? "" : applyTime);
    }

    public String getEndTime() {
        return (endTime == null ? "" : endTime);
    }

    public String getHandleId() {
        return (handleId == null ? "" : handleId);
    }

    /**
     * Returned as text with no boolean conversion, so callers comparing it must match the exact
     * stored string.
     */
    public String getHasLeader() {
        return (hasLeader == null ? "" : hasLeader);
    }

    /**
     * Returns the stored reference itself, so it can be null, and any change a caller makes to the
     * list is visible through this bean.
     */
    public List<WFLocationBean> getLocationList() {
        return locationList;
    }

    public String getRecordType() {
        return (recordType == null ? "" : recordType);
    }

    public String getStartTime() {
        return (startTime == null ? "" : startTime);
    }

    public String getStatus() {
        return (status == null ? "" : status);
    }

    public String getTripFromAddr() {
        return (tripFromAddr == null ? "" : tripFromAddr);
    }

    public String getTripId() {
        return (tripId == null ? "" : tripId);
    }

    public String getTripTitle() {
        return (tripTitle == null ? "" : tripTitle);
    }

    public String getTripToAddr() {
        return (tripToAddr == null ? "" : tripToAddr);
    }

    public void setApplyStaffName(String applyStaffName) {
        this.applyStaffName = applyStaffName;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHandleId(String handleId) {
        this.handleId = handleId;
    }

    public void setHasLeader(String hasLeader) {
        this.hasLeader = hasLeader;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits to that list show up here
     * and in toString.
     */
    public void setLocationList(List<WFLocationBean> locationList) {
        this.locationList = locationList;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTripFromAddr(String tripFromAddr) {
        this.tripFromAddr = tripFromAddr;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setTripTitle(String tripTitle) {
        this.tripTitle = tripTitle;
    }

    public void setTripToAddr(String tripToAddr) {
        this.tripToAddr = tripToAddr;
    }

    /**
     * Creates a fresh HashMap with 12 entries on each call; locationList has no entry, and unset
     * text fields map to null because the fields are read directly rather than through the
     * getters.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("applyStaffName", applyStaffName);
        map.put("applyTime", applyTime);
        map.put("endTime", endTime);
        map.put("handleId", handleId);
        map.put("hasLeader", hasLeader);
        map.put("recordType", recordType);
        map.put("startTime", startTime);
        map.put("status", status);
        map.put("tripFromAddr", tripFromAddr);
        map.put("tripId", tripId);
        map.put("tripTitle", tripTitle);
        map.put("tripToAddr", tripToAddr);
        return map;
    }

    @Override
    public String toString() {
        // Uses the getters for the text fields, so nulls print as nothing, but the list goes
        // through string concatenation, which prints null for an unset list and otherwise the
        // list's own toString of its elements.
        return (" {\"applyStaffName\":\"" + getApplyStaffName()
                + " {\"applyTime\":\"" + getApplyTime()
                + " {\"endTime\":\"" + getEndTime()
                + " {\"handleId\":\"" + getHandleId()
                + " {\"hasLeader\":\"" + getHasLeader()
                + " {\"locationList\":\"" + getLocationList()
                + " {\"recordType\":\"" + getRecordType()
                + " {\"startTime\":\"" + getStartTime()
                + " {\"status\":\"" + getStatus()
                + " {\"tripFromAddr\":\"" + getTripFromAddr()
                + " {\"tripId\":\"" + getTripId()
                + " {\"tripTitle\":\"" + getTripTitle()
                + " {\"tripToAddr\":\"" + getTripToAddr());
    }
}
