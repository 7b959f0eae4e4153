/*
 * Extends the JPush receiver base. After the base class handles the broadcast, each JPush action
 * is logged, and only custom messages (MESSAGE_RECEIVED) lead to further action. For those,
 * showPushNotification parses the extras into a PushDataBean, caches it and posts a system
 * notification whose tap opens the screen chosen by getJumpIntent. Notifications that JPush
 * delivers itself, and taps on them, are only logged here.
 */
package com.dorlevik.mobilefieldwork.push.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.dorlevik.jpush.JPushReceiverBase;
import com.dorlevik.mobilefieldwork.push.bean.PushDataBean;
import com.dorlevik.mobilefieldwork.utils.NotificationHelper;
import com.tencent.imsdk.R;

import unnamed.ImCacheHelper;
import log.AppLogger;

/**
 * 自定义接收器
 */
public class JPushReceiver extends JPushReceiverBase {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class handles the broadcast first, before this class's own logging and
        // handling.
        super.onReceive(context, intent);
        Bundle bundle = intent.getExtras();
        AppLogger.log("JPushReceiver","[YkJpushReceiver] onReceive - " + intent.getAction());

        // The registration id is logged only, not stored.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            AppLogger.log("JPushReceiver","[YkJpushReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            AppLogger.log("JPushReceiver","[YkJpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // This is the only action for which this class posts a notification.
            showPushNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            AppLogger.log("JPushReceiver","[YkJpushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            AppLogger.log("JPushReceiver","[YkJpushReceiver] 用户点击打开了通知");
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            AppLogger.log("JPushReceiver","[YkJpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            AppLogger.log("JPushReceiver","[YkJpushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            AppLogger.log("JPushReceiver","[YkJpushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void showPushNotification(Context context, Bundle bundle) {
        PushDataBean pushDataBean = new PushDataBean();
        pushDataBean.parsePushMsg(bundle);
        AppLogger.log("[PushDataBean] pushData = " + pushDataBean.toString());
        ImCacheHelper.cachePushData(context, pushDataBean);
        Intent intent = pushDataBean.getJumpIntent(context);
        // setFlags replaces whatever flags the intent carried; NEW_TASK and CLEAR_TOP let the tap
        // start the screen from outside an activity and reuse an open instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Current millis truncated to an int. Messages posted in different milliseconds get
        // different ids, so each adds a notification instead of replacing the last one; the id is
        // also the tap's request code, so each tap opens its own message.
        int notifyId = (int) System.currentTimeMillis();
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12. UPDATE_CURRENT refreshes
        // the extras if a matching PendingIntent with this request code already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // From Android 8 a notification shows only on an existing channel: the app's default one.
        NotificationHelper.createDefaultChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "rs_channel_sys");
        // The title line shows the app name, and the body text shows the push title, not the
        // message content.
        builder.setSmallIcon(com.dorlevik.speconsultation.R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(pushDataBean.getMsgTitle())
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        // This plain assignment replaces any flags the builder set and leaves only auto-cancel, so
        // the notification clears when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, notification);
    }
}
