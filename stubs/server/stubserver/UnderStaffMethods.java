// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.util.LinkedHashMap;
import java.util.Map;

/** Subordinates: a staff member's last sign-in time (recorded by login). */
final class UnderStaffMethods {
    static void register(Map<String, Handler> m) {
        m.put("getUserLoginRecord", UnderStaffMethods::loginRecord);
    }

    private static Object loginRecord(Map<String, Object> p, Store s) {
        Map<String, Object> u = s.userById(str(p, "userId"));
        if (u == null) throw new Fail("-1", "no such user");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("loginTime", str(u, "loginTime"));
        return r;
    }
}
