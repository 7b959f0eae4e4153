/*
 * Represents one content entry of a patrol task, the innermost level under
 * PatrolTaskDetailItemBean. It adds editing state to the item data: an int progress starting at 0
 * and an isModify flag starting false. String getters return "" for null, except getPatrolResult,
 * which returns "0" whenever the stored result is null or empty. Setters store values unchecked,
 * so these defaults apply only when a value is read.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean;

import android.text.TextUtils;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * <p>Description:巡检任务详情的实体信息 </p>
 */
public class PatrolTaskDetailItemListBean implements RsJsonTag {

	/**
	 * 巡检结果，为空时默认为0
	 */
	private String patrolResult;

	/**
	 * A plain int with no bounds check: it reads 0 until setProgress runs, and negative or very
	 * large values pass through unchanged.
	 */
	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * 进度
	 */
	private int progress = 0;

	/**
	 * These string fields stay null until the setters below assign them, and nothing parses or
	 * validates their contents.
	 */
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
	private String patrolWay;

	/**
	 * 是否已修改
	 */
	private boolean isModify;

	/**
	 * A null field yields "", and any other value, including "", is returned unchanged. For
	 * example, an unset contentId reads "", while "C7" reads "C7".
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

	/**
	 * Returns the stored flag, which is false for a new instance and changes only through
	 * setIsModify.
	 */
	public boolean getIsModify() {
		return isModify;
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
	 * TextUtils.isEmpty treats both null and "" as empty, so both give "0". Any other text, even "
	 * " or non-numeric text, is returned as is. For example, after setPatrolResult("") this
	 * returns "0", and after setPatrolResult("1") it returns "1". The stored field itself stays
	 * empty, so only reads see the default.
	 */
	public String getPatrolResult() {
		if (TextUtils.isEmpty(patrolResult)) {
			return "0";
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

	public void setIsModify(boolean isModify) {
		this.isModify = isModify;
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

	/**
	 * Stores the value as given, so passing "" or null here reads back as "0" through
	 * getPatrolResult rather than as the value passed.
	 */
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

	public void setTaskTitleId(String taskTitleId) {
		this.taskTitleId = taskTitleId;
	}

}
