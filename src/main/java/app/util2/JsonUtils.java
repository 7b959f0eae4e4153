package app.util2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers that never throw: a failed put is skipped, text that is no JSON object reads as
 * an empty object.
 */
public class JsonUtils {
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a non-finite number: the key is left out
        }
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

    public static JSONObject parse(String text) {
        return toJsonObject(text);
    }
}
