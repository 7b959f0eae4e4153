/*
 * Turns one push payload into a message record. parsePushMsg reads the title, body and a JSON
 * extra from a Bundle keyed with JPush names, folds the server's sub-types into a few canonical
 * type codes and derives msgNativeType. The normalized msgType then drives initIconAndTypeStr,
 * which picks the icon and label resources, and getJumpIntent, which picks the screen a tap opens.
 * parsePushMsg must run first: on a fresh bean msgType is null, so every type-dependent result
 * falls to its default. The receivers here fill the Bundle from Baidu or JPush data, then cache or
 * show the result.
 */
package com.dorlevik.mobilefieldwork.push.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorlevik.mobilefieldwork.ui.HomeActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.affair.view.activity.AffairDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.approval.ApprovalDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.notice.view.activity.NoticeDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.WorkCircleListActivity;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.speconsultation.R;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Every field is a String, long or int, so the whole bean serializes with default Java
 * serialization.
 */
public class PushDataBean implements Serializable {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MESSAGE = "extra_msg";
    public static final String EXTRA_EXTRA = "extra_extras";

    /**
     * Raw codes as sent in the extra's "type" field; 5_2 is rewritten to 5 during parsing, while
     * 10_1 and 10_2 are kept as they arrive.
     */
    public static final String MSG_TYPE_NOTICE_H5 = "5_2";
    public static final String MSG_TYPE_NOTICE = "5";
    public static final String MSG_TYPE_APPROVE = "10";
    public static final String MSG_TYPE_APPROVE_COPYTO = "10_1";
    public static final String MSG_TYPE_APPROVE_REPLY = "10_2";
    /**
     * Daily (11) and weekly (12) report types; for these, parsing also captures a user id into
     * msgUserId.
     */
    public static final String DIALY_PAPER_STR = "11";
    public static final String WEEK_PAPER_STR = "12";

    //type 区分各个模块
    /**
     * 抄送给个人
     */
    public static final String AFFAIR_COPY_TO_PER = "6_1";
    /**
     * 抄送给部门
     */
    public static final String AFFAIR_COPY_TO_DEPT = "6_2";
    /**
     * Raw affair codes: parsePushMsg folds 6_11 and 6_21 into 6 and the four copy-to and approval
     * codes into 9, so later branches never see these values.
     */
    public static final String AFFAIR_APPROVE_PER = "9_1";
    public static final String AFFAIR_APPROVE_DEPT = "9_2";
    public static final String AFFAIR_REPLY_PER = "6_11";
    public static final String AFFAIR_REPLY_DEPT = "6_21";
    /**
     * 解析后统一使用的事务type
     */
    public static final String AFFAIR_REPLY_INT = "6";
    /**
     * Canonical code for copied and approval affairs; initNativeType still gives them native type
     * 6, the same as replies.
     */
    public static final String AFFAIR_ACCEPT_INT = "9";

    private String msgTitle;
    private String msgContent;
    private String extraStr;
    /**
     * Set on every parse call, even when the bundle is null.
     */
    private long receivedTime;//接收到推送的时间戳

    /**
     * 业务数据
     */
    private String msgId;
    /**
     * Starts as the extra's "type" string and is then replaced by its canonical code; it stays
     * null if the extra cannot be parsed.
     */
    private String msgType;
    private String msgTemp;
    private String msgUserId;//日志/周报——userId
    /**
     * Coarser category of 5, 6 or 10, or null for every other type.
     */
    private String msgNativeType;//原生APP通知type

    /**
     * Android resource ids, set only by initIconAndTypeStr; both stay 0 until it runs.
     */
    private int msgTypeStrId;
    private int iconBgId;


    public PushDataBean() {
    }

    /**
     * @param bundle 推送消息，使用jpush的键名
     */
    public void parsePushMsg(Bundle bundle) {
        // Stamped before the null check, so even an empty parse carries a receive time.
        receivedTime = System.currentTimeMillis();
        if (bundle != null) {
            msgTitle = bundle.getString("cn.jpush.android.TITLE");
            msgContent = bundle.getString("cn.jpush.android.MESSAGE");
            try {
                extraStr = bundle.getString("cn.jpush.android.EXTRA");
                // If the extra is not valid JSON this constructor throws; the catch below then
                // leaves msgId, msgType and msgTemp null and skips initNativeType.
                JSONObject extraObj = new JSONObject(extraStr);
                // optString returns "" for absent keys, so these fields are never null once this
                // line runs.
                msgId = extraObj.optString("fkId");
                msgType = extraObj.optString("type");
                msgTemp = extraObj.optString("temp");
                // Example: {"type":"11","dailyUserId":"u7"} keeps type 11 and sets msgUserId to
                // u7; type 12 reads leaderProjectUserId instead.
                if (msgType.equals("11")) {
                    msgUserId = extraObj.optString("dailyUserId");
                } else if (msgType.equals("12")) {
                    msgUserId = extraObj.optString("leaderProjectUserId");
                } else if (MSG_TYPE_NOTICE_H5.equals(msgType)) {
                    msgType = MSG_TYPE_NOTICE;
                } else if ("6_11".equals(msgType) || "6_21".equals(msgType)) {
                    msgType = AFFAIR_REPLY_INT;
                } else if ("6_1".equals(msgType) || "9_1".equals(msgType) ||
                        "6_2".equals(msgType) || "9_2".equals(msgType)) {
                    // Copy-to and approval affairs, for a person or a department, all collapse to
                    // 9.
                    msgType = AFFAIR_ACCEPT_INT;
                }

                //生成对应通知类型
                initNativeType();

            } catch (Exception e) {
                // Any failure, including one inside initNativeType, is only printed, and the bean
                // is kept partly filled rather than rejected.
                e.printStackTrace();
            }
        }
    }

