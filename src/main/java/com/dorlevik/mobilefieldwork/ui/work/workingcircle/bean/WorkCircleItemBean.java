/*
 * Holds one work-circle share with its comments, likes and, for collaboration entries, field
 * changes. It is Serializable, so every list element type must be too.
 */
package com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmCooperationBean;

import java.io.Serializable;
import java.util.List;

/** 工作圈（协作动态）的一条分享 */
public class WorkCircleItemBean implements Serializable {
    public String shareId;
    public String shareUserId;
    public String shareUserName;
    public String deptName;
    public String userImg;
    public String shareDate;
    public String shareContent;
    public String shareAddr;
    public String mobileType;
    public String photoImage;
    public String customerId;
    public String praiseUsers;
    // 1 未赞，2 已赞
    public String isPraise;
    public String month;
    public String day;
    /**
     * isShowDate and isExpand default to false until code sets them.
     */
    public boolean isShowDate;
    // 协作动态：动态类型、关联数据类型与其标题，修改内容
    public String dynamicType;
    public String relateDataType;
    public String linkTitle;
    public boolean isExpand;
    /**
     * All three lists are null until set, not empty.
     */
    public List<WorkCrmCooperationBean> cooperationContent;
    public List<WorkCircleCommentBean> shareComments;
    public List<WorkCirclePraiseBean> praiseUserList;
}
