/*
 * Holds per-user counters plus a last-login time as plain values, read through getters and written
 * through setters. The detail screen in this document reads only getLoginTime, from an instance a
 * presenter hands to it. Each int field is 0 and loginTime is null until set.
 */
package com.dorlevik.mobilefieldwork.ui.home.understaff.beans;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * Of the nineteen fields, changeShiftsNum, inspectNum, inspectResultNum and meetingNum have
 * getters but no setters in this class, so code using these accessors cannot move them off the
 * default 0.
 */
public class MsgNumMsgBean implements RsJsonTag {
    /**
     * 事务数
     */
    private int affairNum;
    /**
     * 审批申请数
     */
    private int approveNum;
    /**
     * 轮班
     */
    private int changeShiftsNum;
    /**
     * 日报数
     */
    private int dailyNum;
    /**
     * 巡检任务数
     */
    private int inspectNum;
    /**
     * 巡检结果数
     */
    private int inspectResultNum;
    /**
     * 请假申请数
     */
    private int leaveApprovalNum;
    /**
     * 登录时间
     */
    private String loginTime;

    /**
     * 会议数
     */
    private int meetingNum;
    /**
     * 新增客户数
     */
    private int newCustNum;
    /**
     * 加班审批数
     */
    private int overtimeApprovalNum;
    /**
     * 出差申请数
     */
    private int travelApprovalNum;
    /**
     * 未读消息量
     */
    private int unreadMessagesNum;
    /**
     * 未阅通知和公告数(公告未读数)
     */
    private int unreadNoticeNum;
    /**
     * 拜访数
     */
    private int visitNum;
    /**
     * 周报数
     */
    private int weeklyNum;
    /**
     * 审批数
     */
    private int workFlowNum;
    /**
     * 下属写日报数
     */
    private int writeDailyNum;
    /**
     * 下属写周报数
     */
    private int writeWeeklyNum;

    /**
     * Counts are returned as stored with no clamping, so negative or zero values reach callers
     * unchanged.
     */
    public int getAffairNum() {
        return affairNum;
    }

    public int getApproveNum() {
        return approveNum;
    }

    public int getChangeShiftsNum() {
        return changeShiftsNum;
    }

    public int getDailyNum() {
        return dailyNum;
    }

    public int getInspectNum() {
        return inspectNum;
    }

    public int getInspectResultNum() {
        return inspectResultNum;
    }

    public int getLeaveApprovalNum() {
        return leaveApprovalNum;
    }

    /**
     * Unlike the getters in the other beans here, this returns null rather than "" when unset, and
     * the detail screen appends the value straight after a label string.
     */
    public String getLoginTime() {
        return loginTime;
    }

    public int getMeetingNum() {
        return meetingNum;
    }

    public int getNewCustNum() {
        return newCustNum;
    }

    public int getOvertimeApprovalNum() {
        return overtimeApprovalNum;
    }

    public int getTravelApprovalNum() {
        return travelApprovalNum;
    }

    public int getUnreadMessagesNum() {
        return unreadMessagesNum;
    }

    public int getUnreadNoticeNum() {
        return unreadNoticeNum;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public int getWeeklyNum() {
        return weeklyNum;
    }

    public int getWorkFlowNum() {
        return workFlowNum;
    }

    public int getWriteDailyNum() {
        return writeDailyNum;
    }

    public int getWriteWeeklyNum() {
        return writeWeeklyNum;
    }

    /**
     * Setters assign directly with no validation or range check, so any int, including a negative
     * one, is accepted.
     */
    public void setAffairNum(int affairNum) {
        this.affairNum = affairNum;
    }

    public void setApproveNum(int approveNum) {
        this.approveNum = approveNum;
    }

    public void setDailyNum(int dailyNum) {
        this.dailyNum = dailyNum;
    }

    public void setLeaveApprovalNum(int leaveApprovalNum) {
        this.leaveApprovalNum = leaveApprovalNum;
    }

    /**
     * Passing null here makes getLoginTime return null, since that getter supplies no default.
     */
    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setNewCustNum(int newCustNum) {
        this.newCustNum = newCustNum;
    }

    public void setOvertimeApprovalNum(int overtimeApprovalNum) {
        this.overtimeApprovalNum = overtimeApprovalNum;
    }

    public void setTravelApprovalNum(int travelApprovalNum) {
        this.travelApprovalNum = travelApprovalNum;
    }

    public void setUnreadMessagesNum(int unreadMessagesNum) {
        this.unreadMessagesNum = unreadMessagesNum;
    }

    public void setUnreadNoticeNum(int unreadNoticeNum) {
        this.unreadNoticeNum = unreadNoticeNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public void setWeeklyNum(int weeklyNum) {
        this.weeklyNum = weeklyNum;
    }

    public void setWorkFlowNum(int workFlowNum) {
        this.workFlowNum = workFlowNum;
    }

    public void setWriteDailyNum(int writeDailyNum) {
        this.writeDailyNum = writeDailyNum;
    }

    public void setWriteWeeklyNum(int writeWeeklyNum) {
        this.writeWeeklyNum = writeWeeklyNum;
    }

    @Override
    public String toString() {
        // Lists fifteen of the nineteen fields: changeShiftsNum, inspectNum, inspectResultNum and
        // meetingNum do not appear. Only loginTime is quoted, and a null loginTime prints as null
        // inside the quotes.
        return "MsgNumMsgBean{" +
                "affairNum=" + affairNum +
                ", approveNum=" + approveNum +
                ", dailyNum=" + dailyNum +
                ", leaveApprovalNum=" + leaveApprovalNum +
                ", loginTime='" + loginTime + '\'' +
                ", newCustNum=" + newCustNum +
                ", overtimeApprovalNum=" + overtimeApprovalNum +
                ", travelApprovalNum=" + travelApprovalNum +
                ", unreadMessagesNum=" + unreadMessagesNum +
                ", unreadNoticeNum=" + unreadNoticeNum +
                ", visitNum=" + visitNum +
                ", weeklyNum=" + weeklyNum +
                ", writeDailyNum=" + writeDailyNum +
                ", writeWeeklyNum=" + writeWeeklyNum +
                ", workFlowNum=" + workFlowNum +
                '}';
    }
}
