/*
 * Holds the CRM home page figures: targets, contract money, collected money and rates. All of them
 * are strings that must be parsed before any arithmetic.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** CRM首页数据 */
public class WorkCrmHomePageBean implements RsJsonTag {
    public String targetMoney;
    public String yearTarget;
    public String yearContractMoney;
    public String yearPercentage;
    public String completeRate;
    public String backMoney;
    public String completeMoney;
}
