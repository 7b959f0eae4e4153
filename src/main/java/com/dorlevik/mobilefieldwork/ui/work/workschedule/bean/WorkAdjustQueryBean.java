/*
 * Unlike the other shift beans, this one is not Serializable.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule.bean;

/**
 * 班表查询的一天：日期和当天排班（无排班时为空）。
 */
public class WorkAdjustQueryBean {
    public String date;
    public WorkAdjustMiretoBean mireto;
}
