// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Daily reports (by user and date, with a superior's feedback) and weekly plans (by user and week). */
final class ReportsMethods {
    private static final String[] DAILY = {"dailyProjectId", "dailyProjectName", "dailyDate", "finishDate",
            "finishState", "dailyText", "dailySummary"};
    private static final String[] WEEK = {"title", "planText", "summary", "finishDate", "toUserId", "date"};

    static void register(Map<String, Handler> m) {
        m.put("workDailyList", ReportsMethods::dailyList);
        m.put("workDailyAdd", ReportsMethods::dailyAdd);
        m.put("workDailyDel", (p, s) -> gone(s.delete("dailies", str(p, "dailyId"))));
        m.put("workDailyAddFeedback", (p, s) -> s.add("dailyFeedbacks", feedback(p, s, "dailyUserId", "date")));
        m.put("workDailyProjectList", (p, s) -> s.list("dailyProjects"));
        m.put("getLeaderPlanList", ReportsMethods::weekList);
        m.put("addLeaderPlanProject", ReportsMethods::weekAdd);
        m.put("deleteProject", (p, s) -> gone(s.delete("weekPlans", str(p, "leaderProjectId"))));
        m.put("replyLeaderPlan", (p, s) -> s.add("weekFeedbacks", feedback(p, s, "toReplyUserId", "id")));
    }

    private static Object gone(boolean deleted) {
        if (!deleted) throw new Fail("-1", "no such record");
        return "";
    }

    private static String userId(Map<String, Object> p, Store s) {
        String u = str(p, "userId");
        return u.isEmpty() ? s.currentUserId : u;
    }

    private static Object dailyList(Map<String, Object> p, Store s) {
        String user = userId(p, s);
        LocalDate day = LocalDate.parse(str(p, "date"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("todayDaily", dailies(s, user, day.toString()));
        r.put("tomorrowDaily", dailies(s, user, day.plusDays(1).toString()));
        r.put("feekbackList", matching(s.list("dailyFeedbacks"), "dailyUserId", user, "date", day.toString()));
        return r;
    }

    private static List<Map<String, Object>> dailies(Store s, String user, String date) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : matching(s.list("dailies"), "userId", user, "dailyDate", date)) {
            Map<String, Object> c = new LinkedHashMap<>(d);
            c.put("dailyId", d.get("id"));
            out.add(c);
        }
        return out;
    }

    private static Object dailyAdd(Map<String, Object> p, Store s) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : DAILY) r.put(k, str(p, k));
        if (str(r, "dailyDate").isEmpty()) throw new Fail("-1", "dailyDate required");
        String id = str(p, "dailyId");
        if (id.isEmpty()) {
            r.put("userId", s.currentUserId);
            return s.add("dailies", r);
        }
        Map<String, Object> d = s.update("dailies", id, r);
        if (d == null) throw new Fail("-1", "no such daily");
        return d;
    }

    /** A feedback by the signed-in user about the subject user's item on a date / plan id. */
    private static Map<String, Object> feedback(Map<String, Object> p, Store s, String userKey, String onKey) {
        Map<String, Object> u = s.currentUser();
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("dailyUserId", str(p, userKey));
        f.put(onKey.equals("date") ? "date" : "planId", str(p, onKey));
        f.put("content", str(p, "content"));
        f.put("inputDate", Store.now());
        f.put("userName", u == null ? "" : str(u, "userName"));
        f.put("userPhoto", u == null ? "" : str(u, "imageUrl"));
        return f;
    }

    private static Object weekList(Map<String, Object> p, Store s) {
        String user = userId(p, s);
        LocalDate start = LocalDate.parse(str(p, "date")).with(DayOfWeek.MONDAY);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("startDate", start.toString());
        r.put("endDate", start.plusDays(6).toString());
        r.put("leaderPlanId", user + "_" + start);
        r.put("projectList", week(s, user, start));
        r.put("nextProjectList", week(s, user, start.plusWeeks(1)));
        r.put("feekbackList", matching(s.list("weekFeedbacks"), "planId", user + "_" + start, null, null));
        return r;
    }

    private static List<Map<String, Object>> week(Store s, String user, LocalDate monday) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : matching(s.list("weekPlans"), "userId", user, null, null)) {
            LocalDate d = LocalDate.parse(str(w, "date"));
            if (!d.isBefore(monday) && d.isBefore(monday.plusWeeks(1))) {
                Map<String, Object> c = new LinkedHashMap<>(w);
                c.put("leaderProjectId", w.get("id"));
                out.add(c);
            }
        }
        return out;
    }

    private static Object weekAdd(Map<String, Object> p, Store s) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : WEEK) if (!str(p, k).isEmpty()) r.put(k, str(p, k));
        String id = str(p, "leaderProjectId");
        if (id.isEmpty()) {
            if (!r.containsKey("date")) throw new Fail("-1", "date required");
            r.put("userId", s.currentUserId);
            return s.add("weekPlans", r);
        }
        Map<String, Object> w = s.update("weekPlans", id, r);
        if (w == null) throw new Fail("-1", "no such plan");
        return w;
    }

    private static List<Map<String, Object>> matching(List<Map<String, Object>> list, String k1, String v1, String k2, String v2) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : list)
            if (str(r, k1).equals(v1) && (k2 == null || str(r, k2).equals(v2))) out.add(r);
        return out;
    }
}
