package com.dorlevik.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import log.AppLogger;

/**
 * JPush's broadcast receiver base: subclasses handle the cn.jpush.android.intent.* actions after
 * this logs the arrival.
 */
public class JPushReceiverBase extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.log("JPushReceiverBase", "action = " + intent.getAction());
    }
}
