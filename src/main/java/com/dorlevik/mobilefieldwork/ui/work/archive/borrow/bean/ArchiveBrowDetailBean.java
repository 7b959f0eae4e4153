/*
 * Holds one category's borrow-scope figures: the category id and name, the borrow id, and the
 * volume and sheet counts. The counts are kept as strings. borrow_id is a public field with no
 * accessor, and the other fields have getters that return "" when null.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive.borrow.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 档案借阅_借阅范围信息
 *
 */
public class ArchiveBrowDetailBean implements RsJsonTag {
	/**
	 * 档案类别id
	 */
	private String fi_type_id;
	/**
	 * 档案类别名称
	 */
	private String fi_name;
	/**
	 * 借阅ID
	 */
	public String borrow_id;
	/**
	 * 卷数
	 */
	private String fileNum;
	/**
	 * 张数
	 */
	private String stNum;
	/**
	 * 档页张数
	 */
	private String stNum2;
	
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

	/**
	 * Counts are strings and come back as "" when unset, so code that converts them with
	 * Integer.parseInt must handle the empty case, which throws NumberFormatException.
	 */
	public String getFileNum() {
		if (fileNum == null) {
			return "";
		}
		return fileNum;
	}

	public String getStNum() {
		if (stNum == null) {
			return "";
		}
		return stNum;
	}

	public String getStNum2() {
		if (stNum2 == null) {
			return "";
		}
		return stNum2;
	}

	/**
	 * Setters store values unchanged, including null, and do no numeric check on the counts.
	 */
	public void setFi_name(String fi_name) {
		this.fi_name = fi_name;
	}

	public void setFi_type_id(String fi_type_id) {
		this.fi_type_id = fi_type_id;
	}

	public void setFileNum(String fileNum) {
		this.fileNum = fileNum;
	}

	public void setStNum(String stNum) {
		this.stNum = stNum;
	}

	public void setStNum2(String stNum2) {
		this.stNum2 = stNum2;
	}

	
}
