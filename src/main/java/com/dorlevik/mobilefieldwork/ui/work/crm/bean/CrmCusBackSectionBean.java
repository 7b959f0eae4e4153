/*
 * Holds one payment-collection record of a contract as plain strings, linked to its contract
 * through contractId; CrmCusContractBean.backSectionList holds these.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 合同回款 */
public class CrmCusBackSectionBean implements RsJsonTag {
    public String backId;
    public String contractId;
    public String backPeroid;
    public String backDate;
    public String backMoney;
    public String actBackDate;
    public String actBackMoney;
    public String backDesc;
    public String createTime;
}
