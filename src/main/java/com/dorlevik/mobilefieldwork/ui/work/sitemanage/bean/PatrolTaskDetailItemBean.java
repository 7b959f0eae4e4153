/*
 * Describes one batch inside a patrol task detail: twenty string attributes plus a taskItemList of
 * PatrolTaskDetailItemListBean entries holding the task content. Every string getter maps a null
 * field to "", while getTaskItemList returns the list reference as stored, which may be null. The
 * string fields match PatrolTaskDetailItemListBean's in name and number. This class declares no
 * toMap or toString.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

/**
 * <p>Description:巡检任务详情实体类 </p>
 * 
 */

public class PatrolTaskDetailItemBean implements RsJsonTag {
	/**
	 * Fields stay null until set. Values such as score, idx and inUse are kept as strings with no
	 * parsing, so a non-numeric score is stored and returned unchanged.
	 */
	private String patrolResult;
	private String operator;
	private String filePath;
	private String taskItemId;
	private String score;
	private String contentId;
	private String operatorName;
	private String operateTime;
	private String createTime;
	private String remark;
	private String noticeObject;
	private String inUse;
	private String patrolStandard;
	private String itemName;
	private String noticeContent;
	private String itemId;
	private String taskTitleId;
	private String idx;
	private String contentName;
	private String patrolWay;// 巡检方式

	/** 任务内容 */
	private List<PatrolTaskDetailItemListBean> taskItemList;

	/**
	 * A null field yields "", and any other value is returned unchanged. For example, an unset
	 * contentId reads "", while "C7" reads "C7". Every other string getter in this class uses the
	 * same rule.
	 */
	public String getContentId() {
		if (contentId == null) {
			return "";
		} else {
			return contentId;
		}
	}

	public String getContentName() {
		if (contentName == null) {
			return "";
		} else {
			return contentName;
		}
	}

	public String getCreateTime() {
		if (createTime == null) {
			return "";
		} else {
			return createTime;
		}
	}

	public String getFilePath() {
		if (filePath == null) {
			return "";
		} else {
			return filePath;
		}
	}

	public String getIdx() {
		if (idx == null) {
			return "";
		} else {
			return idx;
		}
	}

	public String getInUse() {
		if (inUse == null) {
			return "";
		} else {
			return inUse;
		}
	}

	public String getItemId() {
		if (itemId == null) {
			return "";
		} else {
			return itemId;
		}
	}

	public String getItemName() {
		if (itemName == null) {
			return "";
		} else {
			return itemName;
		}
	}

	public String getNoticeContent() {
		if (noticeContent == null) {
			return "";
		} else {
			return noticeContent;
		}
	}

	public String getNoticeObject() {
		if (noticeObject == null) {
			return "";
		} else {
			return noticeObject;
		}
	}

	public String getOperateTime() {
		if (operateTime == null) {
			return "";
		} else {
			return operateTime;
		}
	}

	public String getOperator() {
		if (operator == null) {
			return "";
		} else {
			return operator;
		}
	}

	public String getOperatorName() {
		if (operatorName == null) {
			return "";
		} else {
			return operatorName;
		}
	}

	/**
	 * Returns "" only for null, and an empty string is returned as "". Unlike the entry-level
	 * bean, an empty or unset result is not turned into "0", so results read from the two classes
	 * can differ for the same missing value.
	 */
	public String getPatrolResult() {
		if (patrolResult == null) {
			return "";
		} else {
			return patrolResult;
		}
	}

	public String getPatrolStandard() {
		if (patrolStandard == null) {
			return "";
		} else {
			return patrolStandard;
		}
	}

	public String getPatrolWay() {
		if (patrolWay == null) {
			return "";
		} else {
			return patrolWay;
		}
	}

	public String getRemark() {
		if (remark == null) {
			return "";
		} else {
			return remark;
		}
	}

	public String getScore() {
		if (score == null) {
			return "";
		} else {
			return score;
		}
	}

	public String getTaskItemId() {
		if (taskItemId == null) {
			return "";
		} else {
			return taskItemId;
		}
	}

	/**
	 * Has no null guard: the list is null until setTaskItemList is called, so callers that iterate
	 * it must check first.
	 */
	public List<PatrolTaskDetailItemListBean> getTaskItemList() {
		return taskItemList;
	}

	public String getTaskTitleId() {
		if (taskTitleId == null) {
			return "";
		} else {
			return taskTitleId;
		}
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setInUse(String inUse) {
		this.inUse = inUse;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public void setNoticeObject(String noticeObject) {
		this.noticeObject = noticeObject;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setPatrolResult(String patrolResult) {
		this.patrolResult = patrolResult;
	}

	public void setPatrolStandard(String patrolStandard) {
		this.patrolStandard = patrolStandard;
	}

	public void setPatrolWay(String patrolWay) {
		this.patrolWay = patrolWay;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTaskItemId(String taskItemId) {
		this.taskItemId = taskItemId;
	}

	/**
	 * Stores the caller's list object itself without copying, so later edits to that list are
	 * visible through getTaskItemList.
	 */
	public void setTaskItemList(List<PatrolTaskDetailItemListBean> taskItemList) {
		this.taskItemList = taskItemList;
	}

	public void setTaskTitleId(String taskTitleId) {
		this.taskTitleId = taskTitleId;
	}

}
