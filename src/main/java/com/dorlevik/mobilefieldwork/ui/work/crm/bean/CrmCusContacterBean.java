/*
 * Holds one customer contact as plain strings, tied to its customer by customerId.
 * QualaVioCallLogBean keeps a whole instance of this for a matched number, and mainContacterFlag
 * is a string rather than a boolean.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 客户联系人 */
public class CrmCusContacterBean implements RsJsonTag {
    public String contacterId;
    public String customerId;
    public String customerName;
    public String contacterName;
    public String contacterSex;
    public String contacterPost;
    public String contacterTel;
    public String contacterMobilephone;
    public String contacterEmail;
    public String contacterBirth;
    public String contacterDesc;
    public String hobby;
    public String relationship;
    public String mainContacterFlag;
    public String remindMothed;
    public String pyFirstStr;
}
