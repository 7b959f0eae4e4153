/*
 * Holds one system reminder record as thirteen string fields plus a public localMsgType tag, and
 * turns it into either a parameter map or a text line. Every getter maps a null field to "", so
 * callers reading through getters never see null, while toMap reads the fields directly and passes
 * nulls through. The two outputs therefore differ on unset fields: toMap holds a null value under
 * the key, toString prints empty text.
 */
package com.dorlevik.mobilefieldwork.ui.msg.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统提醒列表bean
 */
public class SysMsgRemindListBean implements RsJsonTag {
	private String char1;
	private String char2;
	private String contents;
	private String createTime;
	private String fkId;
	private String msgId;
	private String msgType;
	private String senderUserId;
	private String senderUserName;
	private String senderUserPhoto;
	private String state;
	private String subType;
	private String url;

	/**
	 * Public and typed with the conversation list's MsgType enum, unlike the String msgType above;
	 * it has no accessors and is left out of both toMap and toString, so it must be set directly
	 * and is carried by neither output.
	 */
	public MsgConversationBean.MsgType localMsgType;

	public String getChar1() {
		// Example: when char1 was never set this returns "", so a caller's isEmpty() check treats
		// missing and blank the same way.
		return null == char1 ? "" : char1;
	}

	public String getChar2() {
		return null == char2 ? "" : char2;
	}

	public String getContents() {
		return null == contents ? "" : contents;
	}

	public String getCreateTime() {
		return null == createTime ? "" : createTime;
	}

	public String getFkId() {
		return null == fkId ? "" : fkId;
	}

	public String getMsgId() {
		return null == msgId ? "" : msgId;
	}

	public String getMsgType() {
		return null == msgType ? "" : msgType;
	}

	public String getSenderUserId() {
		return null == senderUserId ? "" : senderUserId;
	}

	public String getSenderUserName() {
		return null == senderUserName ? "" : senderUserName;
	}

	public String getSenderUserPhoto() {
		return null == senderUserPhoto ? "" : senderUserPhoto;
	}

	public String getState() {
		return null == this.state ? "" : this.state;
	}

	public String getSubType() {
		return null == subType ? "" : subType;
	}

	public String getUrl() {
		return null == url ? "" : url;
	}

	public void setChar1(String char1) {
		this.char1 = char1;
	}

	public void setChar2(String char2) {
		this.char2 = char2;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFkId(String fkId) {
		this.fkId = fkId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * Stores the raw type string only; localMsgType is a separate field and is not changed here.
	 */
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setSenderUserId(String senderUserId) {
		this.senderUserId = senderUserId;
	}

	public void setSenderUserName(String senderUserName) {
		this.senderUserName = senderUserName;
	}

	public void setSenderUserPhoto(String senderUserPhoto) {
		this.senderUserPhoto = senderUserPhoto;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Builds a new HashMap on each call with one entry for each of the thirteen string fields,
	 * keyed by the field name; HashMap accepts null values, so an unset field appears as a key
	 * mapped to null rather than being left out.
	 */
	public Map<String, String> toMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("createTime", createTime);
		params.put("contents", contents);
		params.put("state", state);
		params.put("fkId", fkId);
		params.put("url", url);
		params.put("senderUserId", senderUserId);
		params.put("subType", subType);
		params.put("senderUserName", senderUserName);
		params.put("msgId", msgId);
		params.put("char1", char1);
		params.put("char2", char2);
		params.put("msgType", msgType);
		params.put("senderUserPhoto", senderUserPhoto);
		return params;
	}

	@Override
	public String toString() {
		// Reads through the getters rather than the fields, so null fields print as empty text;
		// the keys follow the same order as the puts in toMap.
		StringBuffer sb = new StringBuffer();
		sb.append(" {\"createTime\":\"").append(getCreateTime());
		sb.append(" {\"contents\":\"").append(getContents());
		sb.append(" {\"state\":\"").append(getState());
		sb.append(" {\"fkId\":\"").append(getFkId());
		sb.append(" {\"url\":\"").append(getUrl());
		sb.append(" {\"senderUserId\":\"").append(getSenderUserId());
		sb.append(" {\"subType\":\"").append(getSubType());
		sb.append(" {\"senderUserName\":\"").append(getSenderUserName());
		sb.append(" {\"msgId\":\"").append(getMsgId());
		sb.append(" {\"char1\":\"").append(getChar1());
		sb.append(" {\"char2\":\"").append(getChar2());
		sb.append(" {\"msgType\":\"").append(getMsgType());
		sb.append(" {\"senderUserPhoto\":\"").append(getSenderUserPhoto());
		return sb.toString();
	}
}
