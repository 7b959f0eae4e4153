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
}
