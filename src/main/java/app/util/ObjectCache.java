/*
 * Process-wide store of objects by string name, backed by a ConcurrentHashMap that any code can
 * read or clear.
 */
package app.util;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectCache
{
    public static Map<String, Object> cache = new ConcurrentHashMap<>();

    public static void clear()
    {
        cache.clear();
    }

    @Nullable
    public static Object get(String name)
    {
        if(null == name)
            return null;

        Object value = cache.get(name);

        return value;
    }

    @Nullable
    public static Object remove(String name)
    {
        if(null == name)
            return null;

        return cache.remove(name);
    }

    public static void put(String name, Object value)
    {
        // A null name or value is ignored rather than stored, because ConcurrentHashMap throws on
        // either. get and remove likewise return null for a null name.
        if(null != name && null != value)
            cache.put(name, value);
    }
}
