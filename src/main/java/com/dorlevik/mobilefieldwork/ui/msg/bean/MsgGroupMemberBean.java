/*
 * Carries one group member's data as public fields that callers read and write directly, alongside
 * local display state: a selection flag, an optional local avatar path or decoded bitmap, and a
 * drawable resource ID. toString prints every field except the bitmap.
 */
package com.dorlevik.mobilefieldwork.ui.msg.bean;

import android.graphics.Bitmap;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * 消息-群组专用bean
 */
public class MsgGroupMemberBean implements RsJsonTag {
    public String createTime;
    public String createUserId;
    public String groupId;
    public String groupMemberId;
    public String joinDate;
    public int memberStatus; // 成员状态
    public int memberType; // 成员类型
    public String operateTime;
    public String operatorId;
    public String userId;
    public String chatId; // IM的ID
    public String userName;
    public String userPhoto; // 头像地址
    /**
     * Starts at -1, which no Android resource ID uses, so code can tell whether a local avatar
     * resource was assigned.
     */
    public int photoResId = -1; // 本地头像资源ID

    // 是否选中
    public boolean isSelect;
    public String userPhotoPath;
    /**
     * Held in memory only; toString leaves it out, so logging a member never formats the bitmap.
     */
    public Bitmap userPhotoBitmap;

    @Override
    public String toString() {
        return "MsgGroupMemberBean{" +
                "createTime='" + createTime + '\'' +
                ", createUserId='" + createUserId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupMemberId='" + groupMemberId + '\'' +
                ", joinDate='" + joinDate + '\'' +
                ", memberStatus=" + memberStatus +
                ", memberType=" + memberType +
                ", operateTime='" + operateTime + '\'' +
                ", operatorId='" + operatorId + '\'' +
                ", userId='" + userId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", userName='" + userName + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", photoResId=" + photoResId +
                ", isSelect=" + isSelect +
                ", userPhotoPath='" + userPhotoPath + '\'' +
                '}';
    }
}
