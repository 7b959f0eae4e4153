/*
 * Holds one attendance-complaint record as plain String fields plus four public display fields,
 * and implements RsJsonTag. Data enters through the setters or direct assignment and leaves
 * through the getters or toString. Each getter turns a null field into "", so readers never get
 * null back. toString reads the raw fields, so it still shows null where a value was never set. No
 * method depends on another being called first, and the class keeps no shared or static state.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 描述：考勤投述申请流程实体类
 */
public class WFKqComplaintBean implements RsJsonTag {
    /**
     * Every private field stores text exactly as it arrives. Nothing here parses a field into a
     * number, date or enum, so status codes such as cdStatus or ytStatus must be compared as
     * strings, for example "1".equals(getCdStatus()).
     */
    private String pictureFile;//投诉长政人照片
    private String idCard;//投诉人证件编号
    private String sex;//投诉人性别
    private String staffId;//投诉人登陆编号
    private String cdTime;//迟到时间
    /**
     * Kept as a String rather than an int. The code list beside it includes letters, and those
     * values would fail integer parsing.
     */
    private String kqStatus;//考勤结果 1正常 2迟到 3迟到 4事假 5病假 6工伤假 7婚假 8陪产假 9产假 C丧假 D护理假 E发热假 F年休假20 G延迟上下班假
    private String timeNum;//时长
    private String workDay;//工作日（日期）
    private String cdStatus;//迟到状态 0未处理 1已处理
    private String countId;//id
    private String ytStatus;//异地考勤 0 异常   1 正常
    private String kqStatusInfo;//展示状态的原因
    private String completeFlag;//完整标志，0=不完整，1=完整
    private String endTime;//结束时间
    private String ztStatus;//早退状态
    private String startTime;//开始时间
    private String principalStaffId;//直接领导的登陆编号
    private String ztTime;//早退时间
    private String staffName;//投诉人姓名
    private String kqStatusBeiAnName;//考勤备案投诉名称
    private String kqStatusBeiAnType;//考勤备案投诉类型
    private String qqTypeBeiAnName;//请求测投诉名称
    private String qqTypeBeiAnType;//请求测投诉类型
    private String note;

    private String qjTypeBeiAnName;//请假投诉名称
    private String qjTypeBeiAnType;//请假投诉类型
    /**
     * These four fields are public and have no accessors, so outside code reads and writes them
     * directly. Unlike the private fields, they are not turned from null into "" on read.
     */
    public String formatStatusName;//投诉状态名称(已投诉未调整、已调整、、撤销、ForParam：已投诉 、ForParam：已备案未调整、ForParam：已调整、、ForParam：撤销)
    public String isAdjust;//是否可以调整（Y：可以N：不能）
    public String adjustStatus;//提示信息
    /**
     * Starts false for every new instance. No method in this class changes it; only outside
     * assignment does.
     */
    public boolean isSelected = false;

    /**
     * Like every getter in this class, returns "" when the field is null, so callers can use
     * equals or length without a null check. The cost is that "" cannot tell an unset field from
     * one received blank.
     */
    public String getCdStatus() {
        if(null == cdStatus){
            return "";
        }
        return cdStatus;
    }

    public String getCdTime() {
        if(null == cdTime){
            return "";
        }
        return cdTime;
    }

    public String getCompleteFlag() {
        if (null == completeFlag){
            return  "";
        }
        return completeFlag;
    }

    public String getCountId() {
        if (null == countId){
            return  "";
        }
        return countId;
    }

    public String getEndTime() {
        if (null == endTime){
            return  "";
        }
        return endTime;
    }

    public String getIdCard() {
        if (null == idCard){
            return  "";
        }
        return idCard;
    }

    /**
     * Example: before any set call this returns "". After setKqStatus("2") it returns "2". After
     * setKqStatus(null) it returns "" again.
     */
    public String getKqStatus() {
        if (null == kqStatus){
            return  "";
        }
        return kqStatus;
    }

    public String getKqStatusBeiAnName() {
        if (null == kqStatusBeiAnName){
            return  "";
        }
        return kqStatusBeiAnName;
    }

    public String getKqStatusBeiAnType() {
        if (null == kqStatusBeiAnType){
            return  "";
        }
        return kqStatusBeiAnType;
    }

    public String getKqStatusInfo() {
        if (null == kqStatusInfo){
            return  "";
        }
        return kqStatusInfo;
    }

    /**
     * Follows the same null-to-"" rule as the other getters.
     */
    public String getNote() {
        if (null == note){
            return  "";
        }
        return note;
    }

    public String getPictureFile() {
        if (null ==  pictureFile){
            return  "";
        }
        return pictureFile;
    }

    public String getPrincipalStaffId() {
        if (null == principalStaffId){
            return  "";
        }
        return principalStaffId;
    }

    public String getQjTypeBeiAnName() {
        if (null == qjTypeBeiAnName){
            return  "";
        }
        return qjTypeBeiAnName;
    }

    public String getQjTypeBeiAnType() {
        if (null == qjTypeBeiAnType){
            return  "";
        }
        return qjTypeBeiAnType;
    }

    public String getQqTypeBeiAnName() {
        if (null == qqTypeBeiAnName){
            return  "";
        }
        return qqTypeBeiAnName;
    }

