/*
 * Wraps one shared Gson instance with conversions that never throw. Both parse methods first check
 * that the text is a JSON object. Any failure is logged and turned into a null result, so callers
 * only need a null check.
 */
package app.util2;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import log.AppLogger;

import org.json.JSONObject;

/**
 * Gson工具类
 */
public class GsonUtils {
    public static Gson gson = new Gson();

    public static <T> T fromJson(String jsonString, Class<T> pojo) {
        try {
            if (!isJson(jsonString)) {
                return null;
            }

            return gson.fromJson(jsonString, pojo);
        } catch (Exception e) {
            AppLogger.error("from json is error.");
        }

        return null;
    }

    /**
     * Used with a TypeToken type for generic wrappers such as RsBaseField, which a plain Class
     * cannot describe.
     */
    public static <T> T fromJsonWithType(String jsonString, Type type) {
        try {
            if (!isJson(jsonString)) {
                return null;
            }

            return gson.fromJson(jsonString, type);
        } catch (Exception e) {
            AppLogger.error("from json is error.");
        }

        return null;
    }

    /**
     * Null or empty text returns false, and so does anything org.json will not accept as an
     * object; for example a top-level array like [1,2] fails, so neither parse method can read it.
     */
    public static boolean isJson(String jsonString) {
        boolean isJson = !TextUtils.isEmpty(jsonString);

        if (isJson) {
            try {
                new JSONObject(jsonString);
            } catch (Exception e) {
                AppLogger.error("It is not a json.");
                return false;
            }
        }

        return isJson;
    }

    /**
     * A null input gives null rather than the text null that Gson would otherwise write.
     */
    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }

        return gson.toJson(obj);
    }
}
