// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Attendance: each user's days in "attendDays" (seed rows may give daysAgo instead of work_day),
 *  with check-in/out times and status codes 1 normal, 2 late, 4 early. */
final class AttendMethods {
    static void register(Map<String, Handler> m) {
        m.put("getRecentKqList", AttendMethods::recentKqList);
    }

    private static String text(String status) {
        return switch (status) {
            case "2" -> "迟到";
            case "4" -> "早退";
            default -> "正常";
        };
    }

    /** Every day from startDate to endDate (yyyy-MM-dd), newest first: the records of userId (default the signed-in user),
     *  or status "0" (nothing recorded). */
    private static Object recentKqList(Map<String, Object> p, Store s) {
        Map<String, Object> u = str(p, "userId").isEmpty() ? s.currentUser() : s.userById(str(p, "userId"));
        if (u == null) throw new Fail("-98", "not signed in");
        Map<String, Map<String, Object>> byDay = new LinkedHashMap<>();
        for (Map<String, Object> d : s.list("attendDays")) {
            if (!str(u, "userId").equals(str(d, "userId"))) continue;
            String day = str(d, "work_day");
            byDay.put(day.isEmpty() ? LocalDate.now().minusDays(Long.parseLong(str(d, "daysAgo"))).toString() : day, d);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        LocalDate start = LocalDate.parse(str(p, "startDate"));
        for (LocalDate day = LocalDate.parse(str(p, "endDate")); !day.isBefore(start); day = day.minusDays(1)) {
            Map<String, Object> d = byDay.getOrDefault(day.toString(), Map.of());
            Map<String, Object> r = new LinkedHashMap<>(d);
            r.remove("daysAgo");
            r.put("work_day", day.toString());
            r.put("timeNum", "1");
            boolean normal = true;
            for (String k : new String[] {"sb", "xb"}) {
                if (str(d, k + "_time").isEmpty()) continue;
                String status = str(d, k + "_status1");
                r.put(k + "Status1", text(status));
                normal &= "1".equals(status);
            }
            String total = d.isEmpty() ? "0" : normal ? "1" : "3";
            r.put("kq_status", total);
            r.put("kq_status_total", total);
            out.add(r);
        }
        return out;
    }
}