    /**
     * 确定消息对应原生通知类型
     */
    private void initNativeType() {
        // Only notices, affairs and approvals get a native type; types 0 to 4, 11, 12 and unknown
        // codes leave it null. msgType is non-null here because optString never returns null.
        if ("0".equals(msgType)) {//好友邀请
        } else if ("1".equals(msgType)) {//业务动态：个人
        } else if ("2".equals(msgType)) {//业务动态；部门
        } else if ("3".equals(msgType)) {//业务动态：公司
        } else if ("4".equals(msgType)) {//业务动态：与客户有关
        } else if ("5".equals(msgType)) {//通知
            msgNativeType = MSG_TYPE_NOTICE;
        } else if (msgType.equals(AFFAIR_REPLY_INT) || msgType.equals(AFFAIR_ACCEPT_INT)) {//事务
            //事务消息统一为 6
            msgNativeType = AFFAIR_REPLY_INT;
        } else if (MSG_TYPE_APPROVE.equals(msgType)) {//审批
            // All three approval codes, 10, 10_1 and 10_2, share native type 10, while msgType
            // keeps the distinction that getJumpIntent needs.
            msgNativeType = MSG_TYPE_APPROVE;
        } else if (MSG_TYPE_APPROVE_COPYTO.equals(msgType)) {//抄送
            msgNativeType = MSG_TYPE_APPROVE;
        } else if (MSG_TYPE_APPROVE_REPLY.equals(msgType)) {//回复
            msgNativeType = MSG_TYPE_APPROVE;
        } else if (DIALY_PAPER_STR.equals(msgType)) { // 日志

        } else if (WEEK_PAPER_STR.equals(msgType)) { // 周报

        }
    }

    /**
     * Types with no branch, and a null msgType left by a failed parse, keep the affair icon and
     * label. Types 5, 6/9 and the 10 variants also get the same msgNativeType that initNativeType
     * assigns.
     */
    public void initIconAndTypeStr() {
        //默认
        iconBgId = R.mipmap.home_tab_icon_affair_ios;
        msgTypeStrId = R.string.msg_push_type_work_affair;

        if ("0".equals(msgType)) {//好友邀请
            iconBgId = R.drawable.work_crm_contact_icon;
            msgTypeStrId = R.string.msg_push_type_contact;
        } else if ("1".equals(msgType)) {//业务动态：个人
            iconBgId = R.mipmap.home_tab_icon_workcircle_ios;
            msgTypeStrId = R.string.msg_push_type_work_circle;
        } else if ("2".equals(msgType)) {//业务动态；部门
            iconBgId = R.mipmap.home_tab_icon_workcircle_ios;
            msgTypeStrId = R.string.msg_push_type_work_circle;
        } else if ("3".equals(msgType)) {//业务动态：公司
            iconBgId = R.mipmap.home_tab_icon_workcircle_ios;
            msgTypeStrId = R.string.msg_push_type_work_circle;
        } else if ("4".equals(msgType)) {//业务动态：与客户有关
            iconBgId = R.mipmap.home_tab_icon_workcircle_ios;
            msgTypeStrId = R.string.msg_push_type_work_circle;
        } else if ("5".equals(msgType)) {//通知
            iconBgId = R.mipmap.home_tab_icon_notice_pdf_ios;
            msgTypeStrId = R.string.msg_push_type_work_notice;
            msgNativeType = MSG_TYPE_NOTICE;
        } else if (AFFAIR_REPLY_INT.equals(msgType) || AFFAIR_ACCEPT_INT.equals(msgType)) {//事务
            iconBgId = R.mipmap.home_tab_icon_affair_ios;
            msgTypeStrId = R.string.msg_push_type_work_affair;
            msgNativeType = AFFAIR_REPLY_INT;
        } else if (MSG_TYPE_APPROVE.equals(msgType)) {//审批
            iconBgId = R.mipmap.home_tab_icon_document_ios;
            msgTypeStrId = R.string.msg_push_type_work_approval;
            msgNativeType = MSG_TYPE_APPROVE;
        } else if (MSG_TYPE_APPROVE_COPYTO.equals(msgType)) {//抄送
            iconBgId = R.mipmap.home_tab_icon_document_ios;
            msgTypeStrId = R.string.msg_push_type_work_approval;
            msgNativeType = MSG_TYPE_APPROVE;
        } else if (MSG_TYPE_APPROVE_REPLY.equals(msgType)) {//回复
            iconBgId = R.mipmap.home_tab_icon_document_ios;
            msgTypeStrId = R.string.msg_push_type_work_approval;
            msgNativeType = MSG_TYPE_APPROVE;
        } else if (DIALY_PAPER_STR.equals(msgType)) {//日志

        } else if (WEEK_PAPER_STR.equals(msgType)) {//周报

        }
    }

