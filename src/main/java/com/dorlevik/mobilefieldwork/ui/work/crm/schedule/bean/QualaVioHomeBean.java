/*
 * Groups the schedules of the day in searchDate into two lists, read through the getters.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 日程首页的一天：跨天日程与当天日程
 */
public class QualaVioHomeBean implements RsJsonTag {
    public String searchDate;
    /**
     * Both lists start as empty ArrayLists, so the getters return an empty list rather than null.
     * That holds unless a caller replaces one, since the fields are public.
     */
    public List<WorkQualaVioInfoBean> kuaTianList = new ArrayList<>();
    public List<WorkQualaVioInfoBean> unKuaTianList = new ArrayList<>();

    public String getSearchDate() {
        return searchDate;
    }

    public List<WorkQualaVioInfoBean> getKuaTianList() {
        return kuaTianList;
    }

    public List<WorkQualaVioInfoBean> getUnKuaTianList() {
        return unKuaTianList;
    }
}
