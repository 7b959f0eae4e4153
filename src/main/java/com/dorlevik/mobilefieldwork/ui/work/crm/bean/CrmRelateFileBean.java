/*
 * Holds one file attached to a CRM record, found through relatetoId, with its creator and creation
 * time as strings.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/** 相关文件：char1 文件名，char2 文件路径 */
public class CrmRelateFileBean implements RsJsonTag {
    public String relatetoId;
    public String char1;
    public String char2;
    public String creator;
    public String createTime;
}
