/*
 * Describes one photo: name, path, a createDate string, a createTime long and an isSelect flag.
 * getName and getPath turn null into "", but getCreateDate returns the stored value unchanged,
 * which may be null. createTime reads 0 and isSelect reads false until they are set.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

public class PhotoInfoBean implements RsJsonTag {

	private String createDate;
	private long createTime;
	private boolean isSelect;
	private String name;
	private String path;

	public String getCreateDate() {
		return createDate;
	}

	public long getCreateTime() {
		return createTime;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public String getName() {
		if (name == null) {
			return "";
		} else {
			return name;
		}
	}

	public String getPath() {
		if (path == null) {
			return "";
		} else {
			return path;
		}
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
