/*
 * Groups stored user data behind static calls. The login answer and the IM token are kept in the
 * "app_config" PrefsStore. Saving a login answer goes through AppConfigClient, and signing out
 * goes through SessionUtils. clearLoginInfo removes only the token key itself; anything more is up
 * to SessionUtils.clearSession.
 */
package unnamed;

import android.content.Context;

import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.mobilefieldwork.utils.SessionUtils;

import app.util2.CacheHelper;
import storage.PrefsStore;

/**
 * The signed-in user's stored data: the login answer the app keeps (AppConfigClient's store),
 * the IM token, and the caches cleared when the server changes.
 */
public class CacheUtils {
    private static final String CONFIG_NAME = "app_config";
    private static final String LOGIN_DATA_KEY = "login_data";
    private static final String TOKEN_KEY = "im_token";

    public static String getCacheJson(Context context) {
        // Returns an empty string when no login answer is stored.
        return new PrefsStore(CONFIG_NAME).getString(LOGIN_DATA_KEY, "");
    }

    /** Stores a changed login answer; the user and menus are read again from it. */
    public static void saveCacheJson(Context context, String json) {
        AppConfigClient.getInstanceLazy().saveLoginData(json);
    }

    public static void saveToken(Context context, String token) {
        new PrefsStore(CONFIG_NAME).putString(TOKEN_KEY, token);
    }

    /** Signs out and forgets the IM token. */
    public static void clearLoginInfo(Context context) {
        new PrefsStore(CONFIG_NAME).remove(TOKEN_KEY);
        SessionUtils.clearSession(context);
    }

    /** Drops what is kept in memory and the files in the cache folder. */
    public static void clearCache(Context context) {
        CacheHelper.clear();
        // listFiles returns null when the folder cannot be read, hence the check. Only direct
        // children are deleted: a non-empty folder stays because File.delete does not recurse, and
        // a failed delete is not reported.
        java.io.File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (java.io.File file : files) {
                file.delete();
            }
        }
    }
}
