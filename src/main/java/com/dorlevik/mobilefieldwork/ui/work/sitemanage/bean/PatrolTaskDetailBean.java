/*
 * Holds one patrol task's detail as string fields, a list of PatrolTaskDetailItemBean batches, and
 * a saveTime value. Each batch in turn carries a list of PatrolTaskDetailItemListBean entries.
 * Values come in through the setters. Every string getter turns a null field into "", so reads
 * through the getters never return a null string. toMap exposes the seventeen string fields under
 * keys equal to their field names and leaves out taskItem and saveTime. toString builds a readable
 * dump through the getters and also serializes the nested taskItem list with JsonUtils.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.JsonUtils;

/**
 * <p>Description:巡检任务详情 实体类</p>
 * 
 */

public class PatrolTaskDetailBean implements RsJsonTag {
	/**
	 * String fields stay null until a setter runs, and nothing validates or trims them. An empty
	 * string a caller sets is kept as is, separate from the null that the getters map to "".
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
	private String isInspectionOfficer;
	private String taskTitleId;
	private String schemeLeaderName;
	private String baseName;
	private String baseId;
	private String belongUnitOrgName;
	
	/**
	 * 巡检任务批次
	 */
	private List<PatrolTaskDetailItemBean> taskItem;
	/**
	 * 保存时间
	 */
	private long saveTime;

	/**
	 * Every string getter here follows the same rule: a null field yields "", and any other value,
	 * including "" or whitespace, is returned unchanged. For example, after setBaseId(null) this
	 * returns "", and after setBaseId("B01") it returns "B01".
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

	public String getIsInspectionOfficer() {
		if (isInspectionOfficer == null) {
			return "";
		} else {
			return isInspectionOfficer;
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
	 * A plain long with no null case: it reads 0 until setSaveTime is called, and the class never
	 * assigns it on its own.
	 */
	public long getSaveTime() {
		return saveTime;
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

	/**
	 * Unlike the string getters, this has no null check and returns the stored list reference, so
	 * it is null until setTaskItem runs. toString passes this value straight to JsonUtils.toJson.
	 */
	public List<PatrolTaskDetailItemBean> getTaskItem() {
		return taskItem;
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
	 * Setters store the argument as given, null included, and a later getter call turns that null
	 * into "".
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

	public void setIsInspectionOfficer(String isInspectionOfficer) {
		this.isInspectionOfficer = isInspectionOfficer;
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

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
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

	/**
	 * Keeps the caller's list object itself with no copy. Later changes the caller makes to that
	 * list show through getTaskItem and toString.
	 */
	public void setTaskItem(List<PatrolTaskDetailItemBean> taskItem) {
		this.taskItem = taskItem;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setTaskTitleId(String taskTitleId) {
		this.taskTitleId = taskTitleId;
	}

	/**
	 * Reads the fields directly rather than through the getters, so an unset field appears as a
	 * key mapped to null instead of "" (HashMap accepts null values). For example, with only
	 * schemeId set to "S1", the map holds seventeen keys: "schemeId" maps to "S1" and the other
	 * sixteen map to null. A new HashMap is built on each call.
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
		outMap.put("operateDate", operateDate);
		outMap.put("portalResult", portalResult);
		outMap.put("isInspectionOfficer", isInspectionOfficer);
		outMap.put("taskTitleId", taskTitleId);
		outMap.put("schemeLeaderName", schemeLeaderName);
		outMap.put("baseName", baseName);
		outMap.put("baseId", baseId);
		outMap.put("belongUnitOrgName", belongUnitOrgName);
		return outMap;
	}

	/**
	 * Each field is appended as a fragment made of a space, an opening brace, the quoted key, a
	 * colon and an opening quote, followed by the getter value, so null fields print as nothing.
	 * Fields follow declaration order, with taskItem placed after isInspectionOfficer and rendered
	 * by JsonUtils.toJson instead of a getter string. saveTime is not printed.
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
		stringBuffer.append(" {\"operateDate\":\"").append(getOperateDate());
		stringBuffer.append(" {\"portalResult\":\"").append(getPortalResult());
		stringBuffer.append(" {\"isInspectionOfficer\":\"").append(getIsInspectionOfficer());
		stringBuffer.append(" {\"taskItem\":\"").append(JsonUtils.toJson(getTaskItem()));
		stringBuffer.append(" {\"taskTitleId\":\"").append(getTaskTitleId());
		stringBuffer.append(" {\"schemeLeaderName\":\"").append(getSchemeLeaderName());
		stringBuffer.append(" {\"baseName\":\"").append(getBaseName());
		stringBuffer.append(" {\"baseId\":\"").append(getBaseId());
		stringBuffer.append(" {\"belongUnitOrgName\":\"").append(getBelongUnitOrgName());
		return stringBuffer.toString();
	}
}
