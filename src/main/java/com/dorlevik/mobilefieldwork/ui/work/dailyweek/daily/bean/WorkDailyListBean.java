/*
 * Each of the three lists is null until set, not empty.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

/** 某人某日的日报、明日计划与上级批示 */
public class WorkDailyListBean implements RsJsonTag {
    public List<WorkDailyItemBean> todayDaily;
    public List<WorkDailyItemBean> tomorrowDaily;
    public List<WorkDailyFeedbackItemBean> feekbackList;
}
