// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Shift scheduling: work places ("pbPlace"), shift kinds ("pbBanci"), the staff on the schedule ("pbStaff"), the schedule ("pbMireto": one shift of a staff on a
 *  day, seeded days counted from today by "daysAhead") and swap / day-off requests ("pbAdjust",
 *  approveStatus 0 waiting, 1 approved, 2 rejected). An approved swap gives each of the two their
 *  partner's shift; an approved day off moves the shift to the chosen rest day. */
final class ScheduleAdjustMethods {
    private static final String BANCI = "pbBanci", MIRETO = "pbMireto", ADJUST = "pbAdjust", PLACE = "pbPlace", STAFF = "pbStaff";

    static void register(Map<String, Handler> m) {
        m.put("getMonthCalendarDataIos", ScheduleAdjustMethods::month);
        m.put("toPbMiretoAdjustJspIos", ScheduleAdjustMethods::adjustForm);
        m.put("insertPbMiretoAdjustIos", ScheduleAdjustMethods::insertAdjust);
        m.put("getAllPagePbMiretoAdjustIframeListIos", ScheduleAdjustMethods::ownAdjusts);
        m.put("getAllPagePbMiretoAdjustApproveListIos", ScheduleAdjustMethods::approveList);
        m.put("toApprovePbMiretoAdjustJspIos", (p, s) -> Map.of("pbAdjustView", adjustView(adjust(p, s))));
        m.put("doApprovePbMiretoAdjustIos", ScheduleAdjustMethods::approve);
        m.put("getWorkAdjustPbListIos", ScheduleAdjustMethods::pbList);
        m.put("workAdjustPbInsertIos", ScheduleAdjustMethods::pbInsert);
        m.put("workAdjustQueryIos", ScheduleAdjustMethods::query);
        m.put("getWorkPlaceListIos", (p, s) -> page(p, s.list(PLACE)));
        m.put("saveWorkPlaceIos", (p, s) -> save(p, s, PLACE, "workPlaceId", "workPlaceName", "workPlaceColor"));
        m.put("deleteWorkPlaceIos", (p, s) -> remove(p, s, PLACE, "workPlaceId"));
        m.put("getWorkAdjustBanciListIos", (p, s) -> page(p, s.list(BANCI)));
        m.put("saveWorkAdjustBanciIos", (p, s) -> {
            Map<String, Object> b = save(p, s, BANCI, "bcId", "banciName", "bcColor", "startTime", "endTime", "restTime", "remark", "workPlaceId");
            Map<String, Object> place = Store.find(s.list(PLACE), "workPlaceId", str(b, "workPlaceId"));
            b.put("workPlaceName", place == null ? "" : place.get("workPlaceName"));
            return b;
        });
        m.put("deleteWorkAdjustBanciIos", (p, s) -> remove(p, s, BANCI, "bcId"));
        m.put("getPbStaffManageListIos", (p, s) -> page(p, s.list(STAFF)));
        m.put("addPbStaffManageIos", ScheduleAdjustMethods::addStaff);
        m.put("deletePbStaffManageIos", (p, s) -> remove(p, s, STAFF, "pbStaffManageId"));
        m.put("updatePbMiretoIos", ScheduleAdjustMethods::saveMireto);
        m.put("getPbMiretoStatisticsIos", ScheduleAdjustMethods::statistics);
    }

