/*
 * Holds the state of one relation search: a type code, a search key, the result list and the item
 * the user picked, with string constants for the four type codes.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

public class WorkCrmRelateSearchBean implements RsJsonTag {
    /**
     * 联系人
     */
    public static final String SEARCH_CONTACT = "2";
    /**
     * 客户
     */
    public static final String SEARCH_CUSTOMER = "1";
    /**
     * 商机
     */
    public static final String SEARCH_AFFAIR = "3";
    /**
     * 全部
     */
    public static final String SEARCH_ALL = "all";

    public String title;
    public String type;
    /**
     * Starts as "" rather than null.
     */
    public String searchKey = "";
    public WorkCrmRelateSearchItemBean searchItemBean = null;// 用户选择的结果Bean
    public int viewType = 0;// 标记使用场景

    public List<WorkCrmRelateSearchItemBean> relateList;

    /**
     * Prints only title, type and relateList; searchKey, searchItemBean and viewType are left out.
     */
    @Override
    public String toString() {
        return "WorkCrmRelateSearchBean{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", relateList=" + relateList +
                '}';
    }
}
