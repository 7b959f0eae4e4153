package app.util2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory for the life of the process.
 */
public class CacheHelper {
    private static final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static void clear() {
        cache.clear();
    }

    /** A null value removes the key. */
    public static void put(String key, Object value) {
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }

    public static void save(String key, Object value) {
        put(key, value);
    }

    public static Object get(String key) {
        return cache.get(key);
    }

    public static void remove(String key) {
        cache.remove(key);
    }
}
