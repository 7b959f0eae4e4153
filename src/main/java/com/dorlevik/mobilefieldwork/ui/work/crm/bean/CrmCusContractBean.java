/*
 * Holds one contract as strings plus its payment records and execution stages, tied to a customer,
 * an opportunity and a contact by their ids.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import java.util.List;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 合同，带回款和执行阶段 */
public class CrmCusContractBean implements RsJsonTag {
    public String contractId;
    public String contractNo;
    public String contractTitle;
    public String contractType;
    public String contractStatus;
    public String contractMoney;
    public String contractDiscount;
    public String invoiceMoney;
    public String payMode;
    public String signDate;
    public String beginDate;
    public String endDate;
    public String customerId;
    public String customerName;
    public String businessId;
    public String opportunity;
    public String contacterId;
    public String contacterName;
    /**
     * Both lists are null until set, not empty, so code reading a contract without sections must
     * check for null before iterating.
     */
    public List<CrmCusBackSectionBean> backSectionList;
    public List<CrmCusExecuteSectionBean> executeSectionList;
}
