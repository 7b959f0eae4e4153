/*
 * Keeps the latest push token in one shared instance. setToken only stores it, and each new call
 * replaces the old token. register() passes the stored token to V2TIMManager. The token stays
 * stored afterwards, so a later call sends it again.
 */
package unnamed;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;

/**
 * Hands the push service's device token to the IM service, so that messages arriving while the app
 * is closed come as pushes. The token can arrive before the IM sign-in: register() then waits and
 * is called again after it.
 */
public class PushRegisterManager {
    private static final PushRegisterManager INSTANCE = new PushRegisterManager();
    private String token;

    public static PushRegisterManager getInstance() {
        return INSTANCE;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** True when the token went to the IM service. */
    public boolean register() {
        // Returns false and keeps the token when none is set, when it is empty, or when the IM
        // user is not logged in yet.
        if (token == null || token.isEmpty() || !TUILogin.isUserLogined()) {
            return false;
        }
        V2TIMManager.setOfflinePushToken(token);
        return true;
    }
}
