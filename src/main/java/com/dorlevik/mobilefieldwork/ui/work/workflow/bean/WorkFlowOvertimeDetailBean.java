/*
 * Holds the detail of one overtime application: 23 String fields plus a list of
 * WFOverTimeDetailBeiAnBean entries, all filled through setters and read back through getters.
 * Most String getters swap null for an empty string, but getApplicantPhoto and getUserPhoto return
 * the field as stored, and the list getter hands back the list itself. toMap copies 21 raw String
 * fields into a new HashMap, so unset ones become null values, and toString prints the same 21
 * through the getters. The list and both photo fields appear in neither output and are reachable
 * only through their getters.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详细信息加班bean
 */
public class WorkFlowOvertimeDetailBean implements RsJsonTag {
    /**
     * Held by reference: setKqOvertimeDetailList keeps the caller's list and the getter returns
     * that same list, so edits on either side are seen by the other. The value is null until set.
     */
    private List<WFOverTimeDetailBeiAnBean> kqOvertimeDetailList;//备案时间集合

    private String otId;
    private String workOvertimeType;
    private String title;
    private String applicant;
    private String applicantId;
    /**
     * Spelled with a capital N, so toMap uses the key applicantDeptName here, while the overtime
     * add bean uses applicantDeptname. Code moving values between the two maps has to translate
     * one key to the other.
     */
    private String applicantDeptName;
    private String applicantPhoto;//申请人头像

    private String applyTime;
    private String otDate;
    private String starttime;
    private String endtime;
    private String otLong;
    private String shiftid;
    private String status;
    private String recordPerson;
    private String recordName;
    private String orgId;
    private String chaoSongUserId;
    private String chaoSongUserName;
    private String handlePersonId;

    /**
     * varchar1 and varchar2 are carried through getters, toMap and toString like any other String
     * field, and nothing in this class gives them a meaning.
     */
    private String varchar1;
    private String varchar2;
    private String userPhoto;//审批人头像
    /**
     * Returns "" when applicant is unset. The same rule holds for each String getter here except
     * getApplicantPhoto and getUserPhoto.
     */
    public String getApplicant() {
        if (this.applicant == null) {
            return "";
        }
        return applicant;
    }

    public String getApplicantDeptName() {
        if (this.applicantDeptName == null) {
            return "";
        }
        return applicantDeptName;
    }

    public String getApplicantId() {
        if (this.applicantId == null) {
            return "";
        }
        return applicantId;
    }

    /**
     * Returns the field unchanged, so the result is null when no photo was set. Unlike with most
     * other String getters, callers must check before using it.
     */
    public String getApplicantPhoto() {
        return applicantPhoto;
    }

    public String getApplyTime() {
        if (this.applyTime == null) {
            return "";
        }
        return applyTime;
    }

    public String getChaoSongUserId() {
        if (this.chaoSongUserId == null) {
            return "";
        }
        return chaoSongUserId;
    }

    public String getChaoSongUserName() {
        if (this.chaoSongUserName == null) {
            return "";
        }
        return chaoSongUserName;
    }

    public String getEndtime() {
        if (this.endtime == null) {
            return "";
        }
        return endtime;
    }

    public String getHandlePersonId() {
        if (this.handlePersonId == null) {
            return "";
        }
        return handlePersonId;
    }

    /**
     * May return null, and when set it is the stored list itself, not a copy.
     */
    public List<WFOverTimeDetailBeiAnBean> getKqOvertimeDetailList() {
        return kqOvertimeDetailList;
    }

    public String getOrgId() {
        if (this.orgId == null) {
            return "";
        }
        return orgId;
    }

    public String getOtDate() {
        if (this.otDate == null) {
            return "";
        }
        return otDate;
    }

    public String getOtId() {
        if (this.otId == null) {
            return "";
        }
        return otId;
    }

    public String getOtLong() {
        if (this.otLong == null) {
            return "";
        }
        return otLong;
    }

    public String getRecordName() {
        if (this.recordName == null) {
            return "";
        }
        return recordName;
    }

    public String getRecordPerson() {
        if (this.recordPerson == null) {
            return "";
        }
        return recordPerson;
    }

    public String getShiftid() {
        if (this.shiftid == null) {
            return "";
        }
        return shiftid;
    }

    public String getStarttime() {
        if (this.starttime == null) {
            return "";
        }
        return starttime;
    }

    public String getStatus() {
        if (this.status == null) {
            return "";
        }
        return status;
    }

    public String getTitle() {
        if (this.title == null) {
            return "";
        }
        return title;
    }

    /**
     * Like getApplicantPhoto, passes null through rather than returning an empty string.
     */
    public String getUserPhoto() {
        return userPhoto;
    }

