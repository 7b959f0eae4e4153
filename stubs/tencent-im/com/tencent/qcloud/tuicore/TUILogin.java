// Stand-in for Tencent IM's TUICore sign-in (a sign-in and messaging service that cannot be
// reached here): it keeps who is signed in, in memory.
package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    private static String loginUser;

    public static String getLoginUser() {
        return loginUser;
    }

    public static void logout(TUICallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
