/*
 * Holds one notice category entry, a type id comparable with the TYPE_ constants and a display
 * name, and implements RsJsonTag; toString prints both fields.
 */
package com.dorlevik.mobilefieldwork.ui.work.notice.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 公告分类-item实体类
 */
public class NoticeMenuItemBean implements RsJsonTag {

    public static final String TYPE_NOTICE = "1"; //公告
    public static final String TYPE_NOTICE_LEARN = "3"; //学习
    public static final String TYPE_NOTICE_DYNAMIC = "138"; //公司动向

    /**
     * id
     */
    public String typeId;

    /**
     * 名称
     */
    public String name;

    @Override
    public String toString() {
        return "NoticeMenuItemBean{" +
                "typeId='" + typeId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
