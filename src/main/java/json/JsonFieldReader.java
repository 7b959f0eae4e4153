/*
 * A single static helper, so callers need no null check on the object before reading a field.
 */
package json;

import org.json.JSONObject;

/**
 * Reads one field of a JSON object as text: "" where the object or the field is missing.
 */
public class JsonFieldReader {
    public static String getString(JSONObject json, String key) {
        // optString also returns numbers and booleans as their text, for example 5 as "5".
        return json == null ? "" : json.optString(key);
    }
}
