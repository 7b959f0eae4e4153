/*
 * Gathers the details of one workflow task and its process step as string fields, together with a
 * list of attachment beans and a list of carbon-copy beans. Fields are written only through
 * setters, as the class has no explicit constructor. Every String getter returns "" in place of
 * null, while the two list getters return the stored list as is and can yield null. toString reads
 * the raw fields, so unset values print as null there even though their getters give "".
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import com.dorlevik.mobilefieldwork.ui.bean.AccessoryFileBean;
import com.dorlevik.rssdk.bean.RsJsonTag;

import java.util.List;

/**
 * 描述：保存流程信息
 */
public class WFSaveApproveInfoBean implements RsJsonTag {

    // 创建时间
    private String createTime;

    // 接收时间
    private String acceptedTime;

    /**
     * Kept as text and read back through getProcessEnd, which gives "" when it was never set.
     */
    private String processEnd;

    // 当前环节描述
    private String remark;

    // 当前环节ID
    private String processId;

    // 附件设置
    private String hasAttach;

    // 业务单据标识
    private String businessKey;

    // 任务状态，20：正常，19：代理，26：委托，0：重新激活中，其他值为被挂起
    private String currentState;

    // 创建人头像信息
    private String userPhoto;

    // 当前环节名称
    private String processName;

    // 流程套件ID
    private String packageId;

    // 任务开始时间
    private String startTime;

    // 当前环节定义ID
    private String activityId;

    // 活动
    private String defActivityId;

    // 标题
    private String title;

    // 创建人姓名
    private String createUserName;

    // 流程参与者名称
    private String participantName;

    // 数据中是否启用{Name,Color,Photo,Dept}
    private String inUse;

    // 表单ID
    private String formId;

    // 代理人名称
    private String delegantName;

    // 紧急程度，1:非常紧急，2:紧急，3:一般，4:不紧急
    private String priority;

    // 是否能穿透:{true:是，false:否}
    private String isThrough;

    // 创建人部门名称
    private String createUserDeptName;

    // 过程状态：{ProcessOpened，ProcessClosed,ProcessCanceled =6 被取消， ProcessActivated = 2 false 激活}
    private String processState;

    // 创建人ID
    private String createUserId;

    // 任务ID
    private String taskId;

    // 任务处理取值
    private String operator;

    // 申请人头像
    private String applyUserPhoto;

    // 流程参与者ID
    private String participantId;

    // 委托人ID
    private String delegantUserId;

    // 来自——活动ID
    private String fromActivityId;

    // 来自——活动名称
    private String fromActivityName;

    // 来自——人员ID
    private String fromUserId;

    // 消息描述
    private String msg;

    // 消息类型
    private String msgType;

    // 附件列表
    private List<AccessoryFileBean> fileList;

    // 抄送人列表
    private List<WFApproveCCBean> chaoSongList;

    // 待办任务所属流程定义id
    private String defProcessId;

    // 参与者类型
    private String participantType;

    /**
     * char1 to char5 and num1, num2 all start as null and read back as "". num1 and num2 are
     * declared as String like the rest, so nothing here checks that they hold numbers.
     */
    private String char1;
    private String char2;
    private String char3;
    private String char4;
    private String char5;

    private String num1;
    private String num2;

    /**
     * Time fields such as acceptedTime, createTime and startTime are stored as text, and nothing
     * in this class parses them, so their format is whatever the setter was given.
     */
    public String getAcceptedTime() {
        return acceptedTime == null ? "" : acceptedTime;
    }

    public String getActivityId() {
        return activityId == null ? "" : activityId;
    }

    /**
     * activityName is declared near the end of the class, after the setters; Java lets methods use
     * a field declared later, so this getter works like the others and returns "" while it is
     * unset.
     */
    public String getActivityName() {
        return activityName == null ? "" : activityName;
    }

    public String getApplyUserPhoto() {
        return applyUserPhoto == null ? "" : applyUserPhoto;
    }

    /**
     * Returns "" rather than null when no key was set, so a test for a missing key must check for
     * the empty string.
     */
    public String getBusinessKey() {
        return businessKey == null ? "" : businessKey;
    }

    /**
     * Returns the field itself with no null fallback, so the result is null until setChaoSongList
     * runs, and any change made to the returned list is seen by this bean because no copy is
     * taken.
     */
    public List<WFApproveCCBean> getChaoSongList() {
        return chaoSongList;
    }

    public String getChar1() {
        return char1 == null ? "" : char1;
    }

    public String getChar2() {
        return char2 == null ? "" : char2;
    }

