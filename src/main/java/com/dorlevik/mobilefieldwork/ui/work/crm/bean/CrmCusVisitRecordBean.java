/*
 * Holds one row of the visit-record list as strings, identified by scheduleId.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 拜访记录（列表） */
public class CrmCusVisitRecordBean implements RsJsonTag {
    public String scheduleId;
    public String customerName;
    public String contacterName;
    public String visitType;
    public String nowPhase;
    public String visitTime;
}
