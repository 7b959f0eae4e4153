/*
 * Sets up the app's two notification channels and posts notifications on the system channel.
 * createChannels runs createDefaultChannel and then createImChannel. On Android 8.0 and later
 * these create the rs_channel_sys channel, delete the channel with id 公务宝, and rebuild the IM
 * channel when it still carries OLD_CHANNEL_NAME_IM. showNotification posts nothing while no user
 * id is set or when the title or content is empty; otherwise it builds the tap intent and the
 * notification, sets the badge count by device brand and posts it under notifyId.
 */
package com.dorlevik.mobilefieldwork.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.dorlevik.speconsultation.R;

import app.util.AppGlobal;
import app.util.DeviceBrand;
import core.NotificationUtil;
import log.AppLogger;

/**
 * 通知栏辅助类
 */
public class NotificationHelper extends NotificationUtil {

    //创建默认消息通知渠道
    public static void createDefaultChannel() {
        // Uses the application context from AppGlobal, so this method needs no context from its
        // caller.
        Context acxt = AppGlobal.getInstance().getContext();
        // 创建通道(App的消息通知)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // rs_channel_sys is the channel id that showNotification assigns to every notification
            // it builds.
            NotificationUtil.createNotificationChannel(acxt, "rs_channel_sys", "系统消息提醒", "用于接收系统消息的通知类别", NotificationManager.IMPORTANCE_DEFAULT);
        }
        // 删除旧的通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A failure while deleting the channel is logged and does not stop the method.
            try {
                NotificationManager notificationManager = (NotificationManager) acxt
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.deleteNotificationChannel("公务宝");
                }
            } catch (Exception e) {
                AppLogger.e("删除旧默认消息通知渠道异常.", e);
            }
        }
    }

    public static final String CHANNEL_ID_IM = "tuikit";
    public static final String CHANNEL_NAME_IM = "聊天消息提醒";
    private static final String OLD_CHANNEL_NAME_IM = "IM消息通知";

    //创建IM消息通知渠道
    public static void createImChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context acxt = AppGlobal.getInstance().getContext();
            NotificationManager mNotificationManager = (NotificationManager) acxt.getSystemService(Context.NOTIFICATION_SERVICE);
            // 检查已创建的 IM 消息通知渠道
            if (mNotificationManager != null) {
                try {
                    // Android keeps most settings of an existing channel, such as importance and
                    // vibration, when createNotificationChannel is called again with the same id.
                    // A channel still named OLD_CHANNEL_NAME_IM is therefore deleted first, so the
                    // settings below take effect.
                    NotificationChannel channel = mNotificationManager.getNotificationChannel(CHANNEL_ID_IM);
                    if (channel != null && channel.getName() != null) {
                        String channelName = channel.getName().toString();
                        //如果是旧的 IM 消息通知渠道名称，先删除旧渠道
                        if (OLD_CHANNEL_NAME_IM.equals(channelName)) {
                            mNotificationManager.deleteNotificationChannel(CHANNEL_ID_IM);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.e("删除旧IM消息通知渠道异常.", e);
                }
            }

            // IMPORTANCE_HIGH lets chat notifications show as heads-up banners.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_IM, CHANNEL_NAME_IM, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("用于接收聊天消息的通知类别");
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setShowBadge(true);
            // VISIBILITY_SECRET keeps these notifications off the lock screen entirely.
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setBypassDnd(true);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }
    }

    // 创建对应消息通知渠道
    public static void createChannels() {
        //创建默认消息通知渠道
        createDefaultChannel();

        //创建IM消息通知渠道
        createImChannel();
    }

    /**
     * 显示通知
     *
     * @param context     上下文
     * @param intent      点击通知后跳转
     * @param notifyId    通知id
     * @param title       标题
     * @param content     内容
     * @param badgeNumber 角标
     */
    public static void showNotification(Context context, Intent intent, int notifyId, String title, String content, int badgeNumber) {
        if (TextUtils.isEmpty(AppConfigClient.AppConfigInstance.getInstanceLazy().getUser().getUserId())) {
            //已退出登录，不再发通知
            return;
        }
        // A notification that lacks either a title or content is dropped without any notice.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        PendingIntent contentIntent;
        // Android 12 requires every PendingIntent to declare its mutability, so FLAG_IMMUTABLE is
        // used there; older versions use FLAG_UPDATE_CURRENT instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code is the current time in milliseconds cast to int. Notifications
            // posted at different moments therefore get separate PendingIntents rather than
            // sharing one that carries only the latest extras.
            contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentIntent)
                .setNumber(badgeNumber);
        // Creating the default channel again before each post makes sure the channel id set on the
        // next line exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel();
            builder.setChannelId("rs_channel_sys");
        }

        Notification notification = builder.build();
        // On Xiaomi devices the badge count is handed to setNotificationBadge together with the
        // built notification before it is posted. On other devices it goes to setLauncherBadge
        // with the context.
        if (DeviceBrand.isXiaomi()) {
            NotificationUtil.setNotificationBadge(notification, badgeNumber);
        } else {
            NotificationUtil.setLauncherBadge(context, badgeNumber);
        }
        // Posting again with the same notifyId replaces the earlier notification instead of adding
        // a new one.
        manager.notify(notifyId, notification);
    }
}
