/*
 * Carries one customer record as twelve private string fields behind null-tolerant getters and
 * plain setters. Values leave the object by two routes: toMap copies the raw fields into a new map
 * keyed by field name, and toString joins the getter results into one string. The two routes
 * differ on unset fields, which are null in the map but empty text in the string.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

public class WorkCrmCustInfoBean implements RsJsonTag {
    private String userId;// 	用户ID
    private String customerName;//	客户全称
    private String shortName;// 	简称
    private String customerAddr;// 	地址
    private String customerTel;// 	联系方式
    private String customerEmail;// 	电子邮箱
    private String customerWebsate;// 	网址
    private String customerDesc;// 	描述
    private String nowPhase;// 	当前阶段
    private String peopleScale;// 	人员规模
    private String customerFrom;// 	客户来源
    private String customerType;// 	所属类型

    /**
     * Every getter in this class maps a null field to "", so callers never get null back, while
     * the field itself stays null.
     */
    public String getCustomerAddr() {
        return customerAddr == null ? "" : customerAddr;
    }

    public String getCustomerDesc() {
        return customerDesc == null ? "" : customerDesc;
    }

    public String getCustomerEmail() {
        return customerEmail == null ? "" : customerEmail;
    }

    public String getCustomerFrom() {
        return customerFrom == null ? "" : customerFrom;
    }

    public String getCustomerName() {
        return customerName == null ? "" : customerName;
    }

    public String getCustomerTel() {
        return customerTel == null ? "" : customerTel;
    }

    public String getCustomerType() {
        return customerType == null ? "" : customerType;
    }

    public String getCustomerWebsate() {
        return customerWebsate == null ? "" : customerWebsate;
    }

    public String getNowPhase() {
        return nowPhase == null ? "" : nowPhase;
    }

    public String getPeopleScale() {
        return peopleScale == null ? "" : peopleScale;
    }

    public String getShortName() {
        return shortName == null ? "" : shortName;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    /**
     * Setters store the argument as given, null included; a stored null reads back as "" through
     * the getter but stays null in toMap.
     */
    public void setCustomerAddr(String customerAddr) {
        this.customerAddr = customerAddr;
    }

    public void setCustomerDesc(String customerDesc) {
        this.customerDesc = customerDesc;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerFrom(String customerFrom) {
        this.customerFrom = customerFrom;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setCustomerWebsate(String customerWebsate) {
        this.customerWebsate = customerWebsate;
    }

    public void setNowPhase(String nowPhase) {
        this.nowPhase = nowPhase;
    }

    public void setPeopleScale(String peopleScale) {
        this.peopleScale = peopleScale;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reads the fields directly, not through the getters, so an unset field gives its key a null
     * value, which HashMap accepts, instead of "". Each call builds a new map holding all twelve
     * keys spelled like the fields, so changing the returned map does not touch this bean.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("customerName", customerName);
        params.put("shortName", shortName);
        params.put("customerAddr", customerAddr);
        params.put("customerTel", customerTel);
        params.put("customerEmail", customerEmail);
        params.put("customerWebsate", customerWebsate);
        params.put("customerDesc", customerDesc);
        params.put("nowPhase", nowPhase);
        params.put("peopleScale", peopleScale);
        params.put("customerFrom", customerFrom);
        params.put("customerType", customerType);
        return params;
    }

    @Override
    public String toString() {
        // Goes through the getters, so a null field adds nothing after its label and the label is
        // followed directly by the next one; the buffer is local, so only the append order shapes
        // the result.
        StringBuffer sb = new StringBuffer();
        sb.append(" {\"userId\":\"").append(getUserId());
        sb.append(" {\"customerName\":\"").append(getCustomerName());
        sb.append(" {\"shortName\":\"").append(getShortName());
        sb.append(" {\"customerAddr\":\"").append(getCustomerAddr());
        sb.append(" {\"customerTel\":\"").append(getCustomerTel());
        sb.append(" {\"customerEmail\":\"").append(getCustomerEmail());
        sb.append(" {\"customerWebsate\":\"").append(getCustomerWebsate());
        sb.append(" {\"customerDesc\":\"").append(getCustomerDesc());
        sb.append(" {\"nowPhase\":\"").append(getNowPhase());
        sb.append(" {\"peopleScale\":\"").append(getPeopleScale());
        sb.append(" {\"customerFrom\":\"").append(getCustomerFrom());
        sb.append(" {\"customerType\":\"").append(getCustomerType());
        return sb.toString();
    }
}
