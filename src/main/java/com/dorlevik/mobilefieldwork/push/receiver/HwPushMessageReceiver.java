/*
 * Handles Huawei push callbacks: raw message payloads are cached as text, and a new token is
 * cached and then given to PushRegisterManager, which registers with it.
 */
package com.dorlevik.mobilefieldwork.push.receiver;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import unnamed.ImCacheHelper;
import log.AppLogger;
import unnamed.PushRegisterManager;

public class HwPushMessageReceiver extends PushReceiver {

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // The bytes are decoded with the platform default charset.
        ImCacheHelper.cachePushMessage(context, "HwPush", new String(msg));
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        String belongId = bundle.getString("belongId");
        AppLogger.log("获取token和belongId成功，token = " + token + ",belongId = " + belongId);
        ImCacheHelper.cacheToken(context, token);
        // setToken must come before register so that registration uses the new token.
        PushRegisterManager.getInstance().setToken(token);
        PushRegisterManager.getInstance().register();
    }
}