    /** The page ("page" from 1, "pageSize") of the list. */
    static List<Map<String, Object>> page(Map<String, Object> p, List<Map<String, Object>> all) {
        int page = Math.max(1, Integer.parseInt(str(p, "page").isEmpty() ? "1" : str(p, "page")));
        int size = Integer.parseInt(str(p, "pageSize").isEmpty() ? "20" : str(p, "pageSize"));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Adds the record (no id under idKey) or changes the one with that id; the fields as sent. */
    private static Map<String, Object> save(Map<String, Object> p, Store s, String name, String idKey, String... fields) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : fields) r.put(k, str(p, k));
        if (str(p, idKey).isEmpty()) {
            r = s.add(name, r);
            r.put(idKey, r.get("id"));
            return r;
        }
        Map<String, Object> old = Store.find(s.list(name), idKey, str(p, idKey));
        if (old == null) throw new Fail("-1", "记录不存在");
        old.putAll(r);
        return old;
    }

    private static Object remove(Map<String, Object> p, Store s, String name, String idKey) {
        if (!s.list(name).remove(Store.find(s.list(name), idKey, str(p, idKey)))) throw new Fail("-1", "记录不存在");
        return Map.of();
    }

    /** Puts the staff (by staff id) on the schedule, once. */
    private static Object addStaff(Map<String, Object> p, Store s) {
        Map<String, Object> u = Store.find(s.users, "staffId", str(p, "staffId"));
        if (u == null) throw new Fail("-1", "人员不存在");
        Map<String, Object> r = Store.find(s.list(STAFF), "staffId", str(u, "staffId"));
        if (r != null) return r;
        r = s.add(STAFF, Map.of("staffId", str(u, "staffId"), "userName", str(u, "userName"), "userPhoto", str(u, "imageUrl")));
        r.put("pbStaffManageId", r.get("id"));
        return r;
    }

    /** Adds (no pbId) or changes a staff's shift on miretoDay; a new one waits to be submitted. */
    private static Object saveMireto(Map<String, Object> p, Store s) {
        Map<String, Object> u = Store.find(s.users, "staffId", str(p, "staffId"));
        if (u == null || str(p, "bcId").isEmpty() || str(p, "miretoDay").isEmpty()) throw new Fail("-1", "排班信息不完整");
        Map<String, Object> r = Store.find(schedule(s), "id", str(p, "pbId"));
        if (r == null) {
            r = s.add(MIRETO, Map.of("submitted", "0"));
        }
        r.put("staffId", str(u, "staffId"));
        r.put("staffName", str(u, "userName"));
        r.put("day", str(p, "miretoDay"));
        for (String k : new String[] {"bcId", "startTime", "endTime", "restTime", "workPlaceId", "workPlaceName", "remark"}) r.put(k, str(p, k));
        return miretoView(s, r);
    }

    /** The staff's working and rest days ("yyyy-MM-dd") of the month, comma separated. */
    private static Object statistics(Map<String, Object> p, Store s) {
        LocalDate first = LocalDate.parse(str(p, "month") + "-01");
        List<String> work = new ArrayList<>(), rest = new ArrayList<>();
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            Map<String, Object> r = entry(s, str(p, "staffId"), d.toString());
            (r == null ? rest : work).add(d.toString());
        }
        return Map.of("miretoIds", String.join(",", work), "xiuIds", String.join(",", rest));
    }

    static long millis(String day) {
        return LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The schedule, seeded entries dated from their "daysAhead". */
    static List<Map<String, Object>> schedule(Store s) {
        List<Map<String, Object>> list = s.list(MIRETO);
        for (Map<String, Object> r : list) {
            if (str(r, "day").isEmpty()) r.put("day", LocalDate.now().plusDays(Long.parseLong(str(r, "daysAhead"))).toString());
        }
        return list;
    }

    static Map<String, Object> banci(Store s, String bcId) {
        Map<String, Object> b = Store.find(s.list(BANCI), "bcId", bcId);
        return b == null ? Map.of() : b;
    }

    static Map<String, Object> entry(Store s, String staffId, String day) {
        for (Map<String, Object> r : schedule(s)) if (staffId.equals(str(r, "staffId")) && day.equals(str(r, "day"))) return r;
        return null;
    }

    /** A schedule entry as the request screens read it (WorkMireToHuanbanUserBean). */
    static Map<String, Object> pbView(Store s, Map<String, Object> r) {
        Map<String, Object> b = banci(s, str(r, "bcId"));
        Map<String, Object> v = new LinkedHashMap<>();
        long day = millis(str(r, "day"));
        v.put("pbId", r.get("id"));
        v.put("staffId", r.get("staffId"));
        v.put("staffName", r.get("staffName"));
        v.put("bcId", r.get("bcId"));
        v.put("operId", r.get("id"));
        v.put("miretoDay", day);
        v.put("startTime", day + minutes(str(b, "startTime")) * 60000L);
        v.put("endTime", day + minutes(str(b, "endTime")) * 60000L);
        return v;
    }

    static long minutes(String hhmm) {
        if (!hhmm.contains(":")) return 0;
        String[] t = hhmm.split(":");
        return Long.parseLong(t[0]) * 60 + Long.parseLong(t[1]);
    }

    /** Every day of the month in order (the calendar matches by position); a day without a shift is a rest day, of the rest shift kind "REST". */
    private static Object month(Map<String, Object> p, Store s) {
        LocalDate first = LocalDate.parse(str(p, "month") + "-01");
        List<Map<String, Object>> work = new ArrayList<>();
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            Map<String, Object> r = entry(s, str(p, "staffId"), d.toString());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", d.toString());
            row.put("bc_id", r == null ? "REST" : r.get("bcId"));
            row.put("bc_name", r == null ? "休息" : str(banci(s, str(r, "bcId")), "banciName"));
            row.put("pb_id", r == null ? "" : r.get("id"));
            work.add(row);
        }
        return Map.of("work", work);
    }

    /** The chosen shift, the shift kinds, and the others' shifts from today on (one per person in "pblist"). */
    private static Object adjustForm(Map<String, Object> p, Store s) {
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Object> mine = Store.find(schedule(s), "id", str(p, "pbId"));
        if (mine != null) out.put("pbView", pbView(s, mine));
        out.put("bcList", s.list(BANCI));
        List<Map<String, Object>> people = new ArrayList<>(), all = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (Map<String, Object> r : schedule(s)) {
            if (str(p, "staffId").equals(str(r, "staffId")) || str(r, "day").compareTo(today) < 0) continue;
            all.add(pbView(s, r));
            if (Store.find(people, "staffId", str(r, "staffId")) == null) people.add(pbView(s, r));
        }
        out.put("pblist", people);
        out.put("pbListAll", all);
        return out;
    }

    private static Object insertAdjust(Map<String, Object> p, Store s) {
        for (String k : new String[] {"adjustId", "adjustDate", "adjustedId", "adjustedDate", "approveId"}) {
            if (str(p, k).isEmpty()) throw new Fail("-1", "缺少" + k);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : new String[] {"pbOperId", "adjustType", "adjustId", "adjustName", "adjustDate", "adjustClassId",
                "adjustClassName", "adjustedId", "adjustedName", "adjustedDate", "adjustedClassId", "adjustedClassName",
                "applyReason", "approveId", "approveName"}) r.put(k, str(p, k));
        r.put("applyPersonId", str(p, "adjustId"));
        r.put("applyPersonName", str(p, "adjustName"));
        r.put("applyDate", System.currentTimeMillis());
        r.put("approveStatus", "0");
        r.put("approveOption", "");
        return adjustView(s.add(ADJUST, r));
    }

    /** A request as WorkMireToTiaobanBean reads it (dates in milliseconds). */
    static Map<String, Object> adjustView(Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<>(r);
        v.put("pbAdjustId", r.get("id"));
        v.put("adjustDate", millis(str(r, "adjustDate")));
        v.put("adjustedDate", millis(str(r, "adjustedDate")));
        return v;
    }

    private static Map<String, Object> adjust(Map<String, Object> p, Store s) {
        Map<String, Object> r = s.get(ADJUST, str(p, "pbAdjustId"));
        if (r == null) throw new Fail("-1", "调班申请不存在");
        return r;
    }

    /** The requests that involve the staff and fall in the month, newest first. */
    private static Object ownAdjusts(Map<String, Object> p, Store s) {
        String staff = str(p, "staffId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.list(ADJUST)) {
            boolean mine = staff.equals(str(r, "adjustId")) || staff.equals(str(r, "adjustedId"));
            boolean inMonth = str(r, "adjustDate").startsWith(str(p, "adjustDate")) || str(r, "adjustedDate").startsWith(str(p, "adjustedDate"));
            if (mine && inMonth) out.add(0, adjustView(r));
        }
        return Map.of("pbAdjustList", out);
    }

    /** The requests waiting on this approver (named by staff or user id), newest first, paged. */
    private static Object approveList(Map<String, Object> p, Store s) {
        Map<String, Object> u = Store.find(s.users, "staffId", str(p, "staffId"));
        String userId = u == null ? "" : str(u, "userId");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : s.list(ADJUST)) {
            String a = str(r, "approveId");
            if (a.equals(str(p, "staffId")) || a.equals(userId)) mine.add(0, adjustView(r));
        }
        int page = Math.max(1, Integer.parseInt(str(p, "page").isEmpty() ? "1" : str(p, "page")));
        int size = Integer.parseInt(str(p, "pageSize").isEmpty() ? "20" : str(p, "pageSize"));
        int from = Math.min(mine.size(), (page - 1) * size);
        return Map.of("datas", mine.subList(from, Math.min(mine.size(), from + size)));
    }

    private static Object approve(Map<String, Object> p, Store s) {
        Map<String, Object> r = adjust(p, s);
        if (!"0".equals(str(r, "approveStatus"))) throw new Fail("-1", "该申请已审批");
        String status = str(p, "approveStatus");
        if (!"1".equals(status) && !"2".equals(status)) throw new Fail("-1", "审批结果无效");
        if ("1".equals(status)) {
            Map<String, Object> mine = entry(s, str(r, "adjustId"), str(r, "adjustDate"));
            if ("1".equals(str(r, "adjustType"))) {
                if (mine != null) mine.put("day", str(r, "adjustedDate"));
            } else {
                Map<String, Object> theirs = entry(s, str(r, "adjustedId"), str(r, "adjustedDate"));
                if (mine != null) { mine.put("staffId", r.get("adjustedId")); mine.put("staffName", r.get("adjustedName")); }
                if (theirs != null) { theirs.put("staffId", r.get("adjustId")); theirs.put("staffName", r.get("adjustName")); }
            }
        }
        r.put("approveStatus", status);
        r.put("approveOption", str(p, "approveOption"));
        r.put("approveDate", System.currentTimeMillis());
        return adjustView(r);
    }

    /** A schedule entry as WorkAdjustMiretoBean reads it; type "1" while not yet submitted. */
    static Map<String, Object> miretoView(Store s, Map<String, Object> r) {
        Map<String, Object> b = banci(s, str(r, "bcId"));
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("pbId", r.get("id"));
        v.put("type", "0".equals(str(r, "submitted")) ? "1" : "2");
        v.put("staffId", r.get("staffId"));
        v.put("staffName", r.get("staffName"));
        v.put("dateTimestamp", millis(str(r, "day")));
        for (String k : new String[] {"bcId", "banciName", "bcColor", "startTime", "endTime", "restTime", "workPlaceId", "workPlaceName", "remark"}) {
            v.put(k, str(r, k).isEmpty() ? str(b, k) : str(r, k));
        }
        v.put("workingHours", (minutes(str(v, "endTime")) - minutes(str(v, "startTime"))) / 60.0 + "h");
        return v;
    }

    /** Every shift from startTime to endTime (yyyy-MM-dd, both included), by day, and for each staff on the schedule a
     *  row without pbId or shift on each day without one, to be scheduled from. */
    private static Object pbList(Map<String, Object> p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : schedule(s)) {
            String day = str(r, "day");
            if (day.compareTo(str(p, "startTime")) >= 0 && day.compareTo(str(p, "endTime")) <= 0) out.add(miretoView(s, r));
        }
        for (LocalDate d = LocalDate.parse(str(p, "startTime")); !d.isAfter(LocalDate.parse(str(p, "endTime"))); d = d.plusDays(1)) {
            for (Map<String, Object> staff : s.list(STAFF)) {
                if (entry(s, str(staff, "staffId"), d.toString()) == null) {
                    out.add(new LinkedHashMap<>(Map.of("staffId", staff.get("staffId"), "staffName", staff.get("userName"), "dateTimestamp", millis(d.toString()))));
                }
            }
        }
        out.sort((a, b) -> Long.compare((Long) a.get("dateTimestamp"), (Long) b.get("dateTimestamp")));
        return out;
    }

    /** Submits the listed shifts ("pbIds", comma separated). */
    private static Object pbInsert(Map<String, Object> p, Store s) {
        for (String id : str(p, "pbIds").split(",")) {
            Map<String, Object> r = Store.find(schedule(s), "id", id);
            if (r != null) r.put("submitted", "1");
        }
        return Map.of();
    }

    /** One row a day from startDate to endDate for the user's staff id, "mireto" empty on a day without a shift. */
    private static Object query(Map<String, Object> p, Store s) {
        Map<String, Object> u = Store.find(s.users, "userId", str(p, "userId"));
        String staffId = u == null ? "" : str(u, "staffId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (LocalDate d = LocalDate.parse(str(p, "startDate")); !d.isAfter(LocalDate.parse(str(p, "endDate"))); d = d.plusDays(1)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", d.toString());
            Map<String, Object> r = entry(s, staffId, d.toString());
            if (r != null) row.put("mireto", miretoView(s, r));
            out.add(row);
        }
        return out;
    }
}
