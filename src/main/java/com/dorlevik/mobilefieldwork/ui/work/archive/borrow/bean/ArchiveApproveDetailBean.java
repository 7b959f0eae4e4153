/*
 * Holds one archive-borrow approval record: the applicant and department, apply and end times, the
 * archivist, category and borrower names, and a list of approval replies. Every String getter
 * turns an unset field into "", so screens can show the values without null checks. toMap and
 * toString both cover the 14 String fields and leave out the reply list. toMap reads the raw
 * fields, while toString goes through the getters, so an unset field is null in the map but empty
 * in the text.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive.borrow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审批详情信息
 *
 */
public class ArchiveApproveDetailBean implements RsJsonTag {
	/**
	 * 档案借阅ID
	 */
	private String borrowId;
	/**
	 * 流程状态
	 */
	private String borrowStatus;
	/**
	 * 业务描述
	 */
	private String borrowText;
	/**
	 * 申请人单位部门id	
	 */
	private String belongUnitStruId;
	/**
	 * 申请人单位部门名称
	 */
	private String applicantDeptName;
	/**
	 * 申请人用户ID
	 */
	private String applicantId;
	/**
	 * 申请人姓名
	 */
	private String applicantName;
	/**
	 * 申请时间
	 */
	private String applyTime;
	/**
	 * 到期时间
	 */
	private String endTime;
	/**
	 * 归档人id
	 */
	private String recordPersonId;
	/**
	 * 归档人
	 */
	private String recordPersonName;
	/**
	 * 归档时间
	 */
	private String recordTime;
	/**
	 * 档案类别名称
	 */
	private String typeNames;
	/**
	 * 档案借阅人名称
	 */
	private String staffNames;
	/**
	 * 审批回复列表
	 */
	private List<ArchiveApproveReplyBean> mListReply;


	/**
	 * Each String getter here follows the same rule: a null field, whether never set or set to
	 * null, is returned as "" and never as null.
	 */
	public String getApplicantDeptName() {
		if (applicantDeptName == null) {
			return "";
		}
		return applicantDeptName;
	}

	public String getApplicantId() {
		if (applicantId == null) {
			return "";
		}
		return applicantId;
	}

	public String getApplicantName() {
		if (applicantName == null) {
			return "";
		}
		return applicantName;
	}

	public String getApplyTime() {
		if (applyTime == null) {
			return "";
		}
		return applyTime;
	}

	public String getBelongUnitStruId() {
		if (belongUnitStruId == null) {
			return "";
		}
		return belongUnitStruId;
	}

	public String getBorrowId() {
		if (borrowId == null) {
			return "";
		}
		return borrowId;
	}

	public String getBorrowStatus() {
		if (borrowStatus == null) {
			return "";
		}
		return borrowStatus;
	}

	public String getBorrowText() {
		if (borrowText == null) {
			return "";
		}
		return borrowText;
	}

	public String getEndTime() {
		if (endTime == null) {
			return "";
		}
		return endTime;
	}

	public String getRecordPersonId() {
		if (recordPersonId == null) {
			return "";
		}
		return recordPersonId;
	}

	public String getRecordPersonName() {
		if (recordPersonName == null) {
			return "";
		}
		return recordPersonName;
	}

	public String getRecordTime() {
		if (recordTime == null) {
			return "";
		}
		return recordTime;
	}

	public String getStaffNames() {
		if (staffNames == null) {
			return "";
		}
		return staffNames;
	}

	public String getTypeNames() {
		if (typeNames == null) {
			return "";
		}
		return typeNames;
	}

	/**
	 * Unlike the String getters, this returns the stored list unchanged, so it is null when no
	 * replies were set.
	 */
	public List<ArchiveApproveReplyBean> getmListReply() {
		return mListReply;
	}

	/**
	 * Setters store the value as given, including null. Null only becomes "" when it is read
	 * through a getter, never inside the field itself.
	 */
	public void setApplicantDeptName(String applicantDeptName) {
		this.applicantDeptName = applicantDeptName;
	}

	public void setApplicantId(String applicantId) {
		this.applicantId = applicantId;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public void setBelongUnitStruId(String belongUnitStruId) {
		this.belongUnitStruId = belongUnitStruId;
	}

	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}

	public void setBorrowStatus(String borrowStatus) {
		this.borrowStatus = borrowStatus;
	}

	public void setBorrowText(String borrowText) {
		this.borrowText = borrowText;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setRecordPersonId(String recordPersonId) {
		this.recordPersonId = recordPersonId;
	}

	public void setRecordPersonName(String recordPersonName) {
		this.recordPersonName = recordPersonName;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setStaffNames(String staffNames) {
		this.staffNames = staffNames;
	}

	public void setTypeNames(String typeNames) {
		this.typeNames = typeNames;
	}

	public void setmListReply(List<ArchiveApproveReplyBean> mListReply) {
		this.mListReply = mListReply;
	}

	/**
	 * Keys match the field names exactly. Values come straight from the fields, so an unset field
	 * becomes a null value, which HashMap accepts. With only borrowId set to "B1", the map has 14
	 * keys, and 13 of them map to null.
	 */
	public Map<String, String> toMap() {
		Map<String, String> params = new HashMap<String, String>();
		// mListReply has no entry, so replies never travel with this map.
		params.put("borrowId", borrowId);
		params.put("borrowStatus", borrowStatus);
		params.put("borrowText", borrowText);
		params.put("belongUnitStruId", belongUnitStruId);
		params.put("applicantDeptName", applicantDeptName);
		params.put("applicantId", applicantId);
		params.put("applicantName", applicantName);
		params.put("applyTime", applyTime);
		params.put("endTime", endTime);
		params.put("recordPersonId", recordPersonId);
		params.put("recordPersonName", recordPersonName);
		params.put("recordTime", recordTime);
		params.put("typeNames", typeNames);
		params.put("staffNames", staffNames);
		return params;
	}

	@Override
	public String toString() {
		// Each field adds a segment made of a space, {"name":", and the getter's value, with no
		// closing quote or brace. With borrowId "B1" and every other field unset, the output
		// begins ` {"borrowId":"B1 {"borrowStatus":" {"borrowText":"`.
		return new StringBuffer()
				.append(" {\"borrowId\":\"").append(getBorrowId())
				.append(" {\"borrowStatus\":\"").append(getBorrowStatus())
				.append(" {\"borrowText\":\"").append(getBorrowText())
				.append(" {\"belongUnitStruId\":\"").append(getBelongUnitStruId())
				.append(" {\"applicantDeptName\":\"").append(getApplicantDeptName())
				.append(" {\"applicantId\":\"").append(getApplicantId())
				.append(" {\"applicantName\":\"").append(getApplicantName())
				.append(" {\"applyTime\":\"").append(getApplyTime())
				.append(" {\"endTime\":\"").append(getEndTime())
				.append(" {\"recordPersonId\":\"").append(getRecordPersonId())
				.append(" {\"recordPersonName\":\"").append(getRecordPersonName())
				.append(" {\"recordTime\":\"").append(getRecordTime())
				.append(" {\"typeNames\":\"").append(getTypeNames())
				.append(" {\"staffNames\":\"").append(getStaffNames())
				.toString();
	}
}
