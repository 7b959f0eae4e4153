/*
 * Static notification helpers. One registers a channel on Android O and later. The other two set
 * an app icon badge count: one through a field on the Notification found by reflection, the other
 * through a broadcast that names the app's launcher activity.
 */
package core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通知渠道与角标
 */
public class NotificationUtil {

    public static void createNotificationChannel(Context context, String channelId, String channelName, String description, int importance) {
        // Channels exist only from API 26, so on older systems there is nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(description);
        manager.createNotificationChannel(channel);
    }

    /** 小米：角标数随通知（MIUI 的 extraNotification.setMessageCount），其它系统上没有该字段则不做处理 */
    public static void setNotificationBadge(Notification notification, int count) {
        try {
            // The field is looked up by name on the object's own class. Any failure, such as the
            // field or method being absent, is swallowed by the catch below, so the call does
            // nothing there.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extra = field.get(notification);
            Method method = extra.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extra, count);
        } catch (Exception ignored) {
        }
    }

    /** 其它桌面：发送角标更新广播 */
    public static void setLauncherBadge(Context context, int count) {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent or its component there is no class name to report, so nothing is
        // sent.
        if (launcher == null || launcher.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
