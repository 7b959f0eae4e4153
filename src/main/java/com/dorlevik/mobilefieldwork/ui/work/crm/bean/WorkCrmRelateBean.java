/*
 * Holds one related-item summary of a CRM record.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 相关项：类型、条数、最近时间 */
public class WorkCrmRelateBean implements RsJsonTag {
    public String type;
    public String typeId;
    public String remark;
    public String operatTime;
    /**
     * Both int ids default to 0 until set, and 0 never names a valid Android resource.
     */
    public int ImgResId;
    public int noDataHintResId;
}
