/*
 * Holds one user's placement in an organisation node: user identity, department, post, contact
 * details, flags and a date range, all stored as strings. toString prints every field, in an order
 * that differs from the declarations.
 */
package com.dorlevik.mobilefieldwork.ui.contacts.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 组织架构用户数据对象
 */
public class OrgDeptTreeAndUsersItemBean implements RsJsonTag {

    public String changeId;
    public String userId;
    public String struId;
    public String deptName;
    public String postName;
    public String userName;
    public String userPhoto;
    public String mobile;
    public String userNamePy;
    public String ptStaffStruId;
    /**
     * Yes/no style values here and in isOnJob are kept as plain strings; nothing in this class
     * parses them, so callers must compare them as text.
     */
    public String isDeptPrincipal;
    public String postStruId;
    public String isOnJob;
    public String beginDate;
    public String endDate;

    @Override
    public String toString() {
        // Puts userId and userName first so logs show who the record is before the rest of its
        // detail.
        return "OrgDeptTreeAndUsersItemBean{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", deptName='" + deptName + '\'' +
                ", postName='" + postName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", ptStaffStruId='" + ptStaffStruId + '\'' +
                ", struId='" + struId + '\'' +
                ", isDeptPrincipal='" + isDeptPrincipal + '\'' +
                ", postStruId='" + postStruId + '\'' +
                ", isOnJob='" + isOnJob + '\'' +
                ", changeId='" + changeId + '\'' +
                ", beginDate='" + beginDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", userNamePy='" + userNamePy + '\'' +
                '}';
    }
}
