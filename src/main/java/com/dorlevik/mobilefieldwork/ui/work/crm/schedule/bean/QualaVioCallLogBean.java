/*
 * Holds one phone call-log entry with the CRM contact matched by its number attached. callTime
 * gives a number to sort or compare on, while callTimeStr is text.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 手机通话记录一条；contacterBean 为号码匹配到的 CRM 联系人，未匹配为 null
 */
public class QualaVioCallLogBean implements RsJsonTag {
    public String name;
    public String phoneNum;
    public String callTimeStr;
    public long callTime;
    /** 1 呼入，2 呼出（CallLog.Calls.TYPE） */
    public int callType;
    public CrmCusContacterBean contacterBean;
}
