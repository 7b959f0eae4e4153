/*
 * Holds one person a customer is shared with; CrmCustomerInfoBean.sharePeopleList holds these.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 客户共享人 */
public class WorkCrmSharePeopleBean implements RsJsonTag {
    public String userId;
    public String userName;
    public String userPost;
    public String mobile;
    public String imageUrl;
}
