/*
 * Each test starts the StubServer, signs zhangsan in, and broadcasts JPush's MESSAGE_RECEIVED
 * action with the app's package as category and a JSON extra holding type and fkId. The first test
 * sends two type-5 notices a few milliseconds apart and checks that both are posted with a
 * channel. It then fires the second notification's content intent and waits for
 * NoticeDetailActivity to show 春节放假通知. The second test checks that type 5_2 also opens
 * NoticeDetailActivity. Each test stops the server in finally, so a failed assertion does not
 * leave it running.
 */
package com.dorlevik.mobilefieldwork.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.push.receiver.BDPushReceiver;
import com.dorlevik.mobilefieldwork.push.receiver.HwPushMessageReceiver;
import com.dorlevik.mobilefieldwork.push.receiver.JPushReceiver;
import com.dorlevik.mobilefieldwork.push.receiver.MiPushMessageReceiver;
import com.dorlevik.mobilefieldwork.ui.work.notice.view.activity.NoticeDetailActivity;
import stubserver.StubServer;

/**
 * After login, a JPush custom message broadcast as the JPush service sends it reaches the
 * manifest's receiver, posts a notification, and its tap opens the notice the message names,
 * also when an earlier notification of the same kind is still posted.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    @Test
    public void pushedNoticeIsNotifiedAndItsTapOpensTheNotice() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.login("zhangsan", "123456");
            Application app = RuntimeEnvironment.getApplication();
            for (Class<?> c : new Class<?>[]{BDPushReceiver.class, HwPushMessageReceiver.class, JPushReceiver.class, MiPushMessageReceiver.class}) {
                // getReceiverInfo throws NameNotFoundException for a receiver the manifest does
                // not declare, so this loop fails the test if any of the four is missing.
                app.getPackageManager().getReceiverInfo(new ComponentName(app, c), 0);
            }
            // Both notices have type 5 and differ only in fkId, so only the fkId can tell their
            // taps apart.
            for (String[] notice : new String[][]{{"您有一条新公告", "501"}, {"放假公告", "502"}}) {
                app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                        .putExtra("cn.jpush.android.TITLE", notice[0])
                        .putExtra("cn.jpush.android.MESSAGE", "公告")
                        .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"5\",\"fkId\":\"" + notice[1] + "\"}"));
                // The broadcast is delivered on the main looper, and idle runs the receiver before
                // the next one is sent.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(2); // a notification's id is the time it was posted, in milliseconds
            }

            // Two notices of one kind: the second one's tap opens its own notice, not the first one's.
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            // Two posted notifications show that the second did not replace the first.
            assertEquals(2, posted.size());
            // The sent title is expected as the notification's text, which is how the second
            // notice is picked out.
            Notification second = posted.stream().filter(n -> "放假公告".equals(
                    n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())).findFirst().get();
            // The notification must name a channel the manager knows.
            assertNotNull(manager.getNotificationChannel(second.getChannelId()));

            second.contentIntent.send();
            // The PendingIntent starts its activity from the application, so the started intent is
            // read from the application's shadow.
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertEquals(NoticeDetailActivity.class.getName(), tap.getComponent().getClassName());
            Activity notice = Robolectric.buildActivity(NoticeDetailActivity.class, tap).setup().get();
            StringBuilder shown = new StringBuilder();
            AppRun.waitFor(() -> {
                // The builder is cleared on each poll, so texts from an earlier poll do not
                // satisfy the check.
                shown.setLength(0);
                AppRun.collectTexts(notice.getWindow().getDecorView(), shown);
                return shown.toString().contains("春节放假通知");
            });
        } finally {
            server.stop();
        }
    }

    @Test
    public void anH5NoticePushOpensTheNotice() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            AppRun.login("zhangsan", "123456");
            Application app = RuntimeEnvironment.getApplication();
            app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                    .putExtra("cn.jpush.android.TITLE", "放假公告")
                    .putExtra("cn.jpush.android.MESSAGE", "公告")
                    .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"5_2\",\"fkId\":\"502\"}"));
            shadowOf(Looper.getMainLooper()).idle();

            // Only one notification is posted in this test, so get(0) is the one just sent.
            shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
            assertEquals(NoticeDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
