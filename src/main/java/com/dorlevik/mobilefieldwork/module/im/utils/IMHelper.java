/*
 * Static helpers for the IM module: a ChatType enum that maps integer codes to chat modules, UTF-8
 * byte-length truncation, launchers for chat screens and module pages, and a contacts cache in
 * SharedPreferences. The chat launchers all build a ChatInfo with id, name and conversation type,
 * then start ChatActivity for a result with the ChatType attached. startChatByIdentify works out
 * the ChatType from an "_ft<n>" suffix on the group id. saveCachedContacts and getCachedContacts
 * use the same preferences file and key, so reads return the JSON last saved, parsed as an
 * RsBaseListField.
 */
package com.dorlevik.mobilefieldwork.module.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.mobilefieldwork.module.im.ui.ChatActivity;
import com.dorlevik.mobilefieldwork.module.im.view.ChatNoticeCallback;
import com.dorlevik.mobilefieldwork.ui.contacts.DeptTreeUserDetailActivity;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgIMContactsUserBean;
import com.dorlevik.mobilefieldwork.ui.msg.bean.SysMsgRemindListBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmHomePageActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.WorkDailyListActivity;
import com.dorlevik.mobilefieldwork.utils.ActivityUtils;
import app.util2.DateUtils;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

import unnamed.ChatLauncher;
import app.util2.JsonUtils;
import log.AppLogger;

public class IMHelper {
    /**
     * 聊天模块
     */
    public enum ChatType {
        /**
         * 普通的聊天模块
         */
        Chat(1),
        /**
         * 工作圈
         */
        WorkCircle(2),
        /**
         * CRM
         */
        Crm(3),
        /**
         * 日志信息
         */
        Report(4);

        /**
         * Integer code of the module; getValue returns it and getChatByType maps codes back.
         */
        private int value;

        ChatType(int value) {
            this.value = value;
        }

        /**
         * Does not depend on which constant it is called on. Any code other than 2, 3 or 4 falls
         * back to Chat, e.g. 3 gives Crm and 7 gives Chat.
         */
        public ChatType getChatByType(int type) {
            if (2 == type) {
                return WorkCircle;
            }
            if (3 == type) {
                return Crm;
            }
            if (4 == type) {
                return Report;
            }
            return Chat;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * maxLength limits both characters and UTF-8 bytes. A null or empty input returns "".
     */
    public static String truncateToBytes(String str, int maxLength) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Cutting to maxLength characters first is enough, since every character encodes to at
        // least one UTF-8 byte.
        String subString = str.substring(0, str.length() < maxLength ? str.length() : maxLength); // 先截取最前面maxLength个字符
        int length = subString.getBytes("UTF-8").length; // 返回字节数
        int end = maxLength;
        // Drops one character at a time from the end until the UTF-8 size fits. For "你好ab" with
        // maxLength 4, the sizes are 8, then 7 ("你好a"), then 6 ("你好"), then 3 ("你"), which is
        // returned.
        while (length > maxLength) {
            end--;
            // end starts at maxLength even when the string is shorter, so it is clamped to
            // str.length(). For "你好" with limit 4, the first two passes stay at 6 bytes until end
            // reaches 1.
            subString = str.substring(0, end > str.length() ? str.length() : end);
            length = subString.getBytes("UTF-8").length;
        }
        return subString;
    }

    /**
     * 启动聊天界面，并返回结果
     */
    public static void startChatWithCallback(Activity activity, Intent intentExtra, IMHelper.ChatType chatType, final ChatNoticeCallback chatNoticeCallBack) {
        // All work is delegated to ChatLauncher, which receives the callback for the chat's
        // result.
        ChatLauncher launcher = new ChatLauncher(activity, intentExtra, chatType, chatNoticeCallBack);
        launcher.launch();
    }

