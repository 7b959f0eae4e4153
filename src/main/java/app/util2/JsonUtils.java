package app.util2;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers that never throw: a failed put is skipped, text that is no JSON object reads as
 * an empty object. Beans go to and from JSON text through Gson.
 */
public class JsonUtils {
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a non-finite number: the key is left out
        }
    }

    public static void putValue(JSONObject json, String key, Object value) {
        put(json, key, value);
    }

    public static void putString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static void putJsonValue(JSONObject json, String key, Object value) {
        put(json, key, value);
    }

    public static JSONObject toJsonObject(String text) {
        if (text == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** A bean (or JSON text) as a JSONObject, through its Gson form. */
    public static JSONObject toJsonObject(Object bean) {
        return toJsonObject(bean instanceof String ? (String) bean : GsonUtils.toJson(bean));
    }

    public static JSONObject parse(String text) {
        return toJsonObject(text);
    }

    public static JSONObject parseJson(String text) {
        return toJsonObject(text);
    }

    public static JSONObject parseObject(String text) {
        return toJsonObject(text);
    }

    public static JSONObject parseJsonObject(String text) {
        return toJsonObject(text);
    }

    /** Null when the text is no JSON object of that type. */
    public static <T> T fromJson(String text, Type type) {
        return GsonUtils.fromJsonWithType(text, type);
    }

    public static String toJson(Object obj) {
        return GsonUtils.toJson(obj);
    }

    public static String toJsonString(Object obj) {
        return GsonUtils.toJson(obj);
    }
}
