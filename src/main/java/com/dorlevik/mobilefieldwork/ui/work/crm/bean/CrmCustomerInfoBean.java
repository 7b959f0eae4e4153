/*
 * Holds one customer with contact, opportunity, location and sharing fields. Because one class
 * serves list, detail and selection, a response need not fill every field, and any field left out
 * stays null.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import java.util.List;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 客户信息（列表、详情、选择共用） */
public class CrmCustomerInfoBean implements RsJsonTag {
    public String customerId;
    public String customerName;
    public String shortName;
    public String customerAddr;
    public String customerTel;
    public String customerEmail;
    public String customerWebsate;
    public String customerDesc;
    public String nowPhase;
    public String nowPhaseStr;
    public String peopleScale;
    public String customerFrom;
    public String customerType;
    public String customerTypeName;
    public String customerKind;
    public String customerManager;
    public String customerManagerName;
    public String customerPhoto;
    public String province;
    public String city;
    public String downtown;
    public String town;
    public String bz1;
    /**
     * Coordinates and distance are strings here, unlike the double fields of WFLocationBean, so
     * they must be parsed before any map or distance math.
     */
    public String latitude;
    public String longitude;
    public String distance;
    public String visitCount;
    public String latelyVisitTime;
    public String operatTime;
    public String contacterId;
    public String contacterName;
    public String contacterPhone;
    public String contacterMobilephone;
    public String businessId;
    public String opportunity;
    public String remindMothed;
    public String sharePeople;
    public String sharePeopleName;
    public String shareType;
    /**
     * Elements are WorkCrmSharePeopleBean; the list is null until set, not empty.
     */
    public List<WorkCrmSharePeopleBean> sharePeopleList;
}