    public String getChar3() {
        return char3 == null ? "" : char3;
    }

    public String getChar4() {
        return char4 == null ? "" : char4;
    }

    public String getChar5() {
        return char5 == null ? "" : char5;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getCreateUserDeptName() {
        return createUserDeptName == null ? "" : createUserDeptName;
    }

    public String getCreateUserId() {
        return createUserId == null ? "" : createUserId;
    }

    public String getCreateUserName() {
        return createUserName == null ? "" : createUserName;
    }

    /**
     * Returns the raw code text; nothing here maps it to the states listed at the field, so a
     * stored 20 comes back as "20" and an unset state as "".
     */
    public String getCurrentState() {
        return currentState == null ? "" : currentState;
    }

    public String getDefActivityId() {
        return defActivityId == null ? "" : defActivityId;
    }

    public String getDefProcessId() {
        return defProcessId == null ? "" : defProcessId;
    }

    public String getDelegantName() {
        return delegantName == null ? "" : delegantName;
    }

    /**
     * delegantName and delegantUserId are independent; setting one does not fill the other, and
     * each reads as "" when unset.
     */
    public String getDelegantUserId() {
        return delegantUserId == null ? "" : delegantUserId;
    }

    /**
     * Like getChaoSongList, returns the stored reference or null, so code iterating the result
     * must check for null first.
     */
    public List<AccessoryFileBean> getFileList() {
        return fileList;
    }

    public String getFormId() {
        return formId == null ? "" : formId;
    }

    public String getFromActivityId() {
        return fromActivityId == null ? "" : fromActivityId;
    }

    public String getFromActivityName() {
        return fromActivityName == null ? "" : fromActivityName;
    }

    public String getFromUserId() {
        return fromUserId == null ? "" : fromUserId;
    }

    /**
     * fromUserName is another field declared after the setters; the getter still substitutes ""
     * for null.
     */
    public String getFromUserName() {
        return fromUserName == null ? "" : fromUserName;
    }

    /**
     * hasAttach is text kept apart from fileList; a value here does not make getFileList non-null,
     * and a filled fileList does not set this flag.
     */
    public String getHasAttach() {
        return hasAttach == null ? "" : hasAttach;
    }

    public String getInUse() {
        return inUse == null ? "" : inUse;
    }

    /**
     * The flag is text, so a test for it must compare strings such as "true"; an unset flag reads
     * as "", equal to neither "true" nor "false".
     */
    public String getIsThrough() {
        return isThrough == null ? "" : isThrough;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getMsgType() {
        return msgType == null ? "" : msgType;
    }

    public String getNum1() {
        return num1 == null ? "" : num1;
    }

    public String getNum2() {
        return num2 == null ? "" : num2;
    }

    public String getOperator() {
        return operator == null ? "" : operator;
    }

    public String getPackageId() {
        return packageId == null ? "" : packageId;
    }

    public String getParticipantId() {
        return participantId == null ? "" : participantId;
    }

    public String getParticipantName() {
        return participantName == null ? "" : participantName;
    }

    public String getParticipantType() {
        return participantType == null ? "" : participantType;
    }

    /**
     * Returns the priority code as text, for example "2", or "" when unset; no range check keeps
     * it within 1 to 4.
     */
    public String getPriority() {
        return priority == null ? "" : priority;
    }

    public String getProcessEnd() {
        return processEnd == null ? "" : processEnd;
    }

    public String getProcessId() {
        return processId == null ? "" : processId;
    }

    public String getProcessName() {
        return processName == null ? "" : processName;
    }

    /**
     * Passes the stored state text through unchanged, whether it holds a name or a number, with ""
     * for null.
     */
    public String getProcessState() {
        return processState == null ? "" : processState;
    }

    /**
     * remark and msg are both free text read back with "" for null; neither is trimmed or limited
     * in length here.
     */
    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getTaskId() {
        return taskId == null ? "" : taskId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUserPhoto() {
        return userPhoto == null ? "" : userPhoto;
    }

    /**
     * Each setter stores its argument as given, null included; only the getters apply the ""
     * fallback, so the field itself keeps null.
     */
    public void setAcceptedTime(String acceptedTime) {
        this.acceptedTime = acceptedTime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setApplyUserPhoto(String applyUserPhoto) {
        this.applyUserPhoto = applyUserPhoto;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    /**
     * Stores the caller's list reference directly, so later edits to that list show through
     * getChaoSongList and toString; passing null clears it.
     */
    public void setChaoSongList(List<WFApproveCCBean> chaoSongList) {
        this.chaoSongList = chaoSongList;
    }

    public void setChar1(String char1) {
        this.char1 = char1;
    }

    public void setChar2(String char2) {
        this.char2 = char2;
    }

    public void setChar3(String char3) {
        this.char3 = char3;
    }

    public void setChar4(String char4) {
        this.char4 = char4;
    }

    public void setChar5(String char5) {
        this.char5 = char5;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserDeptName(String createUserDeptName) {
        this.createUserDeptName = createUserDeptName;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * No check limits the value to the codes listed at the field, so any string, including null,
     * is kept as given.
     */
    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public void setDefActivityId(String defActivityId) {
        this.defActivityId = defActivityId;
    }

    public void setDefProcessId(String defProcessId) {
        this.defProcessId = defProcessId;
    }

    public void setDelegantName(String delegantName) {
        this.delegantName = delegantName;
    }

    public void setDelegantUserId(String delegantUserId) {
        this.delegantUserId = delegantUserId;
    }

    /**
     * As with setChaoSongList, the list is held by reference, not copied, and null is accepted.
     */
    public void setFileList(List<AccessoryFileBean> fileList) {
        this.fileList = fileList;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFromActivityId(String fromActivityId) {
        this.fromActivityId = fromActivityId;
    }

    public void setFromActivityName(String fromActivityName) {
        this.fromActivityName = fromActivityName;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setHasAttach(String hasAttach) {
        this.hasAttach = hasAttach;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public void setIsThrough(String isThrough) {
        this.isThrough = isThrough;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public void setParticipantType(String participantType) {
        this.participantType = participantType;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProcessEnd(String processEnd) {
        this.processEnd = processEnd;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * userPhoto and applyUserPhoto are separate fields; setting one leaves the other untouched.
     */
    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    // 活动名称
    private String activityName;

    // 来自——人员名称
    private String fromUserName;

    /**
     * Lists every field in a fixed order that differs from the declaration order, and each value
     * is the raw field, so an unset one prints as null, not the "" a getter would give.
     */
    @Override
    public String toString() {
        // Each String field is wrapped in single quotes, so a title of "Leave" prints as
        // title='Leave', while fileList and chaoSongList are printed by their own toString without
        // quotes, or as null when unset.
        return "WFSaveApproveInfoBean{" +
                "createTime='" + createTime + '\'' +
                ", acceptedTime='" + acceptedTime + '\'' +
                ", processEnd='" + processEnd + '\'' +
                ", remark='" + remark + '\'' +
                ", processId='" + processId + '\'' +
                ", hasAttach='" + hasAttach + '\'' +
                ", businessKey='" + businessKey + '\'' +
                ", currentState='" + currentState + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", processName='" + processName + '\'' +
                ", packageId='" + packageId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", activityId='" + activityId + '\'' +
                ", defActivityId='" + defActivityId + '\'' +
                ", title='" + title + '\'' +
                ", createUserName='" + createUserName + '\'' +
                ", participantName='" + participantName + '\'' +
                ", inUse='" + inUse + '\'' +
                ", formId='" + formId + '\'' +
                ", delegantName='" + delegantName + '\'' +
                ", priority='" + priority + '\'' +
                ", isThrough='" + isThrough + '\'' +
                ", createUserDeptName='" + createUserDeptName + '\'' +
                ", processState='" + processState + '\'' +
                ", createUserId='" + createUserId + '\'' +
                ", taskId='" + taskId + '\'' +
                ", applyUserPhoto='" + applyUserPhoto + '\'' +
                ", participantId='" + participantId + '\'' +
                ", delegantUserId='" + delegantUserId + '\'' +
                ", fromActivityId='" + fromActivityId + '\'' +
                ", fromActivityName='" + fromActivityName + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", msg='" + msg + '\'' +
                ", operator='" + operator + '\'' +
                ", char1='" + char1 + '\'' +
                ", participantType='" + participantType + '\'' +
                ", num2='" + num2 + '\'' +
                ", msgType='" + msgType + '\'' +
                ", defProcessId='" + defProcessId + '\'' +
                ", char5='" + char5 + '\'' +
                ", fromUserName='" + fromUserName + '\'' +
                ", num1='" + num1 + '\'' +
                ", char4='" + char4+ '\'' +
                ", activityName='" + activityName + '\'' +
                ", char3='" + char3 + '\'' +
                ", char2='" + char2+ '\'' +
                ", fileList=" + fileList +
                ", chaoSongList=" + chaoSongList +
                '}';
    }
}
