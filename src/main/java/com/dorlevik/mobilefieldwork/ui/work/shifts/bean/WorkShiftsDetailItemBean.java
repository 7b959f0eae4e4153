/*
 * Holds one content item of a shift handover: the item's name, type and options, its result, the
 * handing-over and taking-over people's names, signatures and opinions, attached picture paths and
 * ids, and the record ids that tie it to its handover. It is the element type of
 * WorkShiftsDetailBean.itemList. Every field is a String except isQualified, a boolean that starts
 * as true on each new instance and stays true unless something sets it false.
 */
package com.dorlevik.mobilefieldwork.ui.work.shifts.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * A plain data carrier with public mutable fields and no constructor, so any String field not set
 * stays null.
 */
public class WorkShiftsDetailItemBean implements RsJsonTag {
	/**
	 * 交接班内容
	 */
	public String shiftingContent;

	/**
	 * 接班人签字
	 */
	public String takeOverPeoplePhoto;
	
	/**
	 * 接班人意见
	 */
	public String receiveContent;
	
	/**
	 * 操作时间
	 */
	public String operatTime;
	/**
	 * 交班内容
	 */
	public String checkItemName;
	
	/**
	 * 手机自定义字段，数据库无
	 */
	public String isPhone;
	/**
	 * 是否合格
	 */
	public String checkResult;
	
	/**
	 * 接班意见附件
	 */
	public String receivePicPath;
	
	/**
	 * 交接班内容附件
	 */
	public String shiftingPicPath;
	
	/**
	 * 交班人签字
	 */
	public String handOverPeoplePhoto;
	/**
	 * 交接班主表ID
	 */
	public String shiftingDutyId;
	
	/**
	 * 内容记录ID
	 */
	public String checkItemRecoreId;

	/**
	 * 描述
	 */
	public String descriptions;
	
	/**
	 * 操作人ID
	 */
	public String operator;

	/**
	 * 交接班日期
	 */
	public String shiftingDutyDate;
	
	/**
	 * 附件ID
	 */
	public String fileId;

	/**
	 * 现场照片Ids
	 */
	public String shiftingPicIds;

	/**
	 * 确认状态
	 */
	public String confirmStatus;
	
	/**
	 * 是否弹窗
	 */
	public String inUse;
	
	/**
	 * 接班人名称
	 */
	public String takeOverPeopleName;
	
	/**
	 *检验项类型：1单选：2多选：3输入框：4计数器
	 */
	public String checkItemType;
	
	/**
	 * 单选、多选的选项内容
	 */
	public String options;
	
	/**
	 * 交班人名称
	 */
	public String handOverPeopleName;
	
	/**
	 * 是否合格Boolean
	 */
	public boolean isQualified = true;

	/**
	 * Lists every field in a fixed order; String values appear in quotes and unset ones as null,
	 * while isQualified prints bare as true or false.
	 */
	@Override
	public String toString() {
		return "WorkShiftsDetailItemBean{" +
				"shiftingContent='" + shiftingContent + '\'' +
				", takeOverPeoplePhoto='" + takeOverPeoplePhoto + '\'' +
				", receiveContent='" + receiveContent + '\'' +
				", operatTime='" + operatTime + '\'' +
				", checkItemName='" + checkItemName + '\'' +
				", isPhone='" + isPhone + '\'' +
				", checkResult='" + checkResult + '\'' +
				", receivePicPath='" + receivePicPath + '\'' +
				", handOverPeoplePhoto='" + handOverPeoplePhoto + '\'' +
				", checkItemRecoreId='" + checkItemRecoreId + '\'' +
				", descriptions='" + descriptions + '\'' +
				", operator='" + operator + '\'' +
				", shiftingDutyId='" + shiftingDutyId + '\'' +
				", shiftingDutyDate='" + shiftingDutyDate + '\'' +
				", shiftingPicPath='" + shiftingPicPath + '\'' +
				", fileId='" + fileId + '\'' +
				", shiftingPicIds='" + shiftingPicIds + '\'' +
				", confirmStatus='" + confirmStatus + '\'' +
				", inUse='" + inUse + '\'' +
				", takeOverPeopleName='" + takeOverPeopleName + '\'' +
				", checkItemType='" + checkItemType + '\'' +
				", options='" + options + '\'' +
				", handOverPeopleName='" + handOverPeopleName + '\'' +
				", isQualified=" + isQualified +
				'}';
	}
}
