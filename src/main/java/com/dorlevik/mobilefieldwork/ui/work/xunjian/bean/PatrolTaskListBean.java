/*
 * Holds one patrol task row as seventeen string fields, each with a getter and a setter. Getters
 * substitute an empty string for a null field, while toMap copies the raw fields, so unset ones
 * come through as null values. toString builds its text from the getters, so it never prints null.
 */
package com.dorlevik.mobilefieldwork.ui.work.xunjian.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 巡检任务列表 bean
 */
public class PatrolTaskListBean implements RsJsonTag {
    /**
     * Every field is a plain String, including dates, progress and status codes. Nothing here
     * parses or checks their format, and a field stays null until its setter fills it.
     */
    private String belongUnitOrgId;//归属单位id
    private String schemeId;//计划id
    private String portalType;//案件状态
    private String patrolStatus;//巡检状态
    private String schemeLeaderId;//负责人id
    private String portalDate;//案件日期
    private String schemeName;//计划名称
    private String taskName;//任务名称
    private String operator;//经办人
    private String schedule;//进度
    private String operateDate;//计划执行日期
    private String portalResult;//案件结果
    private String taskTitleId;//任务id
    private String schemeLeaderName;//负责人名称
    private String baseName;//基地名称
    private String baseId;//基地id
    private String belongUnitOrgName;//归属单位名称

    /**
     * Each getter follows the same rule: a null field reads as "". Callers can display or compare
     * the result without a null check, but cannot tell an unset field from one set to an empty
     * string.
     */
    public String getBaseId() {
        return baseId == null ? "" : baseId;
    }

    public String getBaseName() {
        return baseName == null ? "" : baseName;
    }

    public String getBelongUnitOrgId() {
        return belongUnitOrgId == null ? "" : belongUnitOrgId;
    }

    public String getBelongUnitOrgName() {
        return belongUnitOrgName == null ? "" : belongUnitOrgName;
    }

    public String getOperateDate() {
        return operateDate == null ? "" : operateDate;
    }

    public String getOperator() {
        return operator == null ? "" : operator;
    }

    public String getPatrolStatus() {
        return patrolStatus == null ? "" : patrolStatus;
    }

    public String getPortalDate() {
        return portalDate == null ? "" : portalDate;
    }

    public String getPortalResult() {
        return portalResult == null ? "" : portalResult;
    }

    public String getPortalType() {
        return portalType == null ? "" : portalType;
    }

    public String getSchedule() {
        return schedule == null ? "" : schedule;
    }

    public String getSchemeId() {
        return schemeId == null ? "" : schemeId;
    }

    public String getSchemeLeaderId() {
        return schemeLeaderId == null ? "" : schemeLeaderId;
    }

    public String getSchemeLeaderName() {
        return schemeLeaderName == null ? "" : schemeLeaderName;
    }

    public String getSchemeName() {
        return schemeName == null ? "" : schemeName;
    }

    public String getTaskName() {
        return taskName == null ? "" : taskName;
    }

    public String getTaskTitleId() {
        return taskTitleId == null ? "" : taskTitleId;
    }

    /**
     * Setters store the argument as given, null included. A null set here reads back as "" through
     * the getter but stays null in toMap.
     */
    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public void setBelongUnitOrgId(String belongUnitOrgId) {
        this.belongUnitOrgId = belongUnitOrgId;
    }

    public void setBelongUnitOrgName(String belongUnitOrgName) {
        this.belongUnitOrgName = belongUnitOrgName;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPatrolStatus(String patrolStatus) {
        this.patrolStatus = patrolStatus;
    }

    public void setPortalDate(String portalDate) {
        this.portalDate = portalDate;
    }

    public void setPortalResult(String portalResult) {
        this.portalResult = portalResult;
    }

    public void setPortalType(String portalType) {
        this.portalType = portalType;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeLeaderId(String schemeLeaderId) {
        this.schemeLeaderId = schemeLeaderId;
    }

    public void setSchemeLeaderName(String schemeLeaderName) {
        this.schemeLeaderName = schemeLeaderName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskTitleId(String taskTitleId) {
        this.taskTitleId = taskTitleId;
    }

    /**
     * Builds a new HashMap keyed by the field names on each call, so changes to the map do not
     * reach this object. Unlike the getters it reads the fields directly. If only schemeId was set
     * to "S1", the map holds schemeId="S1" and the other sixteen keys map to null. HashMap
     * iteration order does not follow the order of these puts.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();

        map.put("belongUnitOrgId", belongUnitOrgId);
        map.put("schemeId", schemeId);
        map.put("portalType", portalType);
        map.put("patrolStatus", patrolStatus);
        map.put("schemeLeaderId", schemeLeaderId);
        map.put("portalDate", portalDate);
        map.put("schemeName", schemeName);
        map.put("taskName", taskName);
        map.put("operator", operator);
        map.put("schedule", schedule);
        map.put("operateDate", operateDate);
        map.put("portalResult", portalResult);
        map.put("taskTitleId", taskTitleId);
        map.put("schemeLeaderName", schemeLeaderName);
        map.put("baseName", baseName);
        map.put("baseId", baseId);
        map.put("belongUnitOrgName", belongUnitOrgName);

        return map;
    }

    /**
     * Appends one segment per field in declaration order. Each segment is a space, an opening
     * brace, the quoted key, a colon and an opening quote, followed directly by the getter's
     * value. With schemeId set to "S1" that segment reads {"schemeId":"S1, and an unset field ends
     * right after its opening quote.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" {\"belongUnitOrgId\":\"").append(getBelongUnitOrgId());
        sb.append(" {\"schemeId\":\"").append(getSchemeId());
        sb.append(" {\"portalType\":\"").append(getPortalType());
        sb.append(" {\"patrolStatus\":\"").append(getPatrolStatus());
        sb.append(" {\"schemeLeaderId\":\"").append(getSchemeLeaderId());
        sb.append(" {\"portalDate\":\"").append(getPortalDate());
        sb.append(" {\"schemeName\":\"").append(getSchemeName());
        sb.append(" {\"taskName\":\"").append(getTaskName());
        sb.append(" {\"operator\":\"").append(getOperator());
        sb.append(" {\"schedule\":\"").append(getSchedule());
        sb.append(" {\"operateDate\":\"").append(getOperateDate());
        sb.append(" {\"portalResult\":\"").append(getPortalResult());
        sb.append(" {\"taskTitleId\":\"").append(getTaskTitleId());
        sb.append(" {\"schemeLeaderName\":\"").append(getSchemeLeaderName());
        sb.append(" {\"baseName\":\"").append(getBaseName());
        sb.append(" {\"baseId\":\"").append(getBaseId());
        sb.append(" {\"belongUnitOrgName\":\"").append(getBelongUnitOrgName());

        // The seventeen segments are joined with nothing between them, giving one single-line
        // string.
        return sb.toString();
    }
}
