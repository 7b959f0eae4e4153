/*
 * Pairs the Calendar of one day with its QualaVioHomeBean for one list row; both fields are null
 * until set.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean;

import java.util.Calendar;

/**
 * 日程列表的一行：一天的日期与其日程
 */
public class QualaVioListItemBean {
    public Calendar calendar;
    public QualaVioHomeBean detailBean;
}
