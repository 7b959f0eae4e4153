/*
 * Wraps one CrmCustomerInfoBean as custInfo, which is null until filled.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 客户详情：客户信息 */
public class CrmCustomerDetailBean implements RsJsonTag {
    public CrmCustomerInfoBean custInfo;
}
