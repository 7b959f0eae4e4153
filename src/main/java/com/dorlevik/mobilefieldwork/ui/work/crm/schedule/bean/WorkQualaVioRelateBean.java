/*
 * Holds one link from a schedule entry to a base record. relateType is text, so compare it as "1",
 * "2" or "3" rather than as a number.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 日程的关联数据：relateType 1 客户、2 联系人、3 商机
 */
public class WorkQualaVioRelateBean implements RsJsonTag {
    public String baseDataId;
    public String baseType;
    public String relateType;
    public String relateDataId;
    public String relateDataName;
    public String char1;
    public String char2;
    public String creator;
    public String operatorId;
}