    /**
     * For every type except Chat, nothing opens unless originMember is true. Chat always opens the
     * user detail page and adds "extra_boolean" only for origin members.
     */
    public static void startChatPage(Activity activity, String pageId, ChatType chatType, boolean originMember) {
        Intent intent = null;
        switch (chatType) {
            case Chat:
                intent = new Intent(activity, DeptTreeUserDetailActivity.class);
                intent.putExtra(app.util2.IntentExtras.EXTRA_DATA, pageId); // the key DeptTreeUserDetailActivity reads
                if (originMember) {
                    intent.putExtra("extra_boolean", true);
                }
                break;
            case WorkCircle:
                if (!originMember) {
                    return;
                }
                // WorkCircle starts its page through ActivityUtils and returns, so no intent is
                // built here.
                ActivityUtils.startWorkCircleActivity(activity, pageId, "");
                return;
            case Crm:
                if (!originMember) {
                    return;
                }
                intent = new Intent(activity, WorkCrmHomePageActivity.class);
                intent.putExtra(EXTRA.DATA, pageId);
                break;
            case Report:
                if (!originMember) return;
                intent = new Intent(activity, WorkDailyListActivity.class);
                // The daily list receives a bean stamped with the current time and pageId as the
                // sender, not a plain id.
                SysMsgRemindListBean bean = new SysMsgRemindListBean();
                bean.setCreateTime(DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                bean.setSenderUserId(pageId);
                intent.putExtra(EXTRA.DATA, bean);
                break;
        }
        if (null != intent) {
            activity.startActivity(intent);
        }
    }

    /**
     * 开启一个群聊
     */
    public static void startGroupChat(Activity activity, String groupId, String groupName, ChatType chatType) {
        startChatActivity(activity, groupId, groupName, TIMConversationType.Group, chatType);
    }

    /**
     * 开启一个单聊
     *
     * @param groupName 用户名
     */
    public static void startC2CChat(Activity activity, String groupId, String groupName) {
        startChatActivity(activity, groupId, groupName, TIMConversationType.C2C, ChatType.Chat);
    }

    /**
     * 开启聊天界面
     */
    private static void startChatActivity(Activity activity, String chatId, String chatName, TIMConversationType conversationType, IMHelper.ChatType chatType) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationType);
        chatInfo.setId(chatId);
        chatInfo.setChatName(chatName);
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("chatType", chatType);
        // Starts ChatActivity with request code 4115, which the calling Activity's
        // onActivityResult must match.
        activity.startActivityForResult(intent, 4115);
    }

    /**
     * 缓存通讯录
     */
    public static void saveCachedContacts(Context context, String cacheJson) {
        // apply() writes in the background; getCachedContacts reads the same "im_contacts" key.
        getImPrefs(context).edit().putString("im_contacts", cacheJson).apply();
    }

    /**
     * 获取缓存的通讯录列表
     */
    @SuppressWarnings("unchecked")
    public static List<MsgIMContactsUserBean> getCachedContacts(Context context) {
        String imContacts = getImPrefs(context).getString("im_contacts", "");
        RsBaseListField<MsgIMContactsUserBean> resultFileds = JsonUtils.fromJson(imContacts, new TypeToken<RsBaseListField<MsgIMContactsUserBean>>() {
        }.getType());
        // Returns null, not an empty list, when parsing yields no object or no result list.
        if (null != resultFileds && null != resultFileds.result) {
            return resultFileds.result;
        }
        return null;
    }

    private static SharedPreferences getImPrefs(Context context) {
        String prefsName = "wqb_rongim";
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * 通过identify 启动一个群聊天
     */
    public static void startChatByIdentify(Activity activity, String identify, String groupName) {
        AppLogger.debug("identify = " + identify);
        ChatType chatType = ChatType.Chat;
        // The text after the last "_ft" is read as the type code, e.g. "grp_ft3" gives Crm. A
        // non-numeric suffix such as "grp_ftx" throws inside the try and is logged, leaving Chat.
        // The conversation is always opened as a group.
        int index = identify.lastIndexOf("_ft");
        if (-1 != index) {
            String type = identify.substring(index + 3);
            try {
                chatType = chatType.getChatByType(Integer.valueOf(type));
            } catch (Exception e) {
                AppLogger.error("获取群类型出错，默认聊天类型.", e);
            }
        }
        AppLogger.debug("chatType = " + chatType);
        startChatActivity(activity, identify, groupName, TIMConversationType.Group, chatType);
    }
}
