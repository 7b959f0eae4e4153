/*
 * Holds one node of an organisation structure tree, together with the users under it and links to
 * its child nodes, its parent nodes and its direct parent node. toString prints every field except
 * parentBean, so printing a child never climbs back up through its parent link.
 */
package com.dorlevik.mobilefieldwork.ui.contacts.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

/**
 * 组织机构树(组织架构)
 */
public class OrgDeptTreeAndUsersBean implements RsJsonTag {

    public String struId;
    public String deptId;
    public String struName;
    public int userCount;
    public String struType;

    public boolean canShow;
    public int allUniqueUserCount;
    public int allUserCount;
    public String struTreeCode;
    /**
     * Holds only the parent's id; nothing in this class keeps it in step with parentBean, so each
     * must be set on its own.
     */
    public String parentStruId;
    public String inUse;

    public List<OrgDeptTreeAndUsersItemBean> userList;

    public List<OrgDeptTreeAndUsersBean> subList;
    public List<OrgDeptTreeAndUsersBean> parentList;
    // 父节点
    public OrgDeptTreeAndUsersBean parentBean;

    @Override
    public String toString() {
        // Lists userList and subList through their own toString, so printing one node prints its
        // whole subtree.
        return "OrgDeptTreeAndUsersBean{" +
                "struId='" + struId + '\'' +
                ", deptId='" + deptId + '\'' +
                ", struName='" + struName + '\'' +
                ", userCount=" + userCount +
                ", struType='" + struType + '\'' +
                ", canShow=" + canShow +
                ", allUniqueUserCount=" + allUniqueUserCount +
                ", allUserCount=" + allUserCount +
                ", struTreeCode='" + struTreeCode + '\'' +
                ", parentStruId='" + parentStruId + '\'' +
                ", inUse='" + inUse + '\'' +
                ", userList=" + userList +
                ", subList=" + subList +
                ", parentList=" + parentList +
                '}';
    }
}
