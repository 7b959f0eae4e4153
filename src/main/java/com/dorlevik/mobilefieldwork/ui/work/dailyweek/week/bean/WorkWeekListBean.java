/*
 * Carries one weekly report: its date range, leader plan id, this week's summary items, next
 * week's plan items and superior feedback, tagged with RsJsonTag.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.bean;

import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyFeedbackItemBean;
import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

public class WorkWeekListBean implements RsJsonTag {
    public String endDate;//结束时间
    public String startDate;// 开始时间
    public String leaderPlanId;// 领导周计划id

    public List<WorkWeekItemBean> projectList;// 本周摘要
    public List<WorkWeekItemBean> nextProjectList;// 下周计划
    public List<WorkDailyFeedbackItemBean> feekbackList;// 上级反馈

    @Override
    public String toString() {
        // Only the three lists are printed; the dates and leader plan id are left out.
        return "WorkWeekListBean [projectList=" + projectList + ", nextProjectList=" + nextProjectList + ", feekbackList=" + feekbackList + "]";
    }

}
