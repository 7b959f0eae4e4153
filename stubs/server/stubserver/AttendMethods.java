// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Attendance: each user's days in "attendDays" (seed rows may give daysAgo instead of work_day),
 *  with check-in/out times and status codes 1 normal, 2 late, 4 early; the shift and attendance
 *  points in "attendRules" (a row with the user's userId, else the row without one). */
final class AttendMethods {
    static void register(Map<String, Handler> m) {
        m.put("getRecentKqList", AttendMethods::recentKqList);
        m.put("getKqInitInfo", AttendMethods::kqInitInfo);
        m.put("attendCheckIn", AttendMethods::checkIn);
    }

    private static String text(String status) {
        return switch (status) {
            case "2" -> "迟到";
            case "4" -> "早退";
            default -> "正常";
        };
    }

    private static Map<String, Object> user(Store s) {
        Map<String, Object> u = s.currentUser();
        if (u == null) throw new Fail("-98", "not signed in");
        return u;
    }

    private static String dayOf(Map<String, Object> d) {
        String day = str(d, "work_day");
        return day.isEmpty() ? LocalDate.now().minusDays(Long.parseLong(str(d, "daysAgo"))).toString() : day;
    }

    private static Map<String, Object> rule(Store s, String userId) {
        Map<String, Object> fallback = null;
        for (Map<String, Object> r : s.list("attendRules")) {
            if (userId.equals(str(r, "userId"))) return r;
            if (str(r, "userId").isEmpty()) fallback = r;
        }
        return fallback;
    }

    /** The user's record of today, or null. */
    private static Map<String, Object> today(Store s, String userId) {
        for (Map<String, Object> d : s.list("attendDays")) {
            if (userId.equals(str(d, "userId")) && LocalDate.now().toString().equals(dayOf(d))) return d;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> points(Map<String, Object> rule) {
        Object p = rule.get("points");
        return p instanceof List ? (List<Map<String, Object>>) p : List.of();
    }

    /** Today's shift (one on and one off punch) with what is punched so far, and the points. */
    private static Object kqInitInfo(Map<String, Object> p, Store s) {
        String userId = str(user(s), "userId");
        Map<String, Object> rule = rule(s, userId);
        if (rule == null) throw new Fail("0", "今日无班次");
        Map<String, Object> d = today(s, userId);
        String day = LocalDate.now() + " ";
        Map<String, Object> bc = new LinkedHashMap<>();
        bc.put("bcName", str(rule, "bcName"));
        bc.put("beginTime", str(rule, "beginTime"));
        bc.put("endTime", str(rule, "endTime"));
        bc.put("dkNumType", "2");
        bc.put("p1sbdk", 1);
        bc.put("p1xbdk", 1);
        bc.put("p1SbTime", day + str(rule, "beginTime") + ":00");
        bc.put("p1XbTime", day + str(rule, "endTime") + ":00");
        if (d != null) {
            for (String[] k : new String[][] {{"sb", "sbDkTime", "sbTimeStatus", "sbTimeIsAbnormal"},
                    {"xb", "xbDkTime", "xbTimeStatus", "xbTimeIsAbnormal"}}) {
                if (str(d, k[0] + "_time").isEmpty()) continue;
                String status = str(d, k[0] + "_status1");
                bc.put(k[1], day + str(d, k[0] + "_time") + ":00");
                bc.put(k[2], text(status));
                bc.put(k[3], "1".equals(status) ? "0" : "1");
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("banciInfo", bc);
        out.put("geoLocationList", points(rule));
        return out;
    }

    /** Metres between two coordinates (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A punch at the current time and the given place: refused outside every point's range and
     *  from another device than the day's first punch; the day's first punch is the on-duty one
     *  (late after the shift's begin time), any later one the off-duty one (early before its end). */
    private static Object checkIn(Map<String, Object> p, Store s) {
        String userId = str(user(s), "userId");
        Map<String, Object> rule = rule(s, userId);
        if (rule == null) throw new Fail("0", "今日无班次");
        double lat = Double.parseDouble(str(p, "latitude")), lng = Double.parseDouble(str(p, "longitude"));
        boolean inRange = points(rule).isEmpty();
        for (Map<String, Object> pt : points(rule)) {
            inRange |= distance(lat, lng, Double.parseDouble(str(pt, "latitude")), Double.parseDouble(str(pt, "longitude")))
                    <= Double.parseDouble(str(pt, "effectiveRange"));
        }
        if (!inRange) throw new Fail("0", "不在考勤范围内");
        Map<String, Object> d = today(s, userId);
        if (d != null && !str(d, "imei").isEmpty() && !str(d, "imei").equals(str(p, "imei"))) {
            throw new Fail("0", "请勿切换手机打卡");
        }
        if (d == null) {
            d = s.add("attendDays", Map.of("userId", userId, "work_day", LocalDate.now().toString()));
        }
        String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        boolean on = str(d, "sb_time").isEmpty();
        String k = on ? "sb" : "xb";
        String status = on ? (now.compareTo(str(rule, "beginTime")) <= 0 ? "1" : "2")
                : (now.compareTo(str(rule, "endTime")) >= 0 ? "1" : "4");
        d.put(k + "_time", now);
        d.put(k + "_status1", status);
        d.put(k + "_dk_address", str(p, "address"));
        d.put("imei", str(p, "imei"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "1".equals(status) ? "1" : "2");
        out.put("message", (on ? "上班" : "下班") + "打卡" + text(status) + "，考勤成功");
        out.put("kqTime", on ? "" : now);
        return out;
    }

    /** Every day from startDate to endDate (yyyy-MM-dd), newest first: the records of userId (default the signed-in user),
     *  or status "0" (nothing recorded). */
    private static Object recentKqList(Map<String, Object> p, Store s) {
        Map<String, Object> u = str(p, "userId").isEmpty() ? user(s) : s.userById(str(p, "userId"));
        if (u == null) throw new Fail("-98", "unknown user");
        Map<String, Map<String, Object>> byDay = new LinkedHashMap<>();
        for (Map<String, Object> d : s.list("attendDays")) {
            if (!str(u, "userId").equals(str(d, "userId"))) continue;
            byDay.put(dayOf(d), d);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        LocalDate start = LocalDate.parse(str(p, "startDate"));
        for (LocalDate day = LocalDate.parse(str(p, "endDate")); !day.isBefore(start); day = day.minusDays(1)) {
            Map<String, Object> d = byDay.getOrDefault(day.toString(), Map.of());
            Map<String, Object> r = new LinkedHashMap<>(d);
            r.remove("daysAgo");
            r.remove("imei");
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
