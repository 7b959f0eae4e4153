/*
 * Holds the summary of one shift handover for a list row: dates, shift id and name, handing-over
 * and taking-over people, unit, team, shift start and end times and follow-up text and photos. It
 * carries the same header fields as WorkShiftsDetailBean but no item list. status carries the
 * codes named by the two static fields at the end, WORK_SHIFTS_TYPE_HANDOVER (101) and
 * WORK_SHIFTS_TYPE_TAKEOVER (102), which the field comment reads as waiting for takeover and
 * already taken over.
 */
package com.dorlevik.mobilefieldwork.ui.work.shifts.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * Public fields and no constructor: unset Strings stay null and status stays 0, which matches
 * neither status code.
 */
public class WorkShiftsListBean implements RsJsonTag {
	/**
	 * 交接班主表ID
	 */
	public String shiftingDutyId;

	/**
	 * 交接班日期
	 */
	public String shiftingDutyDate;
	/**
	 * 交班班次id
	 */
	public String bcId;
	
	/**
	 * 交班班次名称
	 */
	public String bcName;
	
	/**
	 * 交班人id
	 */
	public String handOverPeopleId;
	
	/**
	 * 交班人名称
	 */
	public String handOverPeopleName;
	
	/**
	 * 接班班次ID
	 */
	public String takeOverPeopleId;
	
	/**
	 * 接班班次名称
	 */
	public String takeOverPeople;
	
	/**
	 * 交接班状态(101:待接班;102:已接班)
	 */
	public int status;
	
	/**
	 * 操作时间
	 */
	public String operatTime;
	
	/**
	 * 操作人ID
	 */
	public String operator; 
	
	/**
	 * 接班日期
	 */
	public String receiveDutyDate;
	
	/**
	 * 所属单位ID
	 */
	public String belongUnitOrgId;
	
	/**
	 * 所属单位名称
	 */
	public String belongUnitOrgName;
	
	/**
	 * 班次执行班组
	 */
	public String executeTeam;
	
	/**
	 *上二班交班人
	 */
	public String handOverPeopleImg;
	
	
	/**
	 *上二班接班人
	 */
	public String takeOverPeopleImg;
	
	/**
	 *是否弹窗
	 */
	public String inUse;
	
	/**
	 * 班次开始时间
	 */
	public String startTime;
	
	/**
	 * 班次结束时间
	 */
	public String endTime;
	
	/**
	 * 接班人跟进内容
	 */
	public String takeOverFollowItems;
	
	/**
	 * 接班人跟进照片
	 */
	public String takeOverFollowPhotos;
	
	/**
	 * 交班待接班状态
	 */
	public static int WORK_SHIFTS_TYPE_HANDOVER = 101;
	
	/**
	 * 接班已接班状态
	 */
	public static int WORK_SHIFTS_TYPE_TAKEOVER = 102;

	/**
	 * Prints the instance fields only, so the two static status codes never appear; status is
	 * quoted like the String fields, e.g. status='102'.
	 */
	@Override
	public String toString() {
		return "WorkShiftsListBean{" +
				"takeOverPeople='" + takeOverPeople + '\'' +
				", belongUnitOrgId='" + belongUnitOrgId + '\'' +
				", operatTime='" + operatTime + '\'' +
				", status='" + status + '\'' +
				", receiveDutyDate='" + receiveDutyDate + '\'' +
				", takeOverPeopleId='" + takeOverPeopleId + '\'' +
				", takeOverFollowPhotos='" + takeOverFollowPhotos + '\'' +
				", takeOverPeopleImg='" + takeOverPeopleImg + '\'' +
				", endTime='" + endTime + '\'' +
				", handOverPeopleImg='" + handOverPeopleImg + '\'' +
				", operator='" + operator + '\'' +
				", shiftingDutyId='" + shiftingDutyId + '\'' +
				", shiftingDutyDate='" + shiftingDutyDate + '\'' +
				", startTime='" + startTime + '\'' +
				", handOverPeopleId='" + handOverPeopleId + '\'' +
				", handOverPeopleName='" + handOverPeopleName + '\'' +
				", executeTeam='" + executeTeam + '\'' +
				", bcId='" + bcId + '\'' +
				", inUse='" + inUse + '\'' +
				", takeOverFollowItems='" + takeOverFollowItems + '\'' +
				", bcName='" + bcName + '\'' +
				", belongUnitOrgName='" + belongUnitOrgName + '\'' +
				'}';
	}
	
	

}
