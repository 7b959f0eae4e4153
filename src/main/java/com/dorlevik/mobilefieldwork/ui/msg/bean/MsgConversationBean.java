/*
 * Holds the data for one entry in the message conversation list: its kind, the chat or group id,
 * an avatar given either as an int or as a URL, title, content, a display time string with a
 * numeric timestamp, and an unread count alongside an unread text. Values go in only through the
 * setters and come out through the getters, with no checks and no defaults beyond Java's zero and
 * null. Two nested enums travel with it: MsgType tags which kind of entry a bean is, and MsgState
 * pairs each read state with a string code.
 */
package com.dorlevik.mobilefieldwork.ui.msg.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 消息列表bean(主页面)
 *
 */
public class MsgConversationBean implements RsJsonTag {

    // 消息类型
    private MsgType msgType;
    // 聊天用户名或者群名称
    private String chatId;
    // 圆形头像
    private int imgFilePath;
    // 圆形头像
    private String imgUrl;
    // 标题
    private String title;
    // 内容
    private String content;
    // 時間
    private String time;
    // 時間戳 用于排序
    private long timestamp;

    // 未读消息数量
    private int unReadMsgCount;
    /**
     * Kept apart from unReadMsgCount; nothing here keeps the text and the number in step, so each
     * must be set on its own.
     */
    private String unReadMsg;

    public MsgType getMsgType() {
        return this.msgType;
    }

    public String getChatId() {
        return chatId;
    }

    public int getImgFilePath() {
        return imgFilePath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public String getUnReadMsg() {
        return this.unReadMsg;
    }

    public void setChatId(String id) {
        this.chatId = id;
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
        // Prints all ten fields, with string fields in single quotes, so an unset string field
        // shows as 'null'.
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
                '}';
    }

    /**
     * Constants carry no value of their own; the bean stores the constant itself in msgType.
     */
    public enum MsgType {
        AFFAIR,            //公务
        APPROVE,        //审批
        DAILY,            //报告
        WORKFLOW,        //流程
        NOTICE,        //通知
        GROUP_LIST,        //组群列表
        IM,           //IM

        PUSH, //push消息推送
        INSPECT,
        INSPECTRESULT,
        MEETING,
        CHANGESHIFTS, //换班
        TIAOBAN_APPROVE, //调班补签审批
        SYS_MSG, //系统提醒
    }

    /**
     * getValue gives the string code, so turning a code back into a state means matching it
     * against getValue of each constant; there is no lookup method here.
     */
    public enum MsgState {
        READ("0"), //消息已读
        UNREAD("1"), //消息未读
        READED_NOT_FINISH("2"); //消息未处理

        private String value;

        MsgState(String state) {
            this.value = state;
        }

        public String getValue() {
            return this.value;
        }
    }
}
