// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** CRM schedule items (remind, remark, call, affair, visit, email) by type, day, handler and state,
 *  with their related customer/contact/business; visits are the items of type 5. */
final class ScheduleMethods {
    static final String ITEMS = "scheduleItems";

    static void register(Map<String, Handler> m) {
        for (String save : List.of("scheduleSave", "scheduleEndTime", "scheduleRemindResult", "scheduleRemindState",
                "scheduleResult", "scheduleResultState", "scheduleState"))
            m.put(save, ScheduleMethods::save);
        m.put("customerFeedback", (p, s) -> { // the calendar tells feedback from reminds by foreignType 1
            Map<String, Object> r = new LinkedHashMap<>(p);
            r.put("foreignType", "1");
            return save(r, s);
        });
        m.put("scheduleHome", ScheduleMethods::home);
        m.put("getScheduleInfo", (p, s) -> need(s, str(p, "scheduleId")));
        m.put("delScheduleInfo", (p, s) -> {
            s.delete(ITEMS, str(need(s, str(p, "scheduleId")), "id"));
            return "";
        });
        m.put("getMyVisitList", ScheduleMethods::visits);
        m.put("getCustomerWithMap", ScheduleMethods::locate);
    }

    private static Map<String, Object> need(Store s, String id) {
        Map<String, Object> r = Store.find(s.list(ITEMS), "scheduleId", id);
        if (r == null || id.isEmpty()) throw new Fail("-1", "no such schedule " + id);
        return r;
    }

    /** Adds the item (no scheduleId) or replaces the sent fields of the one with that id. */
    private static Object save(Map<String, Object> p, Store s) {
        if (str(p, "startTime").isEmpty()) throw new Fail("-1", "startTime required");
        Map<String, Object> r = new LinkedHashMap<>(p);
        r.keySet().removeAll(List.of("method", "data", "_files", "id"));
        String id = str(p, "scheduleId");
        if (id.isEmpty()) {
            r.put("creatorId", s.currentUserId);
            Map<String, Object> added = s.add(ITEMS, r);
            added.put("scheduleId", added.get("id"));
            return added;
        }
        Map<String, Object> old = need(s, id);
        old.putAll(r);
        return old;
    }

    /** Every day of searchDate's month, each with the user's items on it: one-day items starting that
     *  day, and items running over several days that cover it. */
    private static Object home(Map<String, Object> p, Store s) {
        LocalDate first = LocalDate.parse(str(p, "searchDate")).withDayOfMonth(1);
        List<Map<String, Object>> days = new ArrayList<>();
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            List<Map<String, Object>> cross = new ArrayList<>(), single = new ArrayList<>();
            for (Map<String, Object> r : s.list(ITEMS)) {
                if (!mine(s, r)) continue;
                String start = day(str(r, "startTime")), end = day(str(r, "endTime"));
                if (end.isEmpty() || end.equals(start)) {
                    if (start.equals(d.toString())) single.add(r);
                } else if (start.compareTo(d.toString()) <= 0 && end.compareTo(d.toString()) >= 0) {
                    cross.add(r);
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("searchDate", d.toString());
            bean.put("kuaTianList", cross);
            bean.put("unKuaTianList", single);
            days.add(bean);
        }
        return days;
    }

    private static boolean mine(Store s, Map<String, Object> r) {
        Map<String, Object> u = s.currentUser();
        return str(r, "creatorId").equals(s.currentUserId) || (u != null && str(r, "handlerId").equals(str(u, "staffId")));
    }

    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    /** The visits (type 5) of the user ("isSubordinate" 1: of the others), optionally of one
     *  customer / business / contact, newest first, paged. */
    private static Object visits(Map<String, Object> p, Store s) {
        boolean others = "1".equals(str(p, "isSubordinate"));
        String[][] by = {{"1", str(p, "customerId")}, {"3", str(p, "businessId")}, {"2", str(p, "contacterId")}};
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.list(ITEMS)) {
            if (!"5".equals(str(r, "scheduleType")) || mine(s, r) == others) continue;
            boolean keep = true;
            for (String[] b : by) if (!b[1].isEmpty() && !b[1].equals(relate(r, b[0], "relateDataId"))) keep = false;
            if (!keep) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("scheduleId", r.get("scheduleId"));
            v.put("customerName", relate(r, "1", "relateDataName"));
            v.put("contacterName", relate(r, "2", "relateDataName"));
            v.put("nowPhase", relate(r, "3", "char2"));
            v.put("visitType", str(r, "visitType"));
            v.put("visitTime", str(r, "startTime"));
            out.add(v);
        }
        out.sort((a, b) -> str(b, "visitTime").compareTo(str(a, "visitTime")));
        return CrmMethods.page(p, out);
    }

    @SuppressWarnings("unchecked")
    private static String relate(Map<String, Object> item, String type, String field) {
        if (item.get("relateList") instanceof List<?> list)
            for (Object o : list) if (o instanceof Map<?, ?> m && type.equals(str((Map<String, Object>) m, "relateType")))
                return str((Map<String, Object>) m, field);
        return "";
    }

    /** The customer with its distance from the sent position and its visit count and latest visit. */
    private static Object locate(Map<String, Object> p, Store s) {
        String id = str(p, "customerId");
        Map<String, Object> c = Store.find(s.list(CrmMethods.CUS), "customerId", id);
        if (c == null || id.isEmpty()) throw new Fail("-1", "no such customer " + id);
        Map<String, Object> r = new LinkedHashMap<>(c);
        if (!str(c, "latitude").isEmpty() && !str(p, "latitude").isEmpty())
            r.put("distance", String.valueOf(Math.round(CrmMethods.metres(Double.parseDouble(str(p, "latitude")), Double.parseDouble(str(p, "longitude")),
                    Double.parseDouble(str(c, "latitude")), Double.parseDouble(str(c, "longitude"))))));
        int count = 0;
        String latest = "";
        for (Map<String, Object> v : s.list(ITEMS))
            if ("5".equals(str(v, "scheduleType")) && id.equals(relate(v, "1", "relateDataId"))) {
                count++;
                if (str(v, "startTime").compareTo(latest) > 0) latest = str(v, "startTime");
            }
        r.put("visitCount", String.valueOf(count));
        r.put("latelyVisitTime", latest);
        return r;
    }
}
