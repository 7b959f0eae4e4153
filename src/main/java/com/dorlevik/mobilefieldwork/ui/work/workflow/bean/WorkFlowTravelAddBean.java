/*
 * Holds the fields of a trip request as plain strings and offers three ways to read them: getters
 * that never return null, a flat key-to-value map, and a one-line text dump. Values come in
 * through the setters and leave either through toMap, which copies the raw fields, or through
 * toString, which goes through the getters. Because those two paths differ, an unset field shows
 * up as a null map value but as empty text in the getters and in toString. No method checks format
 * or range, or whether fields agree with each other, so callers must supply correctly formatted
 * values.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交出差计划bean
 */
public class WorkFlowTravelAddBean implements RsJsonTag {
    /**
     * Every field is a String that stays null until its setter runs; times, ids and coordinates
     * are all kept as text, so nothing here parses or compares them.
     */
    private String applyTime;
    private String status;
    private String recordPersonName;
    private String applyStaffId;
    private String applyStaffDeptName;
    private String applyStaff;
    private String userPhoto;
    private String tripToAddr;
    private String fromLongitude;
    private String fromLatitude;
    private String fromAddrDetail;
    private String toLongitude;
    private String toLatitude;
    private String endTime;
    private String recordPerson;
    private String toAddrDetail;
    private String orgId;
    private String userIds;
    private String startTime;
    private String tripTitle;
    private String tripFromAddr;
    private String userNames;
    private String tripId;

    /**
     * Leaves all 23 fields null; the getters still return empty strings, so a fresh instance can
     * be read without null checks.
     */
    public WorkFlowTravelAddBean() {
    }

    /**
     * Each getter follows the same rule: a null field reads as "", and any other value, including
     * an empty or blank string, is returned unchanged.
     */
    public String getApplyStaff() {
        return (applyStaff == null ? "" : applyStaff);
    }

    public String getApplyStaffDeptName() {
        return (applyStaffDeptName == null ? "" : applyStaffDeptName);
    }

    public String getApplyStaffId() {
        return (applyStaffId == null ? "" : applyStaffId);
    }

    public String getApplyTime() {
        return (applyTime == null ? "" : applyTime);
    }

    public String getEndTime() {
        return (endTime == null ? "" : endTime);
    }

    public String getFromAddrDetail() {
        return (fromAddrDetail == null ? "" : fromAddrDetail);
    }

    /**
     * Coordinates come back exactly as stored text, for example "30.5" stays "30.5"; any
     * conversion to a number, and handling its failure, is left to the caller.
     */
    public String getFromLatitude() {
        return (fromLatitude == null ? "" : fromLatitude);
    }

    public String getFromLongitude() {
        return (fromLongitude == null ? "" : fromLongitude);
    }

    public String getOrgId() {
        return (orgId == null ? "" : orgId);
    }

    public String getRecordPerson() {
        return (recordPerson == null ? "" : recordPerson);
    }

    public String getRecordPersonName() {
        return (recordPersonName == null ? "" : recordPersonName);
    }

    public String getStartTime() {
        return (startTime == null ? "" : startTime);
    }

    public String getStatus() {
        return (status == null ? "" : status);
    }

    public String getToAddrDetail() {
        return (toAddrDetail == null ? "" : toAddrDetail);
    }

    public String getToLatitude() {
        return (toLatitude == null ? "" : toLatitude);
    }

