// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Shift handover and takeover: the shift template (seed "shiftTemplate"), handovers in "shifts"
 *  with status 0 waiting, 1 taken over, 2 rejected. Files are "fileId#savePath" lists. */
final class ShiftsMethods {
    private static final String SHIFTS = "shifts";

    static void register(Map<String, Handler> m) {
        m.put("getWorkShiftsSetList", (p, s) -> template(s));
        m.put("getShiftsList", ShiftsMethods::list);
        m.put("getWorkShiftsDetail", ShiftsMethods::detail);
        m.put("shiftsSubmit", ShiftsMethods::submit);
        m.put("workShiftsTakeover", ShiftsMethods::takeover);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> template(Store s) {
        return (Map<String, Object>) s.seed.get("shiftTemplate");
    }

    private static Map<String, Object> me(Store s) {
        Map<String, Object> u = s.currentUser();
        if (u == null) throw new Fail("-98", "not signed in");
        return u;
    }

    private static Object list(Map<String, Object> p, Store s) {
        String who = "2".equals(str(p, "takeOrHand")) ? "takeOverPeopleId" : "handOverPeopleId";
        String me = str(me(s), "userId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.list(SHIFTS)) {
            if (me.equals(str(r, who))) {
                Map<String, Object> row = new LinkedHashMap<>(r);
                row.remove("items");
                out.add(0, row);
            }
        }
        return out;
    }

    private static Map<String, Object> record(Map<String, Object> p, Store s) {
        Map<String, Object> r = s.get(SHIFTS, str(p, "shiftingDutyId"));
        if (r == null) throw new Fail("-1", "交班记录不存在");
        return r;
    }

    @SuppressWarnings("unchecked")
    private static Object detail(Map<String, Object> p, Store s) {
        Map<String, Object> r = record(p, s);
        Map<String, Object> out = new LinkedHashMap<>(r);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> it : (List<Map<String, Object>>) r.get("items")) {
            Map<String, Object> row = new LinkedHashMap<>(it);
            String[] hand = files(p, str(it, "shiftingFiles")), take = files(p, str(it, "receiveFiles"));
            row.put("shiftingPicIds", hand[0]);
            row.put("shiftingPicPath", hand[1]);
            row.put("receivePicPath", take[1]);
            row.put("shiftingDutyId", r.get("id"));
            row.put("handOverPeopleName", r.get("handOverPeopleName"));
            row.put("handOverPeoplePhoto", r.get("handOverPeopleImg"));
            row.put("takeOverPeopleName", r.get("takeOverPeople"));
            items.add(row);
        }
        out.remove("items");
        out.put("itemList", items);
        return out;
    }

    /** "id#path,..." as {ids, full addresses}, comma-separated. */
    private static String[] files(Map<String, Object> p, String list) {
        StringBuilder ids = new StringBuilder(), urls = new StringBuilder();
        for (String f : list.split(",")) {
            int hash = f.indexOf('#');
            if (f.isBlank()) continue;
            String path = hash < 0 ? f : f.substring(hash + 1);
            ids.append(ids.length() > 0 ? "," : "").append(hash < 0 ? "" : f.substring(0, hash));
            urls.append(urls.length() > 0 ? "," : "").append(path.startsWith("http") ? path : str(p, "_base") + "/uploadfile" + path);
        }
        return new String[] {ids.toString(), urls.toString()};
    }

    /** The n-th entry's field of a JSON array text such as [{"content":"x"}] ("" when absent). */
    @SuppressWarnings("unchecked")
    private static String nth(String json, int n, String field) {
        if (json == null || json.isBlank()) return "";
        List<Map<String, Object>> list = StubServer.GSON.fromJson(json, List.class);
        return n < list.size() ? str(list.get(n), field) : "";
    }

    @SuppressWarnings("unchecked")
    private static Object submit(Map<String, Object> p, Store s) {
        Map<String, Object> u = me(s);
        String contents = str(p, "shiftingContents"), files = str(p, "shiftingFiles");
        Map<String, Object> r;
        if (!str(p, "shiftingDutyId").isEmpty()) {
            r = record(p, s);
            if (!str(u, "userId").equals(str(r, "handOverPeopleId"))) throw new Fail("-1", "不是本人的交班");
            if (!"2".equals(str(r, "status"))) throw new Fail("-1", "只能修改被驳回的交班");
        } else {
            Map<String, Object> t = template(s);
            r = new LinkedHashMap<>();
            r.put("bcId", t.get("bcId"));
            r.put("bcName", t.get("banciName"));
            r.put("startTime", t.get("startTime"));
            r.put("endTime", t.get("endTime"));
            r.put("handOverPeopleId", u.get("userId"));
            r.put("handOverPeopleName", u.get("userName"));
            r.put("handOverPeopleImg", u.get("imageUrl"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : (List<Map<String, Object>>) t.get("ChangeShiftsSetList")) {
                if (!"0".equals(str(c, "checkItemType"))) continue;
                Map<String, Object> it = new LinkedHashMap<>();
                it.put("checkItemRecoreId", s.nextId());
                it.put("checkItemName", c.get("checkItemName"));
                it.put("descriptions", c.get("desc"));
                it.put("checkItemType", "0");
                items.add(it);
            }
            r.put("items", items);
            r = s.add(SHIFTS, r);
            r.put("shiftingDutyId", r.get("id"));
        }
        List<Map<String, Object>> items = (List<Map<String, Object>>) r.get("items");
        for (int i = 0; i < items.size(); i++) {
            items.get(i).put("shiftingContent", nth(contents, i, "content"));
            items.get(i).put("shiftingFiles", nth(files, i, "file"));
            items.get(i).put("receiveContent", "");
            items.get(i).put("receiveFiles", "");
        }
        r.put("status", 0);
        r.put("shiftingDutyDate", Store.now());
        r.put("takeOverPeopleId", "");
        r.put("takeOverPeople", "");
        r.put("receiveDutyDate", "");
        Map<String, Object> out = new LinkedHashMap<>(r);
        out.remove("items");
        return out;
    }

    /** Status "0,1,0": one flag per item, "1" not qualified; any such item rejects the handover. */
    @SuppressWarnings("unchecked")
    private static Object takeover(Map<String, Object> p, Store s) {
        Map<String, Object> u = me(s), r = record(p, s);
        if (!"0".equals(str(r, "status"))) throw new Fail("-1", "该交班已处理");
        if (str(u, "userId").equals(str(r, "handOverPeopleId"))) throw new Fail("-1", "不能接自己的班");
        String[] flags = str(p, "status").split(",");
        List<Map<String, Object>> items = (List<Map<String, Object>>) r.get("items");
        boolean rejected = false;
        for (int i = 0; i < items.size(); i++) {
            String flag = i < flags.length ? flags[i].trim() : "0";
            rejected |= "1".equals(flag);
            items.get(i).put("confirmStatus", flag);
            items.get(i).put("receiveContent", nth(str(p, "shiftingContents"), i, "content"));
            items.get(i).put("receiveFiles", nth(str(p, "shiftingFiles"), i, "file"));
        }
        r.put("status", rejected ? 2 : 1);
        r.put("takeOverPeopleId", u.get("userId"));
        r.put("takeOverPeople", u.get("userName"));
        r.put("takeOverPeopleImg", u.get("imageUrl"));
        r.put("receiveDutyDate", Store.now());
        return "";
    }
}
