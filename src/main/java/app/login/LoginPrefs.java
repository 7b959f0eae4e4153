/*
 * Reads and clears the login record kept in the private "wqb_login" SharedPreferences file. The
 * stored login data and password are decrypted through DesCipher. Reads use the application
 * context from AppGlobal, and any decryption error is logged and turned into an empty string.
 * logout signs out of TUILogin, sets the app state to 0, and clears the org tree cache, these
 * preferences and the app config. It then cancels all notifications.
 */
package app.login;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.filedownload.DesCipher;

import app.util.AppGlobal;
import app.util.AppState;

import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import log.AppLogger;

import orgtree.OrgTreeCache;

/**
 * SharedPreferences文件操作
 */
public class LoginPrefs {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("wqb_login", Context.MODE_PRIVATE);
    }

    /**
     * 清除登录信息
     *
     * @param context 上下文
     */
    public static void clearLoginData(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // clear removes every key in this file, not only the login entries; apply writes in the
        // background.
        prefs.edit().clear().apply();
    }

    /**
     * 获取登录信息
     */
    public static String getLoginData() {
        SharedPreferences prefs = getPrefs(AppGlobal.getInstance().getContext());
        String json = prefs.getString("login", "");
        try {
            // A missing or empty value skips decryption and yields "".
            if (!TextUtils.isEmpty(json)) {
                String decStr = DesCipher.decrypt(json);
                return decStr;
            }
        } catch (Exception e) {
            AppLogger.errorWithThrowable("getLoginData is error.", e);
        }
        return "";
    }

    public static String getLoginPwd() {
        SharedPreferences prefs = getPrefs(AppGlobal.getInstance().getContext());
        String json = prefs.getString("login_pwd", "");
        // No emptiness check here: an absent password is passed to decrypt as "", and any
        // exception it throws also ends in "".
        try {
            String decStr = DesCipher.decrypt(json);
            return decStr;
        } catch (Exception e) {
            AppLogger.errorWithThrowable("getLoginData is error.", e);
        }
        return "";
    }

    /**
     * 获得登录的时间值
     */
    public static long getLoginTime() {
        SharedPreferences prefs = getPrefs(AppGlobal.getInstance().getContext());
        // Returns 0 when no login time has been stored.
        return prefs.getLong("login_time", 0);
    }

    /**
     * 退出登录
     */
    public static void logout() {
        Context ct = AppGlobal.getInstance().getContext();

        // A null callback means the sign-out result is not observed, and the local cleanup below
        // runs regardless.
        TUILogin.logout((TUICallback) null);

        AppState.set(ct, 0);
        // 退出登录时，清空缓存
        OrgTreeCache.clear();
        LoginPrefs.clearLoginData(ct);
        AppConfigClient.AppConfigInstance.getInstanceLazy().clear();

        //取消所有通知
        NotificationManager m = (NotificationManager) ct.getSystemService(Context.NOTIFICATION_SERVICE);
        if (m != null) {
            m.cancelAll();
        }

    }
}
