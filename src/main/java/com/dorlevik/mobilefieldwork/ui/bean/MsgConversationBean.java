/*
 * Carries one entry of a message conversation list: chat id, an int image value, image URL, title,
 * content, a display time string with a separate numeric timestamp, unread count and unread text,
 * a MsgType and an optional PushDataBean. Private fields are reached through plain getters and
 * setters. msgType is a public field that also has a getter and setter. pushDataBean is a public
 * field with no accessor at all. toString dumps every field for logging.
 */
package com.dorlevik.mobilefieldwork.ui.bean;

import com.dorlevik.mobilefieldwork.push.bean.PushDataBean;
import com.dorlevik.rssdk.bean.RsJsonTag;

public class MsgConversationBean implements RsJsonTag {
    /** 消息类型 **/
    public enum MsgType {
        AFFAIR,
        APPROVE, DAILY,
        WORKFLOW, NOTICE,
        GROUP_LIST, IM,
        PUSH, INSPECT,
        INSPECTRESULT, MEETING, CHANGESHIFTS
    }

    private String chatId;
    /**
     * Despite the name this holds an int, not a path string; it is stored and printed as a number.
     */
    private int imgFilePath;
    private String imgUrl;
    private String title;
    private String content;
    /**
     * The display string and the timestamp below are set separately; nothing here derives one from
     * the other or keeps them in step.
     */
    private String time;
    private long timestamp;
    private int unReadMsgCount;
    /**
     * Kept apart from unReadMsgCount; setting one leaves the other unchanged.
     */
    private String unReadMsg;
    /**
     * Public yet also wrapped by getMsgType and setMsgType, so writes can come from either path.
     */
    public MsgType msgType;
    /**
     * Has no getter or setter, so callers read and assign the field directly. It stays null unless
     * assigned, and toString then prints null.
     */
    public PushDataBean pushDataBean;

    public String getChatId() {
        return chatId;
    }

    public String getContent() {
        return content;
    }

    public int getImgFilePath() {
        return imgFilePath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public String getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUnReadMsg() {
        return unReadMsg;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setChatId(String ownChatId) {
        chatId = ownChatId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgFilePath(int imgFilePath) {
        this.imgFilePath = imgFilePath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnReadMsg(String unReadMsg) {
        this.unReadMsg = unReadMsg;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    @Override
    public String toString() {
        return "MsgConversationBean{" +
                "msgType=" + msgType +
                ", chatId='" + chatId + '\'' +
                ", imgFilePath=" + imgFilePath +
                ", imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", timestamp=" + timestamp +
                ", unReadMsgCount=" + unReadMsgCount +
                ", unReadMsg='" + unReadMsg + '\'' +
                ", pushDataBean=" + pushDataBean +
                '}';
    }

}
