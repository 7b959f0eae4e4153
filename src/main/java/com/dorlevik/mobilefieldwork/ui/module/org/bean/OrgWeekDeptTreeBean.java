/*
 * Holds one node of an organisation tree, which can be a unit, a department or a person, with its
 * children in subList and a link back up through parent. The level, isSelected, parent and isFold
 * fields are view state kept next to the parsed fields. isParentFold walks the parent links upward
 * so a node can tell whether any ancestor is collapsed.
 */
package com.dorlevik.mobilefieldwork.ui.module.org.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

/**
 * 功能：组织架构部门json
 */
public class OrgWeekDeptTreeBean implements RsJsonTag {
	/**
	 * 用户
	 */
	public static final String STRU_TYPE_USER = "4";

	public String	user_id;	// 人员id
	public String	user_name;	// 人员名称
	public String	userPhoto;	// 用户图像
	public String	hasSub;
	public String	subSize;	// 机构下人员个数
	public String	postName;	// 岗位名称

	public String	struType;	// 类型
	public String	stru_name;	// 机构名称
	public String	stru_id;	// 机构id

	public String	dept_id;	// 部门id
	public String	dept_name;	// 部门名称

	public List<OrgWeekDeptTreeBean> subList;

	public int						level;
	public boolean					isSelected		= false;		// 是否选中
	public OrgWeekDeptTreeBean	parent;
	/**
	 * Defaults to true, so a node counts as collapsed until it is expanded, and every child of an
	 * unexpanded node reports isParentFold as true.
	 */
	public boolean					isFold			= true;		// 是否收缩状态

	/**
	 * 判断是否有父级处于收缩状态
	 */
	public boolean isParentFold() {
		// A root has no parent and is never hidden. With root A expanded, B folded and C under B,
		// C returns true at B, while B recurses to A and then stops here with false.
		if (parent == null) {
			return false;
		} else if (parent.isFold) {
			return true;
		} else {
			return parent.isParentFold();
		}
	}

	@Override
	public String toString() {
		return "OrgWeekDeptTreeBean{" + "user_id='" + user_id + '\'' + ", user_name='" + user_name + '\'' + ", " + "userPhoto='" + userPhoto + '\'' + ", hasSub='" + hasSub + '\'' + ", subSize='" + subSize + '\''
		+ ", postName='" + postName + '\'' + ", struType='" + struType + '\'' + ", stru_name='" + stru_name + '\''
		+ ", stru_id='" + stru_id + '\'' + ", dept_id='" + dept_id + '\'' + ", dept_name='" + dept_name +
		'\'' + ", subList=" + subList + ", level=" + level + ", isSelected=" + isSelected + ", parent="
		+ (parent == null ? "null" : "{stru_id='" + parent.stru_id + "', user_id='" + parent.user_id + "'}")
		+ ", isFold=" + isFold + '}';
	}
}
