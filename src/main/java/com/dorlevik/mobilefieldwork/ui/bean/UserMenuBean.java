/*
 * Plain holder for one menu entry: public fields are assigned and read directly, and toString
 * prints them all for logging.
 */
package com.dorlevik.mobilefieldwork.ui.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class UserMenuBean implements RsJsonTag {
    /** 所属模块code **/
    public String moduleCode;
    /** 子菜单标识 **/
    public String menuFlag;
    /** 菜单名 **/
    public String menuName;
    /** 模块名 **/
    public String groupName;
    /** 打开模块的URL **/
    public String menuUrl;
    /** 图标 **/
    public int menuIconId;

    /**
     * Unset string fields print as null, and menuIconId prints as its int value, 0 when never
     * assigned.
     */
    @Override
    public String toString() {
        return "UserMenuBean{" +
                "moduleCode='" + moduleCode + '\'' +
                ", menuFlag='" + menuFlag + '\'' +
                ", menuName='" + menuName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", menuUrl='" + menuUrl + '\'' +
                ", menuIconId=" + menuIconId +
                '}';
    }
}
