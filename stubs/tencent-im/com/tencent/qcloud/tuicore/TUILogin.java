// Stand-in for Tencent IM's TUICore sign-in (a sign-in and messaging service that cannot be
// reached here): it keeps who is signed in, in memory; any user id with a signature signs in and
// opens that user's store (com.tencent.imsdk.v2.V2TIMManager).
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUILogin {
    private static String loginUser;
    private static Context appContext;
    private static final List<TUILoginListener> listeners = new CopyOnWriteArrayList<>();

    public static void addLoginListener(TUILoginListener listener) {
        listeners.add(listener);
    }

    /** The service's side: the account signed in on another device, so this device's session ends
     *  and the listeners hear onKickedOffline. */
    public static void loginElsewhere(String userId) {
        if (userId == null || !userId.equals(loginUser)) return;
        loginUser = null;
        for (TUILoginListener l : listeners) l.onKickedOffline();
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        appContext = context.getApplicationContext();
        // Any non-empty user id and signature are accepted here, and sdkAppId is ignored. The
        // callback runs synchronously; the SDK checks the signature with the IM service and
        // answers later.
        boolean ok = userId != null && !userId.isEmpty() && userSig != null && !userSig.isEmpty();
        if (ok) {
            loginUser = userId;
            com.tencent.imsdk.v2.V2TIMManager.openDatabase(appContext, userId);
        }
        if (callback == null) return;
        if (ok) callback.onSuccess();
        else callback.onError(6017, "invalid user id or signature");
    }

    public static String getLoginUser() {
        return loginUser;
    }

    public static boolean isUserLogined() {
        return loginUser != null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void logout(TUICallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
