/*
 * Holds one project a daily report can be filed against.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 可选项目 */
public class WorkDailyProjectItemBean implements RsJsonTag {
    public String id;
    public String title;
    public String plan_text;
    public String summary;

    public String getTitle() { return title; }
    public String getPlan_text() { return plan_text; }
    public String getSummary() { return summary; }

    @Override
    public String toString() {
        return title;
    }
}
