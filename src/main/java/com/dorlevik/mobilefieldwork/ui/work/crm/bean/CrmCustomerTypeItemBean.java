/*
 * Pairs a customer type id with its display name.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 客户类型 */
public class CrmCustomerTypeItemBean implements RsJsonTag {
    public String typeId;
    public String typeName;
}
