/*
 * Holds one sales opportunity as plain strings, tied to a customer by customerId and to a contact
 * by contacterId. Every field is null until filled, and amounts and dates stay text that must be
 * parsed before any arithmetic or comparison.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 商机 */
public class CrmCusBussinessBean implements RsJsonTag {
    public String businessId;
    public String customerId;
    public String customerName;
    public String opportunity;
    public String nowPhase;
    public String nowPhaseStr;
    public String busiFrom;
    public String busiType;
    public String busiDesc;
    public String findDate;
    public String planMoney;
    public String planSignDate;
    public String contacterId;
    public String contacterName;
    public String contacterPhone;
    public String contacterMobilephone;
    public String remindMothed;
}
