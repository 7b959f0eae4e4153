/*
 * On Android 8.0 (API 26) and later, registers a notification channel with the fixed id "Heytap
 * PUSH". a(Context) hands a Runnable to f_2.a. The Runnable stops early when e_2.f().a() is true.
 * Otherwise it takes the channel name from a string resource, creates the channel through the
 * private a, and passes the true or false outcome to e_2.f().a(...).
 */
package com.heytap.mcssdk.b;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.utils.e_2;
import com.heytap.mcssdk.utils.f_2;

import resource.AppStringResources;

public class a_2 {
  private static final String DEFAULT_CHANNEL_ID = "Heytap PUSH";
  private static final String DEFAULT_CHANNEL_NAME = "System Default Channel";
  private static final int DEFAULT_IMPORTANCE = NotificationManager.IMPORTANCE_DEFAULT;

  /**
   * Returns false without creating anything when context is null or the notification service is
   * unavailable; otherwise it creates the channel and returns true.
   */
  @TargetApi(26)
  private boolean a(Context context, String str, String str2, int i) {
    if (context == null) {
      return false;
    }
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager == null) {
      return false;
    }
    NotificationChannel notificationChannel = new NotificationChannel(str, str2, i);
    notificationManager.createNotificationChannel(notificationChannel);
    return true;
  }

  /**
   * Static route that lets the anonymous Runnable call the private method on the enclosing
   * instance.
   */
  public static boolean a(
      a_2 channelCreator,
      Context context,
      String str,
      String str2,
      int i) {
    return channelCreator.a(context, str, str2, i);
  }

  public void a(final Context context) {
    if (Build.VERSION.SDK_INT >= 26) {
      f_2.a(
          new Runnable() {
            public void run() {
              if (e_2.f().a()) {
                return;
              }
              String string = context.getString(AppStringResources.system_default_channel);
              // A null or empty resource string falls back to "System Default Channel".
              if (TextUtils.isEmpty(string)) {
                string = a_2.DEFAULT_CHANNEL_NAME;
              }
              e_2.f()
                  .a(
                      a_2.a(
                          a_2.this,
                          context,
                          a_2.DEFAULT_CHANNEL_ID,
                          string,
                          DEFAULT_IMPORTANCE));
            }
          });
    }
  }
}