    public String getVarchar1() {
        if (this.varchar1 == null) {
            return "";
        }
        return varchar1;
    }

    public String getVarchar2() {
        if (this.varchar2 == null) {
            return "";
        }
        return varchar2;
    }

    public String getWorkOvertimeType() {
        if (this.workOvertimeType == null) {
            return "";
        }
        return workOvertimeType;
    }

    /**
     * Setters store the argument as given, null included. A null later reads as "" through most
     * getters but stays null in toMap and in the two photo getters.
     */
    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public void setApplicantDeptName(String applicantDeptName) {
        this.applicantDeptName = applicantDeptName;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public void setApplicantPhoto(String applicantPhoto) {
        this.applicantPhoto = applicantPhoto;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setChaoSongUserId(String chaoSongUserId) {
        this.chaoSongUserId = chaoSongUserId;
    }

    public void setChaoSongUserName(String chaoSongUserName) {
        this.chaoSongUserName = chaoSongUserName;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setHandlePersonId(String handlePersonId) {
        this.handlePersonId = handlePersonId;
    }

    /**
     * Stores the caller's list instance. Passing null clears the list, and the getter then returns
     * null.
     */
    public void setKqOvertimeDetailList(List<WFOverTimeDetailBeiAnBean> kqOvertimeDetailList) {
        this.kqOvertimeDetailList = kqOvertimeDetailList;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public void setRecordPerson(String recordPerson) {
        this.recordPerson = recordPerson;
    }

    public void setShiftid(String shiftid) {
        this.shiftid = shiftid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setVarchar1(String varchar1) {
        this.varchar1 = varchar1;
    }

    public void setVarchar2(String varchar2) {
        this.varchar2 = varchar2;
    }

    public void setWorkOvertimeType(String workOvertimeType) {
        this.workOvertimeType = workOvertimeType;
    }

    /**
     * Builds a new HashMap on each call from the raw fields, so unset fields map to null. The map
     * has 21 keys, leaving out the list, applicantPhoto and userPhoto. For example, with only otId
     * set to "7", the map holds otId mapped to "7" and 20 keys mapped to null.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("otId", otId);
        map.put("title", title);
        map.put("applicant", applicant);
        map.put("applicantId", applicantId);
        map.put("applicantDeptName", applicantDeptName);
        map.put("applyTime", applyTime);
        map.put("otDate", otDate);
        map.put("starttime", starttime);
        map.put("endtime", endtime);
        map.put("otLong", otLong);
        map.put("shiftid", shiftid);
        map.put("status", status);
        map.put("recordPerson", recordPerson);
        map.put("recordName", recordName);
        map.put("orgId", orgId);
        map.put("workOvertimeType", workOvertimeType);
        map.put("chaoSongUserId", chaoSongUserId);
        map.put("chaoSongUserName", chaoSongUserName);
        map.put("varchar1", varchar1);
        map.put("varchar2", varchar2);
        map.put("handlePersonId", handlePersonId);
        return map;
    }

    /**
     * Prints the same 21 fields as toMap but through the getters, so unset ones show as empty
     * text. Each piece is a space, an opening brace, the quoted label, a colon and an opening
     * quote, followed by the value with nothing closing it. For example, otId "7" with title unset
     * gives ' {"otId":"7 {"title":"'.
     */
    @Override
    public String toString() {
        return new StringBuffer()
                .append(" {\"otId\":\"").append(getOtId())
                .append(" {\"title\":\"").append(getTitle())
                .append(" {\"applicant\":\"").append(getApplicant())
                .append(" {\"applicantId\":\"").append(getApplicantId())
                .append(" {\"applicantDeptName\":\"").append(getApplicantDeptName())
                .append(" {\"applyTime\":\"").append(getApplyTime())
                .append(" {\"otDate\":\"").append(getOtDate())
                .append(" {\"starttime\":\"").append(getStarttime())
                .append(" {\"endtime\":\"").append(getEndtime())
                .append(" {\"otLong\":\"").append(getOtLong())
                .append(" {\"shiftid\":\"").append(getShiftid())
                .append(" {\"status\":\"").append(getStatus())
                .append(" {\"recordPerson\":\"").append(getRecordPerson())
                .append(" {\"recordName\":\"").append(getRecordName())
                .append(" {\"orgId\":\"").append(getOrgId())
                .append(" {\"workOvertimeType\":\"").append(getWorkOvertimeType())
                .append(" {\"chaoSongUserId\":\"").append(getChaoSongUserId())
                .append(" {\"chaoSongUserName\":\"").append(getChaoSongUserName())
                .append(" {\"varchar1\":\"").append(getVarchar1())
                .append(" {\"varchar2\":\"").append(getVarchar2())
                .append(" {\"handlePersonId\":\"").append(getHandlePersonId())
                .toString();
    }
}
