/*
 * Holds one overtime record row as string fields filled only through setters, since the class
 * declares no constructor and so gets Java's default no-argument one. Every getter except
 * getStaffId returns "" when its field is null, so a row with missing fields still reads as empty
 * text. getStaffId hands back the stored value unchanged.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 描述：加班备案对象
 */
public class WFOverTimeDetailBeiAnBean implements RsJsonTag {
    // 加班信息id
    private String detailId;

    // 备案行信息id
    private String otId;

    // 加班人员id
    private String staffId;

    // 加班人员姓名
    private String staffName;

    // 加班时间
    private String otDate;

    // ------> 时间段开始 <------
    private String startTime;
    // ------> 时间段结束 <-----
    private String endTime;

    // 加班时长
    private String otLong;

    // 实际时长
    private String finalHours;

    // 类型
    private String workOvertimeType;

    // 备注
    private String note;

    /**
     * char1, char2, num1 and num2 start as null and read back as "" until a setter stores a value.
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

    public String getDetailId() {
        return detailId == null ? "" : detailId;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public String getFinalHours() {
        return finalHours == null ? "" : finalHours;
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

    public String getOtDate() {
        return otDate == null ? "" : otDate;
    }

    public String getOtId() {
        return otId == null ? "" : otId;
    }

    /**
     * otLong and finalHours are kept as text, and nothing in this class parses, adds or compares
     * them.
     */
    public String getOtLong() {
        return otLong == null ? "" : otLong;
    }

    /**
     * Unlike every other getter in this class there is no null check here, so a row whose staffId
     * was never set returns null, and a caller comparing or printing it must handle that.
     */
    public String getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName == null ? "" : staffName;
    }

    /**
     * startTime and endTime are separate strings, and nothing here checks that the start comes
     * before the end or that either lies on otDate.
     */
    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getWorkOvertimeType() {
        return workOvertimeType == null ? "" : workOvertimeType;
    }

    public void setChar1(String char1) {
        this.char1 = char1;
    }

    public void setChar2(String char2) {
        this.char2 = char2;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFinalHours(String finalHours) {
        this.finalHours = finalHours;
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

    public void setOtDate(String otDate) {
        this.otDate = otDate;
    }

    public void setOtId(String otId) {
        this.otId = otId;
    }

    public void setOtLong(String otLong) {
        this.otLong = otLong;
    }

    /**
     * A null passed here is kept and later returned as null by getStaffId, not converted to "".
     */
    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWorkOvertimeType(String workOvertimeType) {
        this.workOvertimeType = workOvertimeType;
    }


}