    public String getToLongitude() {
        return (toLongitude == null ? "" : toLongitude);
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

    public String getUserIds() {
        return (userIds == null ? "" : userIds);
    }

    public String getUserNames() {
        return (userNames == null ? "" : userNames);
    }

    public String getUserPhoto() {
        return (userPhoto == null ? "" : userPhoto);
    }

    /**
     * Setters store the argument as given, null included; passing null makes the getter fall back
     * to "" while toMap carries null for that key.
     */
    public void setApplyStaff(String applyStaff) {
        this.applyStaff = applyStaff;
    }

    public void setApplyStaffDeptName(String applyStaffDeptName) {
        this.applyStaffDeptName = applyStaffDeptName;
    }

    public void setApplyStaffId(String applyStaffId) {
        this.applyStaffId = applyStaffId;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFromAddrDetail(String fromAddrDetail) {
        this.fromAddrDetail = fromAddrDetail;
    }

    public void setFromLatitude(String fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public void setFromLongitude(String fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRecordPerson(String recordPerson) {
        this.recordPerson = recordPerson;
    }

    public void setRecordPersonName(String recordPersonName) {
        this.recordPersonName = recordPersonName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToAddrDetail(String toAddrDetail) {
        this.toAddrDetail = toAddrDetail;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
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
     * Builds a new HashMap on each call with one entry per field, 23 in all, keyed by the field
     * name; because it reads the fields directly and HashMap accepts null values, unset fields
     * appear as keys mapped to null rather than being left out or turned into "".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("applyStaff", applyStaff);
        map.put("applyStaffDeptName", applyStaffDeptName);
        map.put("applyStaffId", applyStaffId);
        map.put("applyTime", applyTime);
        map.put("endTime", endTime);
        map.put("fromAddrDetail", fromAddrDetail);
        map.put("fromLatitude", fromLatitude);
        map.put("fromLongitude", fromLongitude);
        map.put("orgId", orgId);
        map.put("recordPerson", recordPerson);
        map.put("recordPersonName", recordPersonName);
        map.put("startTime", startTime);
        map.put("status", status);
        map.put("toAddrDetail", toAddrDetail);
        map.put("toLatitude", toLatitude);
        map.put("toLongitude", toLongitude);
        map.put("tripFromAddr", tripFromAddr);
        map.put("tripId", tripId);
        map.put("tripTitle", tripTitle);
        map.put("tripToAddr", tripToAddr);
        map.put("userIds", userIds);
        map.put("userNames", userNames);
        // Entries are written out by hand, so a field added to the class has no entry in the map
        // until a matching put is added here.
        map.put("userPhoto", userPhoto);
        return map;
    }

    @Override
    public String toString() {
        // Concatenates, in the same order as toMap, a quoted key label followed by the getter
        // value for each field, so null fields print as nothing after their label; for example,
        // with only tripId set to "7", the tripId segment ends in 7 and every other segment ends
        // right after its label.
        return (" {\"applyStaff\":\"" + getApplyStaff()
                + " {\"applyStaffDeptName\":\"" + getApplyStaffDeptName()
                + " {\"applyStaffId\":\"" + getApplyStaffId()
                + " {\"applyTime\":\"" + getApplyTime()
                + " {\"endTime\":\"" + getEndTime()
                + " {\"fromAddrDetail\":\"" + getFromAddrDetail()
                + " {\"fromLatitude\":\"" + getFromLatitude()
                + " {\"fromLongitude\":\"" + getFromLongitude()
                + " {\"orgId\":\"" + getOrgId()
                + " {\"recordPerson\":\"" + getRecordPerson()
                + " {\"recordPersonName\":\"" + getRecordPersonName()
                + " {\"startTime\":\"" + getStartTime()
                + " {\"status\":\"" + getStatus()
                + " {\"toAddrDetail\":\"" + getToAddrDetail()
                + " {\"toLatitude\":\"" + getToLatitude()
                + " {\"toLongitude\":\"" + getToLongitude()
                + " {\"tripFromAddr\":\"" + getTripFromAddr()
                + " {\"tripId\":\"" + getTripId()
                + " {\"tripTitle\":\"" + getTripTitle()
                + " {\"tripToAddr\":\"" + getTripToAddr()
                + " {\"userIds\":\"" + getUserIds()
                + " {\"userNames\":\"" + getUserNames()
                + " {\"userPhoto\":\"" + getUserPhoto());
    }
}
