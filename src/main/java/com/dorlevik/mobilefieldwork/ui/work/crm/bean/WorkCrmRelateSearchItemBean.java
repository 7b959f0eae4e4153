/*
 * Holds one search hit that may carry child hits of the same type in relateList, so results form a
 * tree. A recursive walk must stop on a null list as well as an empty one.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import java.util.List;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 搜索结果一项：char1 标题，char2 副标题 */
public class WorkCrmRelateSearchItemBean implements RsJsonTag {
    public String type;
    public String title;
    public String linkTitle;
    public String relateDataId;
    public String char1;
    public String char2;
    public List<WorkCrmRelateSearchItemBean> relateList;
}
