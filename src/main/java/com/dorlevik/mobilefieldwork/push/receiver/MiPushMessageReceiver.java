/*
 * Handles Xiaomi push callbacks. Notification arrivals and taps are only logged, and pass-through
 * message contents are cached as text. A successful register result hands the regId to the cache
 * and to PushRegisterManager. Each register-result callback also sets the user's alias on the
 * Xiaomi server whenever one is stored.
 */
package com.dorlevik.mobilefieldwork.push.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.ImCacheHelper;
import unnamed.ImManager;
import log.AppLogger;
import unnamed.PushRegisterManager;

public class MiPushMessageReceiver extends PushMessageReceiver {

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        // A new formatter is made on each call, and the text it produces is used only in log
        // lines.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd hh:mm:ss");
        return sdf.format(new Date());
    }

    @Override
    public void onNotificationMessageArrived(Context context,
                                             MiPushMessage message) {
        AppLogger.log("onNotificationMessageArrived is called. "
                + message.toString());

        AppLogger.log(
                getSimpleDate() + " " + message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context,
                                             MiPushMessage message) {
        AppLogger.log(
                "onNotificationMessageClicked is called. " + message.toString());
    }

    @Override
    public void onReceivePassThroughMessage(Context context,
                                            MiPushMessage message) {
        AppLogger.log(
                "[onReceivePassThroughMessage] message = " + message.toString());
        ImCacheHelper.cachePushMessage(context, "MiPush", message.getContent());
    }

    @Override
    public void onReceiveRegisterResult(Context context,
                                        MiPushCommandMessage message) {
        AppLogger.log(
                "onReceiveRegisterResult is called. " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument, or null when there is none; for a register command it
        // carries the regId.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String logStr = "cmd: " + command + " | arg: " + cmdArg1
                + " | result: " + message.getResultCode()
                + " | reason: " + message.getReason();

        AppLogger.log(logStr);

        if ("register".equals(command)) {
            // Only a result code of 0 goes on to store the regId; any other code is only logged.
            if (message.getResultCode() == 0L) {
                String regId = cmdArg1;

                AppLogger.log("regId: " + regId);
                ImCacheHelper.cacheToken(context, regId);
                PushRegisterManager.getInstance().setToken(regId);
                // setToken comes before register so that the new regId is the one registered.
                PushRegisterManager.getInstance().register();
            }
        }

        // 别名不为空时向小米服务器设置别名
        ImManager manager = ImManager.getInstance(context);
        // Runs for every command and result, even a failed registration, whenever an alias is
        // stored; setAlias is called with null as its third argument.
        String alias = manager.getAlias();
        if (!TextUtils.isEmpty(alias)) {
            AppLogger.log("setAlias: " + alias);
            MiPushClient.setAlias(context, alias, null);
        }
    }
}
