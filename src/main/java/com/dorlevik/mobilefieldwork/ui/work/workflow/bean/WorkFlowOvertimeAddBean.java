/*
 * Holds one overtime application as 23 private String fields with plain getters and setters, and
 * turns it into two outward forms. Every getter swaps a null field for an empty string, while
 * every setter stores its argument unchanged, null included. toMap reads the raw fields into a new
 * HashMap, so unset fields appear there as null values, and otId is not among its keys. toString
 * reads through the getters instead, so the same unset fields print as empty text. Nothing checks
 * a field or derives one field from another, so the times, dates and length agree only if whoever
 * sets them makes them agree.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作流信息加班申请bean
 */
public class WorkFlowOvertimeAddBean implements RsJsonTag {
    /**
     * toString prints this identifier, but it is the one field toMap leaves out, so it leaves the
     * object only through getOtId and toString.
     */
    private String otId;
    private String userId;
    private String handlerPerson;
    private String handlerPersonName;
    private String handlePersonDeptName;
    private String title;
    private String applicant;
    private String applicantId;
    private String applicantDeptname;
    /**
     * applyTime, otDate, starttime, endtime and otLong are plain text. No format is enforced, and
     * otLong is not worked out from starttime and endtime, so setting the times does not change
     * it.
     */
    private String applyTime;
    private String otDate;
    private String starttime;
    private String endtime;
    private String otLong;
    private String shiftid;
    private String recordPerson;
    private String status;
    private String recordName;
    private String recordTime;
    private String orgId;
    /**
     * Stored apart from chaoSongUserName. Setting one leaves the other as it was, so the caller
     * must keep the id and the name in step.
     */
    private String chaoSongUserId;
    private String workOvertimeType;
    private String chaoSongUserName;

    /**
     * Returns "" instead of null when applicant is unset, and every String getter below follows
     * the same rule. The field itself is not changed, so toMap still sees null.
     */
    public String getApplicant() {
        if (this.applicant == null) {
            return "";
        }
        return applicant;
    }

    public String getApplicantDeptname() {
        if (this.applicantDeptname == null) {
            return "";
        }
        return applicantDeptname;
    }

    public String getApplicantId() {
        if (this.applicantId == null) {
            return "";
        }
        return applicantId;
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

    public String getHandlePersonDeptName() {
        if (this.handlePersonDeptName == null) {
            return "";
        }
        return handlePersonDeptName;
    }

    public String getHandlerPerson() {
        if (this.handlerPerson == null) {
            return "";
        }
        return handlerPerson;
    }

    public String getHandlerPersonName() {
        if (this.handlerPersonName == null) {
            return "";
        }
        return handlerPersonName;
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

    /**
     * Besides toString, this is the only public read of otId, since toMap skips it.
     */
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

    public String getRecordTime() {
        if (this.recordTime == null) {
            return "";
        }
        return recordTime;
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

    public String getUserId() {
        if (this.userId == null) {
            return "";
        }
        return userId;
    }

    public String getWorkOvertimeType() {
        if (this.workOvertimeType == null) {
            return "";
        }
        return workOvertimeType;
    }

    /**
     * Each setter stores its argument as given, with no trimming or checks. A null stored here
     * reads back as "" through the getter but travels as a null value through toMap.
     */
    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public void setApplicantDeptname(String applicantDeptname) {
        this.applicantDeptname = applicantDeptname;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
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

    public void setHandlePersonDeptName(String handlePersonDeptName) {
        this.handlePersonDeptName = handlePersonDeptName;
    }

    public void setHandlerPerson(String handlerPerson) {
        this.handlerPerson = handlerPerson;
    }

    public void setHandlerPersonName(String handlerPersonName) {
        this.handlerPersonName = handlerPersonName;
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

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkOvertimeType(String workOvertimeType) {
        this.workOvertimeType = workOvertimeType;
    }

    /**
     * Builds a new HashMap on every call, reading fields directly rather than through the getters.
     * An unset field therefore maps to null, not "". With only title set to "Trip", the map has 22
     * keys: title maps to "Trip" and the other 21 map to null. The map is a snapshot, so editing
     * it does not touch the bean, and later setter calls do not change a map already returned.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("handlerPerson", handlerPerson);
        map.put("handlerPersonName", handlerPersonName);
        // Keys copy the field names exactly, including handlePersonDeptName beside
        // handlerPersonName and applicantDeptname with a lower-case n. Any code reading the map
        // must use these spellings.
        map.put("handlePersonDeptName", handlePersonDeptName);
        map.put("title", title);
        map.put("applicant", applicant);
        map.put("applicantId", applicantId);
        map.put("applicantDeptname", applicantDeptname);
        map.put("applyTime", applyTime);
        map.put("otDate", otDate);
        map.put("starttime", starttime);
        map.put("endtime", endtime);
        map.put("otLong", otLong);
        map.put("shiftid", shiftid);
        map.put("recordPerson", recordPerson);
        map.put("status", status);
        map.put("recordName", recordName);
        map.put("recordTime", recordTime);
        map.put("orgId", orgId);
        map.put("chaoSongUserId", chaoSongUserId);
        map.put("workOvertimeType", workOvertimeType);
        map.put("chaoSongUserName", chaoSongUserName);
        return map;
    }

    /**
     * Reads every field through its getter, so unset fields print as empty text rather than null.
     * The output also includes otId, which toMap leaves out.
     */
    @Override
    public String toString() {
        // Each field adds a space, an opening brace, the quoted label, a colon and an opening
        // quote, then the value, with nothing closing either the quote or the brace. With title
        // "Trip" and applicant unset, those two pieces read ' {"title":"Trip {"applicant":"' and
        // the next label follows straight on. The first label is written otid in lower case.
        return new StringBuffer()
                .append(" {\"otid\":\"").append(getOtId())
                .append(" {\"userId\":\"").append(getUserId())
                .append(" {\"handlerPerson\":\"").append(getHandlerPerson())
                .append(" {\"handlerPersonName\":\"").append(getHandlerPersonName())
                .append(" {\"handlePersonDeptName\":\"").append(getHandlePersonDeptName())
                .append(" {\"title\":\"").append(getTitle())
                .append(" {\"applicant\":\"").append(getApplicant())
                .append(" {\"applicantId\":\"").append(getApplicantId())
                .append(" {\"applicantDeptname\":\"").append(getApplicantDeptname())
                .append(" {\"applyTime\":\"").append(getApplyTime())
                .append(" {\"otDate\":\"").append(getOtDate())
                .append(" {\"starttime\":\"").append(getStarttime())
                .append(" {\"endtime\":\"").append(getEndtime())
                .append(" {\"otLong\":\"").append(getOtLong())
                .append(" {\"shiftid\":\"").append(getShiftid())
                .append(" {\"recordPerson\":\"").append(getRecordPerson())
                .append(" {\"status\":\"").append(getStatus())
                .append(" {\"recordName\":\"").append(getRecordName())
                .append(" {\"recordTime\":\"").append(getRecordTime())
                .append(" {\"orgId\":\"").append(getOrgId())
                .append(" {\"chaoSongUserId\":\"").append(getChaoSongUserId())
                .append(" {\"workOvertimeType\":\"").append(getWorkOvertimeType())
                .append(" {\"chaoSongUserName\":\"").append(getChaoSongUserName())
                .toString();
    }

}
