/*
 * One option in the reminder-method dialog: a display title and description, a method code ("1"
 * WeChat, "2" email), an icon resource id, and two selection flags that both start false. toString
 * prints every field.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 提醒方式
 */

public class CrmRemindTypeItemBean  implements RsJsonTag{
	public String title;// 标题
	public String remark;// 描述信息
	public String remindMothed;//提醒方式：1：微信，2：邮箱
	public int ImgResId;
	
	public boolean isForceSelected = false;
	public boolean isSelected = false;

	@Override
	public String toString() {
		return "CrmRemindTypeItemBean{" +
				"title='" + title + '\'' +
				", remark='" + remark + '\'' +
				", remindMothed='" + remindMothed + '\'' +
				", ImgResId=" + ImgResId +
				", isForceSelected=" + isForceSelected +
				", isSelected=" + isSelected +
				'}';
	}
}
