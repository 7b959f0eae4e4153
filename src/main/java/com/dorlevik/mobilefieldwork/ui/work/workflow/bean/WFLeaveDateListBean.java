/*
 * Holds one leave-date row of a leave request as plain string fields, filled either by the
 * four-value constructor or by the setters. Each getter except getDateListString turns a null
 * field into the empty string, so a caller reading a partly filled row gets "" rather than null.
 * getDateListString instead joins four raw fields into one comma-separated line.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 描述：休假日期列表信息对象
 */
public class WFLeaveDateListBean implements RsJsonTag {
    // 请假时间对应id
    private String leaveDateId;

    // 请假表id
    private String leaveId;

    // 假期类型
    private String leaveType;

    // 开始时间
    private String startTime;

    // 结束时间
    private String endTime;

    // 请假时长
    private String leaveDays;

    // 调休时长
    private String txHours;

    // 备注
    private String note;

    /**
     * char1 and char2, like num1 and num2 below, have no constructor argument and stay null until
     * their setters run, while their getters yield "" meanwhile.
     */
    private String char1;
    private String char2;

    private String num1;
    private String num2;

    public String getChar1() {
        return char1 == null ? "" : char1;
    }

    public String getChar2() {
        return char2 == null ? "" : char2;
    }

    /**
     * Reads the fields directly, not through the getters, so a null part is written as the text
     * null. With leaveType "1", startTime "08:00", endTime "17:00" and leaveDays "1" the result is
     * "1,08:00,17:00,1". Parts are joined as they are, with no escaping.
     */
    public String getDateListString() {
        return leaveType + "," + startTime + "," + endTime + "," + leaveDays;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public String getLeaveDateId() {
        return leaveDateId == null ? "" : leaveDateId;
    }

    public String getLeaveDays() {
        return leaveDays == null ? "" : leaveDays;
    }

    public String getLeaveId() {
        return leaveId == null ? "" : leaveId;
    }

    public String getLeaveType() {
        return leaveType == null ? "" : leaveType;
    }

    public String getNote() {
        return note == null ? "" : note;
    }

    public String getNum1() {
        return num1 == null ? "" : num1;
    }

    public String getNum2() {
        return num2 == null ? "" : num2;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getTxHours() {
        return txHours == null ? "" : txHours;
    }

    public void setChar1(String char1) {
        this.char1 = char1;
    }

    public void setChar2(String char2) {
        this.char2 = char2;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLeaveDateId(String leaveDateId) {
        this.leaveDateId = leaveDateId;
    }

    public void setLeaveDays(String leaveDays) {
        this.leaveDays = leaveDays;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTxHours(String txHours) {
        this.txHours = txHours;
    }

    /**
     * Declaring this constructor means Java adds no no-argument one, so every instance starts with
     * these four values and all other fields begin as null.
     */
    public WFLeaveDateListBean(String leaveType, String startTime, String endTime, String leaveDays) {
        this.leaveType = leaveType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.leaveDays = leaveDays;
    }
}
