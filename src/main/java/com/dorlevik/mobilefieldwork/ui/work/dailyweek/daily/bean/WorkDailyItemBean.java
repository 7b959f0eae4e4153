/*
 * Holds one daily report or plan entry, tied to a project by dailyProjectId and read through
 * getters.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 日报/计划条目 */
public class WorkDailyItemBean implements RsJsonTag {
    public String dailyId;
    public String dailyProjectId;
    public String dailyProjectName;
    public String dailyText;// 计划内容
    public String dailySummary;// 任务说明
    /**
     * As a string it may be null. Testing "1".equals(finishState) makes a missing value read as
     * not finished without a NullPointerException.
     */
    public String finishState;// 1-完成 0-未完成
    public String finishDate;
    public String dailyDate;

    public String getDailyId() { return dailyId; }
    public String getDailyProjectName() { return dailyProjectName; }
    public String getDailyText() { return dailyText; }
    public String getDailySummary() { return dailySummary; }
    public String getFinishState() { return finishState; }
    public String getFinishDate() { return finishDate; }
    public String getDailyDate() { return dailyDate; }
}
