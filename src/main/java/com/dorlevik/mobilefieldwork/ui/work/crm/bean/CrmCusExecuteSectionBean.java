/*
 * Holds one execution stage of a contract as strings, linked back through contractId;
 * CrmCusContractBean.executeSectionList holds these.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 合同执行阶段 */
public class CrmCusExecuteSectionBean implements RsJsonTag {
    public String executeId;
    public String contractId;
    public String executePeroid;
    public String executeDate;
    public String executeContent;
    public String executeLeader;
    public String executeStatus;
    public String actBackDate;
    public String filePath;
}
