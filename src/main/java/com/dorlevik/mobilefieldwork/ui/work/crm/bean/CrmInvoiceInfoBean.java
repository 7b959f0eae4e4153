/*
 * Holds one invoicing profile of a customer as strings, tied to it by customerId; bank and tax
 * numbers stay text, so leading zeros survive.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 客户开票信息 */
public class CrmInvoiceInfoBean implements RsJsonTag {
    public String invoiceId;
    public String customerId;
    public String invoiceTitle;
    public String type;
    public String taxpayerId;
    public String bankName;
    public String accountName;
    public String account;
    public String content;
    public String remark;
    public String provideTime;
}
