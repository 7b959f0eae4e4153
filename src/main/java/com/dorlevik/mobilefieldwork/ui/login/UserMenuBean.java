/*
 * Holds one menu entry as plain public fields. Child entries of the same type sit in subMenuList,
 * so a menu forms a tree one level deep.
 */
package com.dorlevik.mobilefieldwork.ui.login;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.ArrayList;

public class UserMenuBean implements RsJsonTag {

    public String moduleCode;   // 	模块编码
    public String menuFlag;     //     菜单标识
    public String menuName;     //     菜单名称
    public String groupName;    //     分组名称
    public String menuUrl;      //     菜单链接(该菜单下无子菜单时，用于显示跳转链接)
    public ArrayList<UserMenuBean> subMenuList; // 子菜单（1级子菜单）
    public int menuIconId;

    @Override
    public String toString() {
        // The string includes subMenuList through the list's own toString, so each child entry
        // prints nested inside its parent's text.
        return "UserMenuBean{" +
                "moduleCode='" + moduleCode + '\'' +
                ", menuFlag='" + menuFlag + '\'' +
                ", menuName='" + menuName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", menuUrl='" + menuUrl + '\'' +
                ", subMenuList=" + subMenuList +
                ", menuIconId=" + menuIconId +
                '}';
    }
}
