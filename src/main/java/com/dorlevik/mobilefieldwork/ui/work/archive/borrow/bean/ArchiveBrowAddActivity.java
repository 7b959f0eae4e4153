/*
 * Despite the Activity-style name, this is a plain data holder with no Android code. It collects
 * the fields of a new borrow request: the user and staff ids, the reason, the expiry, the
 * applicant and department, category ids and names, borrower ids and names, and the approving
 * leader with that leader's department. Callers fill it through the setters and then read toMap,
 * which lists all 15 fields. The getters turn null into "", so toString shows unset fields as
 * empty while toMap carries them as null.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive.borrow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请借阅，新增借阅
 *
 */
public class ArchiveBrowAddActivity implements RsJsonTag {
	/**
	 * 用户ID
	 */
	private String userId;
	/**
	 * 业务描述    调阅原因
	 */
	private String borrowText;
	/**
	 * 到期时间  天数
	 */
	private String endTime;
	/**
	 * 申请人单位部门id	
	 */
	private String belongUnitStruId;
	/**
	 * 申请人用户ID
	 */
	private String applicantId;
	/**
	 * 申请人名称
	 */
	private String applicantName;
	/**
	 * 申请人单位部门名称
	 */
	private String applicantDeptName;
	/**
	 * 档案类别id
	 */
	private String borrowTypes;
	/**
	 * 档案类别名称
	 */
	private String borrowTypesName;
	/**
	 * 档案借阅人员名称
	 */
	private String borrowUsersName;
	/**
	 * 档案人员借阅id
	 */
	private String borrowUsers;
	/**
	 * 借阅审批领导
	 */
	private String handlerPerson;
	/**
	 *审批领导名称
	 */
	private String handlerPersonName;
	/**
	 * 审批领导部门名称
	 */
	private String handlePersonDeptName;
	/**
	 * 人员编码	
	 */
	private String staffId;
	
	/**
	 * Each getter in this class returns "" when its field is null, so a form screen can fill text
	 * views directly from it.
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

	public String getBelongUnitStruId() {
		if (belongUnitStruId == null) {
			return "";
		}
		return belongUnitStruId;
	}

	public String getBorrowText() {
		if (borrowText == null) {
			return "";
		}
		return borrowText;
	}

	/**
	 * borrowTypes and borrowTypesName are separate fields with separate setters, so a caller
	 * changing the chosen categories must update both, or the ids and names will disagree.
	 */
	public String getBorrowTypes() {
		if (borrowTypes == null) {
			return "";
		}
		return borrowTypes;
	}

	public String getBorrowTypesName() {
		if (borrowTypesName == null) {
			return "";
		}
		return borrowTypesName;
	}

	/**
	 * borrowUsers and borrowUsersName are likewise independent of each other, and nothing here
	 * keeps them in step.
	 */
	public String getBorrowUsers() {
		if (borrowUsers == null) {
			return "";
		}
		return borrowUsers;
	}

	public String getBorrowUsersName() {
		if (borrowUsersName == null) {
			return "";
		}
		return borrowUsersName;
	}

	public String getEndTime() {
		if (endTime == null) {
			return "";
		}
		return endTime;
	}

	public String getHandlePersonDeptName() {
		if (handlePersonDeptName == null) {
			return "";
		}
		return handlePersonDeptName;
	}

	public String getHandlerPerson() {
		if (handlerPerson == null) {
			return "";
		}
		return handlerPerson;
	}

	public String getHandlerPersonName() {
		if (handlerPersonName == null) {
			return "";
		}
		return handlerPersonName;
	}

	public String getStaffId() {
		if (staffId == null) {
			return "";
		}
		return staffId;
	}

	public String getUserId() {
		if (userId == null) {
			return "";
		}
		return userId;
	}

	/**
	 * Setters store whatever they are given, including null, and nothing checks the value.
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

	public void setBelongUnitStruId(String belongUnitStruId) {
		this.belongUnitStruId = belongUnitStruId;
	}

	public void setBorrowText(String borrowText) {
		this.borrowText = borrowText;
	}

	public void setBorrowTypes(String borrowTypes) {
		this.borrowTypes = borrowTypes;
	}

	public void setBorrowTypesName(String borrowTypesName) {
		this.borrowTypesName = borrowTypesName;
	}

	public void setBorrowUsers(String borrowUsers) {
		this.borrowUsers = borrowUsers;
	}

	public void setBorrowUsersName(String borrowUsersName) {
		this.borrowUsersName = borrowUsersName;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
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

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * toMap puts all 15 fields under keys spelled exactly like the field names, reading the raw
	 * fields rather than the getters. A request with only userId "u1" and borrowText "x" set
	 * yields 15 entries, 13 of them with a null value.
	 */
	public Map<String, String> toMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("borrowText", borrowText);
		params.put("endTime", endTime);
		params.put("belongUnitStruId", belongUnitStruId);
		params.put("applicantId", applicantId);
		params.put("applicantName", applicantName);
		params.put("applicantDeptName", applicantDeptName);
		params.put("borrowTypes", borrowTypes);
		params.put("borrowTypesName", borrowTypesName);
		params.put("borrowUsersName", borrowUsersName);
		params.put("borrowUsers", borrowUsers);
		params.put("handlerPerson", handlerPerson);
		params.put("handlerPersonName", handlerPersonName);
		// This key keeps the field's own spelling, handlePersonDeptName, while the two keys above
		// it begin with handlerPerson, so each key must be matched by its exact name.
		params.put("handlePersonDeptName", handlePersonDeptName);
		params.put("staffId", staffId);
		return params;
	}

	@Override
	public String toString() {
		// The segments are built from the getters, so unset fields print as empty. With userId
		// "u1", the output starts ` {"userId":"u1 {"borrowText":"`, and each later field adds the
		// same opening pattern.
		return new StringBuffer()
				.append(" {\"userId\":\"").append(getUserId())
				.append(" {\"borrowText\":\"").append(getBorrowText())
				.append(" {\"endTime\":\"").append(getEndTime())
				.append(" {\"belongUnitStruId\":\"").append(getBelongUnitStruId())
				.append(" {\"applicantId\":\"").append(getApplicantId())
				.append(" {\"applicantName\":\"").append(getApplicantName())
				.append(" {\"applicantDeptName\":\"").append(getApplicantDeptName())
				.append(" {\"borrowTypes\":\"").append(getBorrowTypes())
				.append(" {\"borrowTypesName\":\"").append(getBorrowTypesName())
				.append(" {\"borrowUsersName\":\"").append(getBorrowUsersName())
				.append(" {\"borrowUsers\":\"").append(getBorrowUsers())
				.append(" {\"handlerPerson\":\"").append(getHandlerPerson())
				.append(" {\"handlerPersonName\":\"").append(getHandlerPersonName())
				.append(" {\"handlePersonDeptName\":\"").append(getHandlePersonDeptName())
				.append(" {\"staffId\":\"").append(getStaffId())
				.toString();
	}
	
	
}
