/*
 * Carries per-category counters, such as pending approvals, reports, notices and unread IM
 * messages, plus a login time string. Only six of the nineteen int counters (affair, approve,
 * daily, tiaoban approve, unread notice, workflow) have a getter and setter; within this class the
 * rest are read only by toString. Every int starts at 0 and loginTime at null until set.
 */
package com.dorlevik.mobilefieldwork.ui.msg.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 连接服务器拉取消息数量bean
 */
public class MsgNumMsgBean implements RsJsonTag {
    private int affairNum; //公务
    private int approveNum; //审批待办
    private int changeShiftsNum;
    private int dailyNum; //报告
    private int inspectNum;
    private int inspectResultNum;
    private int leaveApprovalNum; //请假审批
    private String loginTime; //时间
    private int meetingNum;
    private int newCustNum; //新客户
    private int overtimeApprovalNum; //加班待审批
    private int travelApprovalNum; //出差申请待审批
    private int unreadMessagesNum; //im
    private int unreadNoticeNum; //通知
    private int visitNum; //拜访
    private int weeklyNum; //周报
    private int writeDailyNum; //日报待办
    private int writeWeeklyNum; //周报待办
    private int tiaobanApproveNum; //调班审批
    private int workFlowNum; //工作流

    /**
     * A counter that was never set reads 0 here, the same as a real zero count.
     */
    public int getAffairNum() {
        return affairNum;
    }

    public int getApproveNum() {
        return approveNum;
    }

    public int getDailyNum() {
        return dailyNum;
    }

    public int getTiaobanApproveNum() {
        return tiaobanApproveNum;
    }

    public int getUnreadNoticeNum() {
        return unreadNoticeNum;
    }

    public int getWorkFlowNum() {
        return workFlowNum;
    }

    public void setAffairNum(int affairNum) {
        this.affairNum = affairNum;
    }

    public void setApproveNum(int approveNum) {
        this.approveNum = approveNum;
    }

    public void setDailyNum(int dailyNum) {
        this.dailyNum = dailyNum;
    }

    public void setTiaobanApproveNum(int tiaobanApproveNum) {
        this.tiaobanApproveNum = tiaobanApproveNum;
    }

    public void setUnreadNoticeNum(int unreadNoticeNum) {
        this.unreadNoticeNum = unreadNoticeNum;
    }

    public void setWorkFlowNum(int workFlowNum) {
        this.workFlowNum = workFlowNum;
    }

    @Override
    public String toString() {
        // Prints fifteen of the twenty fields; changeShiftsNum, inspectNum, inspectResultNum,
        // meetingNum and tiaobanApproveNum do not appear, so a log line built from this cannot
        // show them.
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
