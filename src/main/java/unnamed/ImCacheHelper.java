/*
 * Stores push data in the private "im_push_cache" preferences. Writes use apply, so they are
 * committed asynchronously. clearCache removes every key at once, the token included.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlevik.mobilefieldwork.push.bean.PushDataBean;

import com.google.gson.Gson;

/**
 * Keeps what the push services hand over until the app reads it: the device token, the last
 * parsed push and the last pass-through message of each service.
 */
public class ImCacheHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("im_push_cache", Context.MODE_PRIVATE);
    }

    public static void cacheToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    public static String getToken(Context context) {
        // Returns null when no token has been cached or after clearCache.
        return prefs(context).getString("token", null);
    }

    public static void cachePushData(Context context, PushDataBean pushData) {
        // The push is kept as its Gson JSON, and each call replaces the previous one.
        prefs(context).edit().putString("push_data", new Gson().toJson(pushData)).apply();
    }

    public static void cachePushMessage(Context context, String source, String message) {
        // Each source gets its own key; for example, source "a" is kept under "push_message_a", so
        // one service's message never replaces another's.
        prefs(context).edit().putString("push_message_" + source, message).apply();
    }

    public static void clearCache(Context context) {
        prefs(context).edit().clear().apply();
    }
}