    public String getQqTypeBeiAnType() {
        if (null == qqTypeBeiAnType){
            return  "";
        }
        return qqTypeBeiAnType;
    }

    public String getSex() {
        if (null == sex){
            return  "";
        }
        return sex;
    }

    public String getStaffId() {
        if (null == staffId){
            return  "";
        }
        return staffId;
    }

    public String getStaffName() {
        if (null == staffName){
            return  "";
        }
        return staffName;
    }

    public String getStartTime() {
        if (null == startTime){
            return  "";
        }
        return startTime;
    }

    public String getTimeNum() {
        if (null == timeNum){
            return  "";
        }
        return timeNum;
    }

    public String getWorkDay() {
        if (null == workDay){
            return  "";
        }
        return workDay;
    }

    public String getYtStatus() {
        if (null == ytStatus){
            return  "";
        }
        return ytStatus;
    }

    public String getZtStatus() {
        if (null == ztStatus){
            return  "";
        }
        return ztStatus;
    }

    public String getZtTime() {
        if (null == ztTime){
            return  "";
        }
        return ztTime;
    }

    /**
     * Setters store the argument as given, including null. The change from null to "" happens only
     * on read, so a field set to null still prints as null in toString.
     */
    public void setCdStatus(String cdStatus) {
        this.cdStatus = cdStatus;
    }

    public void setCdTime(String cdTime) {
        this.cdTime = cdTime;
    }

    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }

    public void setCountId(String countId) {
        this.countId = countId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setKqStatus(String kqStatus) {
        this.kqStatus = kqStatus;
    }

    public void setKqStatusBeiAnName(String kqStatusBeiAnName) {
        this.kqStatusBeiAnName = kqStatusBeiAnName;
    }

    public void setKqStatusBeiAnType(String kqStatusBeiAnType) {
        this.kqStatusBeiAnType = kqStatusBeiAnType;
    }

    public void setKqStatusInfo(String kqStatusInfo) {
        this.kqStatusInfo = kqStatusInfo;
    }

    public void setPictureFile(String pictureFile) {
        this.pictureFile = pictureFile;
    }

    public void setPrincipalStaffId(String principalStaffId) {
        this.principalStaffId = principalStaffId;
    }

    public void setQjTypeBeiAnName(String qjTypeBeiAnName) {
        this.qjTypeBeiAnName = qjTypeBeiAnName;
    }

    public void setQjTypeBeiAnType(String qjTypeBeiAnType) {
        this.qjTypeBeiAnType = qjTypeBeiAnType;
    }

    public void setQqTypeBeiAnName(String qqTypeBeiAnName) {
        this.qqTypeBeiAnName = qqTypeBeiAnName;
    }

    public void setQqTypeBeiAnType(String qqTypeBeiAnType) {
        this.qqTypeBeiAnType = qqTypeBeiAnType;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeNum(String timeNum) {
        this.timeNum = timeNum;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    public void setYtStatus(String ytStatus) {
        this.ytStatus = ytStatus;
    }

    public void setZtStatus(String ztStatus) {
        this.ztStatus = ztStatus;
    }

    public void setZtTime(String ztTime) {
        this.ztTime = ztTime;
    }

    /**
     * Reads the fields directly instead of through the getters, so an unset field appears as
     * pictureFile='null' rather than pictureFile=''. The output also covers the four public fields
     * and isSelected, while note is not in the output.
     */
    @Override
    public String toString() {
        return "WFKqComplaintBean{" +
                "pictureFile='" + pictureFile + '\'' +
                ", idCard='" + idCard + '\'' +
                ", sex='" + sex + '\'' +
                ", staffId='" + staffId + '\'' +
                ", cdTime='" + cdTime + '\'' +
                ", kqStatus='" + kqStatus + '\'' +
                ", timeNum='" + timeNum + '\'' +
                ", workDay='" + workDay + '\'' +
                ", cdStatus='" + cdStatus + '\'' +
                ", countId='" + countId + '\'' +
                ", ytStatus='" + ytStatus + '\'' +
                ", kqStatusInfo='" + kqStatusInfo + '\'' +
                ", completeFlag='" + completeFlag + '\'' +
                ", endTime='" + endTime + '\'' +
                ", ztStatus='" + ztStatus + '\'' +
                ", startTime='" + startTime + '\'' +
                ", principalStaffId='" + principalStaffId + '\'' +
                ", ztTime='" + ztTime + '\'' +
                ", staffName='" + staffName + '\'' +
                ", kqStatusBeiAnName='" + kqStatusBeiAnName + '\'' +
                ", kqStatusBeiAnType='" + kqStatusBeiAnType + '\'' +
                ", qqTypeBeiAnName='" + qqTypeBeiAnName + '\'' +
                ", qqTypeBeiAnType='" + qqTypeBeiAnType + '\'' +
                ", qjTypeBeiAnName='" + qjTypeBeiAnName + '\'' +
                ", qjTypeBeiAnType='" + qjTypeBeiAnType + '\'' +
                ", formatStatusName='" + formatStatusName + '\'' +
                ", isAdjust='" + isAdjust + '\'' +
                ", adjustStatus='" + adjustStatus + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
