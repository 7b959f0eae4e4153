/*
 * Represents one archive category node: its id, name, parent id and a child list of the same type,
 * so a whole category tree can be held. The public fields pyFirstStr, isSelected, isParentSelected
 * and parent_fi_name have no accessors and are read and written directly by other code. The
 * getters turn null ids and names into "", while getTypeList returns the list as stored.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive.borrow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

/**
 * 档案借阅_内容展示信息
 *
 */
public class ArchiveBrowContentBean implements RsJsonTag {
	/**
	 * 档案类别id
	 */
	private String fi_type_id;
	/**
	 * 文件名
	 */
	private String fi_name;
	
	/**
	 * 档案类别树信息
	 */
	private List<ArchiveBrowContentBean> typeList;
	
	/**
	 * 父档案类别id
	 */
	private String fi_type_pid;
	/**
	 * 拼音首字母--字符串
	 */
	public String  pyFirstStr;
	
	/**
	 * 选中状态
	 */
	public boolean isSelected = false;
	
	/**
	 * 选中状态   根据父类选中状态操作子状态
	 */
	public boolean isParentSelected = false;
	/**
	 * 父档案类别名称
	 */
	public String parent_fi_name;

	public String getFi_name() {
		if (fi_name == null) {
			return "";
		}
		return fi_name;
	}

	public String getFi_type_id() {
		if (fi_type_id == null) {
			return "";
		}
		return fi_type_id;
	}

	public String getFi_type_pid() {
		if (fi_type_pid == null) {
			return "";
		}
		return fi_type_pid;
	}
	/**
	 * The child list is returned as stored, so it is null for a node that was never given one.
	 */
	public List<ArchiveBrowContentBean> getTypeList() {
		return typeList;
	}
	public void setFi_name(String fi_name) {
		this.fi_name = fi_name;
	}
	public void setFi_type_id(String fi_type_id) {
		this.fi_type_id = fi_type_id;
	}
	public void setFi_type_pid(String fi_type_pid) {
		this.fi_type_pid = fi_type_pid;
	}
	
	public void setTypeList(List<ArchiveBrowContentBean> typeList) {
		this.typeList = typeList;
	}
	@Override
	public String toString() {
		// Fields are read directly, so unset values print as null. typeList prints by calling
		// toString on each child, so a deep tree nests every node's full text inside its parent's.
		return "ArchiveBrowContentBean{" +
				"fi_type_id='" + fi_type_id + '\'' +
				", fi_name='" + fi_name + '\'' +
				", typeList=" + typeList +
				", fi_type_pid='" + fi_type_pid + '\'' +
				", pyFirstStr='" + pyFirstStr + '\'' +
				", isSelected=" + isSelected +
				", parent_fi_name='" + parent_fi_name + '\'' +
				", isParentSelected=" + isParentSelected +
				'}';
	}
}
