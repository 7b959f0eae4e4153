/*
 * Holds one row of a patrol task list: the task's string attributes plus a schedule string,
 * without the nested batch list or saveTime of the detail bean. Getters turn a null field into "",
 * and setters store values unchecked. toMap and toString export the same seventeen attributes,
 * toMap from the raw fields and toString through the getters. The detail bean's
 * isInspectionOfficer is absent here, and schedule takes its place in the exported set.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description:巡检任务列表 实体类</p>
 * 
 */

public class PatrolTaskListBean implements RsJsonTag {
	/**
	 * The attributes shared with PatrolTaskDetailBean use identical field names and identical map
	 * keys. All fields stay null until a setter assigns them.
	 */
	private String belongUnitOrgId;
	private String schemeId;
	private String portalType;
	private String patrolStatus;
	private String schemeLeaderId;
	private String portalDate;
	private String schemeName;
	private String taskName;
	private String operator;
	private String operateDate;
	private String portalResult;
	private String taskTitleId;
	private String schemeLeaderName;
	private String baseName;
	private String baseId;
	private String belongUnitOrgName;
	/**
	 * Kept as text with no parsing, and nothing here checks that it is numeric or within any
	 * range.
	 */
	private String schedule; //任务进度

	/**
	 * A null field maps to "", and other values are returned unchanged. For example, an unset
	 * baseId reads "", while "B01" reads "B01".
	 */
	public String getBaseId() {
		if (baseId == null) {
			return "";
		} else {
			return baseId;
		}
	}

	public String getBaseName() {
		if (baseName == null) {
			return "";
		} else {
			return baseName;
		}
	}

	public String getBelongUnitOrgId() {
		if (belongUnitOrgId == null) {
			return "";
		} else {
			return belongUnitOrgId;
		}
	}

	public String getBelongUnitOrgName() {
		if (belongUnitOrgName == null) {
			return "";
		} else {
			return belongUnitOrgName;
		}
	}

	public String getOperateDate() {
		if (operateDate == null) {
			return "";
		} else {
			return operateDate;
		}
	}

	public String getOperator() {
		if (operator == null) {
			return "";
		} else {
			return operator;
		}
	}

	public String getPatrolStatus() {
		if (patrolStatus == null) {
			return "";
		} else {
			return patrolStatus;
		}
	}

	public String getPortalDate() {
		if (portalDate == null) {
			return "";
		} else {
			return portalDate;
		}
	}

	public String getPortalResult() {
		if (portalResult == null) {
			return "";
		} else {
			return portalResult;
		}
	}

	public String getPortalType() {
		if (portalType == null) {
			return "";
		} else {
			return portalType;
		}
	}


	/**
	 * Follows the same null-to-"" rule as the other getters, so an unset schedule reads "", not
	 * "0". A caller that parses it as a number must handle the empty case.
	 */
	public String getSchedule() {
		if (schedule == null) {
			return "";
		} else {
			return schedule;
		}
	}

	public String getSchemeId() {
		if (schemeId == null) {
			return "";
		} else {
			return schemeId;
		}
	}

	public String getSchemeLeaderId() {
		if (schemeLeaderId == null) {
			return "";
		} else {
			return schemeLeaderId;
		}
	}

	public String getSchemeLeaderName() {
		if (schemeLeaderName == null) {
			return "";
		} else {
			return schemeLeaderName;
		}
	}

	public String getSchemeName() {
		if (schemeName == null) {
			return "";
		} else {
			return schemeName;
		}
	}

	public String getTaskName() {
		if (taskName == null) {
			return "";
		} else {
			return taskName;
		}
	}

	public String getTaskTitleId() {
		if (taskTitleId == null) {
			return "";
		} else {
			return taskTitleId;
		}
	}

	/**
	 * Setters assign the argument directly, null included, with no trimming or validation.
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
	 * Reads the fields rather than the getters, so an unset attribute appears as a key mapped to
	 * null instead of "". For example, with only taskName set to "T1", the map holds seventeen
	 * keys: "taskName" maps to "T1" and the other sixteen map to null. A new HashMap is built on
	 * every call.
	 */
	public Map<String, String> toMap() {
		Map<String, String> outMap = new HashMap<String, String>();
		outMap.put("belongUnitOrgId", belongUnitOrgId);
		outMap.put("schemeId", schemeId);
		outMap.put("portalType", portalType);
		outMap.put("patrolStatus", patrolStatus);
		outMap.put("schemeLeaderId", schemeLeaderId);
		outMap.put("portalDate", portalDate);
		outMap.put("schemeName", schemeName);
		outMap.put("taskName", taskName);
		outMap.put("operator", operator);
		outMap.put("schedule", schedule);
		outMap.put("operateDate", operateDate);
		outMap.put("portalResult", portalResult);
		outMap.put("taskTitleId", taskTitleId);
		outMap.put("schemeLeaderName", schemeLeaderName);
		outMap.put("baseName", baseName);
		outMap.put("baseId", baseId);
		outMap.put("belongUnitOrgName", belongUnitOrgName);
		return outMap;
	}

	/**
	 * Each attribute is appended as a fragment made of a space, an opening brace, the quoted key,
	 * a colon and an opening quote, followed by the getter value, so null fields print as nothing.
	 * Attributes follow the toMap order, with schedule after operator. With only taskName set to
	 * "T1", the text contains the taskName fragment followed by T1, and every other fragment is
	 * followed directly by the next.
	 */
	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(" {\"belongUnitOrgId\":\"").append(getBelongUnitOrgId());
		stringBuffer.append(" {\"schemeId\":\"").append(getSchemeId());
		stringBuffer.append(" {\"portalType\":\"").append(getPortalType());
		stringBuffer.append(" {\"patrolStatus\":\"").append(getPatrolStatus());
		stringBuffer.append(" {\"schemeLeaderId\":\"").append(getSchemeLeaderId());
		stringBuffer.append(" {\"portalDate\":\"").append(getPortalDate());
		stringBuffer.append(" {\"schemeName\":\"").append(getSchemeName());
		stringBuffer.append(" {\"taskName\":\"").append(getTaskName());
		stringBuffer.append(" {\"operator\":\"").append(getOperator());
		stringBuffer.append(" {\"schedule\":\"").append(getSchedule());
		stringBuffer.append(" {\"operateDate\":\"").append(getOperateDate());
		stringBuffer.append(" {\"portalResult\":\"").append(getPortalResult());
		stringBuffer.append(" {\"taskTitleId\":\"").append(getTaskTitleId());
		stringBuffer.append(" {\"schemeLeaderName\":\"").append(getSchemeLeaderName());
		stringBuffer.append(" {\"baseName\":\"").append(getBaseName());
		stringBuffer.append(" {\"baseId\":\"").append(getBaseId());
		stringBuffer.append(" {\"belongUnitOrgName\":\"").append(getBelongUnitOrgName());
		return stringBuffer.toString();
	}
}
