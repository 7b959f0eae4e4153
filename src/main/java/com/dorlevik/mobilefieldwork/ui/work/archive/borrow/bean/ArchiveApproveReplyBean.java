/*
 * Holds a single approval reply on a borrow request: ids for the reply, process and task, the
 * reply time, the approver's id, name, department and two image fields, the opinion text, the node
 * type, the status, the signing flag and a photo. There is only a getter and a setter for each
 * field, with no map or text conversion. Every getter returns "" in place of null.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive.borrow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 审批意见
 *
 */
public class ArchiveApproveReplyBean implements RsJsonTag {
	/**
	 * 借阅回复id
	 */
	private String leaveId;
	/**
	 * 	业务流程ID
	 */
	private String handlePid;
	/**
	 * 任务事件ID
	 */
	private String handleId;
	/**
	 * 回复时间
	 */
	private String handleTime;
	/**
	 * 审批人ID
	 */
	private String handlePersonId;
	/**
	 * 审批人名称
	 */
	private String handlePersonName;
	/**
	 * 审批人部门名称
	 */
	private String handlePersonDeptName;
	/**
	 * 审批人头像
	 */
	private String handlePersonPhoto;
	/**
	 * 审批人图像
	 */
	private String handlePersonImg;
	/**
	 *	回复意见 
	 */
	private String handleOpinion;
	/**
	 * 任务节点环节
	 */
	private String processsType;
	/**
	 * 处理状态
	 */
	private String handleStatus;
	/**
	 * 是否签字	0:不签字
	 *		   1：签字
	 */
	private String isContinue;
	/**
	 * 头像
	 */
	private String photo;
	
	/**
	 * Like every getter in this class, this returns "" for a null field, so callers never receive
	 * null from it.
	 */
	public String getHandleId() {
		if (handleId == null) {
			return "";
		}
		return handleId;
	}

	public String getHandleOpinion() {
		if (handleOpinion == null) {
			return "";
		}
		return handleOpinion;
	}

	public String getHandlePersonDeptName() {
		if (handlePersonDeptName == null) {
			return "";
		}
		return handlePersonDeptName;
	}

	public String getHandlePersonId() {
		if (handlePersonId == null) {
			return "";
		}
		return handlePersonId;
	}

	public String getHandlePersonImg() {
		if (handlePersonImg == null) {
			return "";
		}
		return handlePersonImg;
	}

	public String getHandlePersonName() {
		if (handlePersonName == null) {
			return "";
		}
		return handlePersonName;
	}

	public String getHandlePersonPhoto() {
		if (handlePersonPhoto == null) {
			return "";
		}
		return handlePersonPhoto;
	}

	public String getHandlePid() {
		if (handlePid == null) {
			return "";
		}
		return handlePid;
	}

	public String getHandleStatus() {
		if (handleStatus == null) {
			return "";
		}
		return handleStatus;
	}

	public String getHandleTime() {
		if (handleTime == null) {
			return "";
		}
		return handleTime;
	}

	/**
	 * An unset flag comes back as "", which is neither of the two documented values. A caller
	 * testing for "0" or for "1" therefore gets false on both tests.
	 */
	public String getIsContinue() {
		if (isContinue == null) {
			return "";
		}
		return isContinue;
	}

	public String getLeaveId() {
		if (leaveId == null) {
			return "";
		}
		return leaveId;
	}

	public String getPhoto() {
		if (photo == null) {
			return "";
		}
		return photo;
	}

	public String getProcesssType() {
		if (processsType == null) {
			return "";
		}
		return processsType;
	}

	/**
	 * Setters keep the value exactly as given, including null. The getters above are what turn
	 * null into "".
	 */
	public void setHandleId(String handleId) {
		this.handleId = handleId;
	}

	public void setHandleOpinion(String handleOpinion) {
		this.handleOpinion = handleOpinion;
	}

	public void setHandlePersonDeptName(String handlePersonDeptName) {
		this.handlePersonDeptName = handlePersonDeptName;
	}

	public void setHandlePersonId(String handlePersonId) {
		this.handlePersonId = handlePersonId;
	}

	public void setHandlePersonImg(String handlePersonImg) {
		this.handlePersonImg = handlePersonImg;
	}

	public void setHandlePersonName(String handlePersonName) {
		this.handlePersonName = handlePersonName;
	}

	public void setHandlePersonPhoto(String handlePersonPhoto) {
		this.handlePersonPhoto = handlePersonPhoto;
	}

	public void setHandlePid(String handlePid) {
		this.handlePid = handlePid;
	}

	public void setHandleStatus(String handleStatus) {
		this.handleStatus = handleStatus;
	}

	public void setHandleTime(String handleTime) {
		this.handleTime = handleTime;
	}

	public void setIsContinue(String isContinue) {
		this.isContinue = isContinue;
	}

	public void setLeaveId(String leaveId) {
		this.leaveId = leaveId;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setProcesssType(String processsType) {
		this.processsType = processsType;
	}

}
