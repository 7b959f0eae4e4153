/*
 * Holds one week-plan project as strings, tied to its receiver by toUserId.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 周计划项目 */
public class WorkWeekItemBean implements RsJsonTag {
    public String leaderProjectId;// 项目id
    public String title;// 项目标题
    public String planText;// 计划内容
    public String summary;// 工作总结
    public String finishDate;// 预计完成日期
    public String toUserId;// 接收人id
    public String date;// 所属周日期

    @Override
    public String toString() {
        return "WorkWeekItemBean [leaderProjectId=" + leaderProjectId + ", title=" + title + ", date=" + date + "]";
    }
}
