/*
 * Holds one like on a share, with the liker's id, name, department and photo.
 */
package com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean;

import java.io.Serializable;

/** 工作圈分享的一个赞 */
public class WorkCirclePraiseBean implements Serializable {
    public String praiseUserId;
    public String praiseUserName;
    public String praiseUserDeptName;
    public String praiseUserPhoto;
}
