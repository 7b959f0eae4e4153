// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Patrol tasks ("patrolTasks": each with its check-item groups taskItem[].taskItemList[]), their
 *  filled values, photos and report state. patrolStatus: 1 not started, 2 in progress, 3 done,
 *  4 reported; schedule is the percent of items filled. */
final class PatrolMethods {
    private static final String TASKS = "patrolTasks";

    static void register(Map<String, Handler> m) {
        m.put("getPatrolTaskTitleList", (p, s) -> page(p, s, false));
        m.put("getPatrolTaskTitleResultList", (p, s) -> page(p, s, true));
        m.put("getPatrolTaskTitleInfo", PatrolMethods::info);
        m.put("editPatrolTaskTitleInfo", PatrolMethods::edit);
        m.put("updateReportState", PatrolMethods::report);
    }

    /** Tasks of the user (the picked subordinate, else the caller): open ones to fill in, or those
     *  with results; one page, rows without their items. */
    private static Object page(Map<String, Object> p, Store s, boolean results) {
        String user = str(p, "subUserId").isEmpty() ? s.currentUserId : str(p, "subUserId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : s.list(TASKS)) {
            int status = Integer.parseInt(str(t, "patrolStatus"));
            if (!inspectors(t).contains(user) && !user.equals(str(t, "schemeLeaderId"))) continue;
            if (results ? status < 2 : status == 4) continue;
            Map<String, Object> row = new LinkedHashMap<>(t);
            row.remove("taskItem");
            row.remove("inspectorIds");
            rows.add(row);
        }
        int page = Math.max(1, parse(str(p, "page"), 1)), size = Math.max(1, parse(str(p, "pageSize"), 20));
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static Object info(Map<String, Object> p, Store s) {
        Map<String, Object> t = task(s, str(p, "taskTitleId"));
        Map<String, Object> r = new LinkedHashMap<>(t);
        r.remove("inspectorIds");
        r.put("isInspectionOfficer", inspectors(t).contains(s.currentUserId) ? "1" : "0");
        return r;
    }

    /** paramArray: the edited items (a JSON array, or its text) by taskItemId. */
    private static Object edit(Map<String, Object> p, Store s) {
        Map<String, Object> t = task(s, str(p, "taskTitleId"));
        if (!inspectors(t).contains(s.currentUserId)) throw new Fail("-1", "not an inspector of this task");
        Object raw = p.get("paramArray");
        List<Map<String, Object>> edits = raw instanceof String text
                ? StubServer.GSON.fromJson(text, new TypeToken<List<Map<String, Object>>>() {}.getType())
                : (List<Map<String, Object>>) raw;
        for (Map<String, Object> e : edits == null ? List.<Map<String, Object>>of() : edits) {
            Map<String, Object> item = null;
            for (Map<String, Object> it : items(t)) if (str(it, "taskItemId").equals(str(e, "taskItemId"))) item = it;
            if (item == null) throw new Fail("-1", "unknown item " + str(e, "taskItemId"));
            for (String k : new String[] {"patrolResult", "remark", "filePath"}) if (e.containsKey(k)) item.put(k, e.get(k));
            item.put("operator", s.currentUserId);
            item.put("operateTime", Store.now());
        }
        t.put("operateDate", Store.now());
        int done = 0;
        for (Map<String, Object> it : items(t)) if (!str(it, "operateTime").isEmpty()) done++;
        int schedule = items(t).isEmpty() ? 0 : done * 100 / items(t).size();
        t.put("schedule", String.valueOf(schedule));
        if (!"4".equals(str(t, "patrolStatus"))) t.put("patrolStatus", schedule == 100 ? "3" : done > 0 ? "2" : "1");
        if ("1".equals(str(p, "sign"))) report(p, s);
        return "";
    }

    /** sign "1" reports a finished task; its leader or inspectors only. */
    private static Object report(Map<String, Object> p, Store s) {
        Map<String, Object> t = task(s, str(p, "taskTitleId"));
        if (!"1".equals(str(p, "sign"))) return "";
        if (!"100".equals(str(t, "schedule"))) throw new Fail("-1", "task not finished");
        t.put("patrolStatus", "4");
        t.put("portalDate", Store.now());
        return "";
    }

    private static Map<String, Object> task(Store s, String id) {
        Map<String, Object> t = Store.find(s.list(TASKS), "taskTitleId", id);
        if (t == null) throw new Fail("-1", "unknown task " + id);
        return t;
    }

    @SuppressWarnings("unchecked")
    private static List<String> inspectors(Map<String, Object> t) {
        return (List<String>) t.getOrDefault("inspectorIds", List.of());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> t) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> g : (List<Map<String, Object>>) t.getOrDefault("taskItem", List.of()))
            all.addAll((List<Map<String, Object>>) g.getOrDefault("taskItemList", List.of()));
        return all;
    }

    private static int parse(String v, int dflt) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
