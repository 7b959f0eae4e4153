/*
 * Groups a list of photo items under a parent name, with a selection flag for the whole group; the
 * parent name reads as an empty string when unset.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

public class PhotoListBean implements RsJsonTag {

	private boolean isSelect;
	private String parentName;
	private List<PhotoInfoBean> mListPhotoDate;

	public String getParentName() {
		return parentName == null ? "" : parentName;
	}

	/**
	 * Returns the list as stored, so it is null until a list has been set.
	 */
	public List<PhotoInfoBean> getmListPhotoDate() {
		return mListPhotoDate;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setmListPhotoDate(List<PhotoInfoBean> mListPhotoDate) {
		this.mListPhotoDate = mListPhotoDate;
	}

}
