/*
 * Holds one shift template: its id, shift name, start and end times, and its content items in
 * ChangeShiftsSetList, each a WorkShiftsSetListItemBean.
 */
package com.dorlevik.mobilefieldwork.ui.work.shifts.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

public class WorkShiftsSetListBean implements RsJsonTag{

	/**
	 * 交接班模板
	 * */
	public List<WorkShiftsSetListItemBean> ChangeShiftsSetList;

	/**
	 *交接班开始时间
	 */
	public String startTime;
	
	/**
	 * 交接班模板ID
	 */
	public String bcId;
	
	/**
	 * 班次名称
	 */
	public String banciName;
	
	/**
	 * 交接班结束时间
	 */
	public String endTime;

	/**
	 * The item list prints through each WorkShiftsSetListItemBean's own toString.
	 */
	@Override
	public String toString() {
		return "WorkShiftsSetListBean{" +
				"ChangeShiftsSetList=" + ChangeShiftsSetList +
				", startTime='" + startTime + '\'' +
				", bcId='" + bcId + '\'' +
				", banciName='" + banciName + '\'' +
				", endTime='" + endTime + '\'' +
				'}';
	}
}