    public String getMsgNativeType() {
        return msgNativeType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getMsgTypeStrId() {
        return msgTypeStrId;
    }

    public int getIconBgId() {
        return iconBgId;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    /**
     * 根据消息类型生成跳转的Intent
     */
    public Intent getJumpIntent(Context context) {
        // Returned without flags; the receivers add FLAG_ACTIVITY_NEW_TASK before starting it.
        Intent intent = new Intent();

        // Branches test canonical codes, because parsePushMsg has already turned raw 6_x, 9_x and
        // 5_2 values into 6, 9 and 5.
        if ("0".equals(msgType)) {//好友邀请
            intent.setClass(context, ContactDetailActivity.class);
            // Contact invites pass msgId as a String under both the shared data key and
            // "extra_data1".
            intent.putExtra(EXTRA.EXTRA_DATA, msgId);
            intent.putExtra("extra_data1", msgId);
        } else if ("1".equals(msgType)) {//业务动态：个人
            // All four work-circle types open the list screen with no extras.
            intent.setClass(context, WorkCircleListActivity.class);
        } else if ("2".equals(msgType)) {//业务动态；部门
            intent.setClass(context, WorkCircleListActivity.class);
        } else if ("3".equals(msgType)) {//业务动态：公司
            intent.setClass(context, WorkCircleListActivity.class);
        } else if ("4".equals(msgType)) {//业务动态：与客户有关
            intent.setClass(context, WorkCircleListActivity.class);
        } else if ("5".equals(msgType)) {//通知
            intent.setClass(context, NoticeDetailActivity.class);
            intent.putExtra(EXTRA.EXTRA_DATA, msgId);
            // Here "extra_data1" is an int, unlike the String used for contacts, so the reading
            // screen must fetch it with the matching type.
            intent.putExtra("extra_data1", 1);
        } else if ("6".equals(msgType)) {//事务 6_11   6_21
            intent.setClass(context, AffairDetailActivity.class);
            intent.putExtra(EXTRA.EXTRA_DATA, msgId);
        } else if ("9".equals(msgType)) {//事务 6_1   6_2   9_1   9_2
            intent.setClass(context, AffairDetailActivity.class);
            intent.putExtra(EXTRA.EXTRA_DATA, msgId);
        } else if (MSG_TYPE_APPROVE.equals(msgType)) {//审批 10
            intent.setClass(context, ApprovalDetailActivity.class);
            intent.putExtra(EXTRA.EXTRA_DATA, msgId);
            // The approval codes differ only in this int: 1 for 10, 3 for 10_1 copy-to and 0 for
            // 10_2 reply.
            intent.putExtra("extra_data1", 1);
        } else if (MSG_TYPE_APPROVE_COPYTO.equals(msgType)) {//抄送 10_1
            intent.setClass(context, ApprovalDetailActivity.class);
            intent.putExtra(EXTRA.EXTRA_DATA, msgId);
            intent.putExtra("extra_data1", 3);
        } else if (MSG_TYPE_APPROVE_REPLY.equals(msgType)) {//回复  10_2
            intent.setClass(context, ApprovalDetailActivity.class);
            intent.putExtra(EXTRA.EXTRA_DATA, msgId);
            intent.putExtra("extra_data1", 0);
        } else if (DIALY_PAPER_STR.equals(msgType)) { // 日志

        } else if (WEEK_PAPER_STR.equals(msgType)) { // 周报

        } else {
            // Any other value lands here, including an empty type from a missing "type" key or a
            // null type after a failed parse, since each equals call is made on a constant.
            intent.setClass(context, HomeActivity.class);
        }

        return intent;
    }

    public String getMsgId() {
        return msgId;
    }

    @Override
    public String toString() {
        // Leaves out receivedTime, msgNativeType and the resource ids; the receivers use this text
        // only for logging.
        return "PushDataBean{" +
                "msgTitle='" + msgTitle + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", extraStr=" + extraStr +
                ", msgId='" + msgId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", msgTemp='" + msgTemp + '\'' +
                ", msgUserId='" + msgUserId + '\'' +
                '}';
    }
}
