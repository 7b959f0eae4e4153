/*
 * Holds one content item of a shift template: its name, type and reply mode, owning unit, the
 * handover content with its files and photo ids, and a photo path used while editing. All fields
 * are public Strings with no logic, so any value not set stays null.
 */
package com.dorlevik.mobilefieldwork.ui.work.shifts.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * Goes into WorkShiftsSetListBean.ChangeShiftsSetList; reply carries the 1 to 4 feedback codes
 * listed in its own field comment.
 */
public class WorkShiftsSetListItemBean implements RsJsonTag{

	/**
	 * 交接班内容
	 * */
	public String shiftingContents;
	
	/**
	 * 所属单位ID
	 */
	public String belongUnitOrgId;
	
	/**
	 * 所属单位名称
	 */
	public String belongUnitOrgName;
	
	/**
	 * 检验项名称
	 * */
	public String checkItemName;
	
	/**
	 * 检验项类型
	 * */
	public String checkItemType;
	
	/**
	 * 反馈方式（1:单选2:多选，3:文本，4:计数器）
	 * */
	public String reply;
	
	/**
	 * 记录ID
	 */
	public String checkItemId;
	
	/**
	 * 描述
	 */
	public String desc;
	
	/**
	 * 操作时间
	 */
	public String operatTime;
	
	/**
	 * 操作人Id
	 */
	public String operator;
	
	/**
	 * 手机自定义字段，数据库无
	 */
	public String isPhone;
	
	/**
	 * 交接班内容文件
	 */
	public String shiftingFiles;
	
	/**
	 * 交接班现场照片Ids
	 */
	public String shiftingPicIds;
	
	/**
	 * 有效标记
	 */
	public String inUse;

	/**
	 * 修改时照片路径
	 */
	public String picPathByEdit;

	/**
	 * Prints all fifteen fields, in an order different from their declaration, quoting each value
	 * and showing null for unset ones.
	 */
	@Override
	public String toString() {
		return "WorkShiftsSetListItemBean{" +
				"belongUnitOrgId='" + belongUnitOrgId + '\'' +
				", operatTime='" + operatTime + '\'' +
				", isPhone='" + isPhone + '\'' +
				", checkItemName='" + checkItemName + '\'' +
				", inUse='" + inUse + '\'' +
				", checkItemId='" + checkItemId + '\'' +
				", desc='" + desc + '\'' +
				", reply='" + reply + '\'' +
				", checkItemType='" + checkItemType + '\'' +
				", belongUnitOrgName='" + belongUnitOrgName + '\'' +
				", operator='" + operator + '\'' +
				", shiftingContents='" + shiftingContents + '\'' +
				", shiftingFiles='" + shiftingFiles + '\'' +
				", shiftingPicIds='" + shiftingPicIds + '\'' +
				", picPathByEdit='" + picPathByEdit + '\'' +
				'}';
	}
}
