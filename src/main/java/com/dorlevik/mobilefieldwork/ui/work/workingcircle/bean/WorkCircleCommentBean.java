/*
 * Holds one comment on a work-circle share, linked by shareId. Fields that are not sent, such as
 * the reply fields on a plain comment, stay null.
 */
package com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean;

import java.io.Serializable;

/** 工作圈分享的一条评论（回复时带被回复人） */
public class WorkCircleCommentBean implements Serializable {
    public String shareId;
    public String commentUserId;
    public String commentUserName;
    public String commentUserPhoto;
    public String replyUserId;
    public String replyUserName;
    public String shareComment;
    public String commentDate;
}
