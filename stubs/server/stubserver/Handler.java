// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import java.util.Map;

/** One server method: gets the merged request params and the shared store, returns the result
 *  (any Gson-serialisable object) or a {@link Fail} (returned or thrown) for an error answer. */
@FunctionalInterface
public interface Handler {
    Object handle(Map<String, Object> params, Store store);

    /** First non-blank value among the given keys, as a string ("" when none). */
    static String str(Map<String, Object> params, String... keys) {
        for (String k : keys) {
            Object v = params.get(k);
            if (v instanceof Double d && d == Math.rint(d) && !d.isInfinite()) v = d.longValue();
            if (v != null && !(v instanceof Map) && !(v instanceof Iterable) && !v.toString().isBlank()) return v.toString();
        }
        return "";
    }
}
