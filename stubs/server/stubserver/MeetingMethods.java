// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Meetings: list, insert/update, detail (opening it records the reader), sign-in, status. */
final class MeetingMethods {
    static void register(Map<String, Handler> m) {
        m.put("getMeetingList", (p, s) -> page(p, live(s)));
        m.put("insertMeetingInfo", MeetingMethods::insert);
        m.put("updateMeetingInfo", MeetingMethods::update);
        m.put("getMeetingInfo", MeetingMethods::info);
        m.put("getMeetingReaderList", (p, s) -> list(meeting(p, s), "readers"));
        m.put("getMeetingSignList", MeetingMethods::signList);
        m.put("updateMeetingSign", MeetingMethods::sign);
        m.put("updateMeetingStatusWithMobile", MeetingMethods::status);
    }

    /** Newest first, without deleted ones (status 2). */
    private static List<Map<String, Object>> live(Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.list("meetings")) if (!"2".equals(str(r, "status"))) out.add(0, r);
        return out;
    }

    /** The page (1-based "page", "pageSize") of a list. */
    static List<Map<String, Object>> page(Map<String, Object> p, List<Map<String, Object>> all) {
        int page = Math.max(1, parse(str(p, "page"), 1)), size = Math.max(1, parse(str(p, "pageSize"), 20));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int parse(String v, int dflt) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> r, String key) {
        return (List<Map<String, Object>>) r.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private static Map<String, Object> meeting(Map<String, Object> p, Store s) {
        Map<String, Object> r = Store.find(s.list("meetings"), "meetingId", str(p, "meetingId"));
        if (r == null) throw new Fail("-1", "no such meeting");
        return r;
    }

    private static Map<String, Object> me(Store s) {
        Map<String, Object> u = s.currentUser();
        if (u == null) throw new Fail("-98", "not signed in");
        return u;
    }

    private static final String[] FIELDS = {"meetingTheme", "meetingPlace", "startDate", "endDate", "inviteUserId",
            "inviteUserName", "recorder", "meetingContent", "meetingProcedure", "meetingType", "buluFlag", "fileList",
            "meetingKeys", "accUserId", "accUserName"};

    private static Object insert(Map<String, Object> p, Store s) {
        if (str(p, "meetingTheme").isBlank()) throw new Fail("-1", "meetingTheme required");
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : FIELDS) if (p.containsKey(k)) r.put(k, p.get(k));
        files(p, r);
        Map<String, Object> u = me(s);
        r.put("meetingId", s.nextId());
        r.put("userId", u.get("userId"));
        r.put("operator", u.get("userId")); // the detail screen compares it with the user's id
        r.put("operatTime", Store.now());
        r.put("status", 0);
        return s.add("meetings", r);
    }

    private static Object update(Map<String, Object> p, Store s) {
        Map<String, Object> r = meeting(p, s);
        for (String k : FIELDS) if (p.containsKey(k)) r.put(k, p.get(k));
        files(p, r);
        return r;
    }

    /** The edit screen sends its uploaded files as "savePath|fileId|fileName,..."; the detail shows and opens them by hrefUrl. */
    private static void files(Map<String, Object> p, Map<String, Object> r) {
        if (str(p, "filePath").isEmpty()) return;
        List<Map<String, Object>> out = new ArrayList<>();
        for (String f : str(p, "filePath").split(",")) {
            String[] a = (f + "||").split("\\|", -1);
            out.add(new LinkedHashMap<>(Map.of("savePath", a[0], "fileId", a[1], "fileName", a[2], "hrefUrl", str(p, "_base") + "/uploadfile" + a[0])));
        }
        r.put("fileList", out);
    }

    private static Object info(Map<String, Object> p, Store s) {
        Map<String, Object> r = meeting(p, s), u = me(s);
        List<Map<String, Object>> readers = list(r, "readers");
        if (Store.find(readers, "readUserId", str(u, "userId")) == null) {
            Map<String, Object> read = new LinkedHashMap<>();
            read.put("readUserId", u.get("userId"));
            read.put("readUserName", u.get("userName"));
            Map<String, Object> d = s.department(str(u, "deptId"));
            read.put("readUserDeptName", d == null ? "" : d.get("struName"));
            read.put("readUserPhoto", u.get("imageUrl"));
            read.put("readTime", Store.now());
            readers.add(read);
        }
        Map<String, Object> out = new LinkedHashMap<>(r);
        out.remove("readers");
        out.remove("signs");
        return out;
    }

    /** Every attendee, with isSign "1" and the time once signed in. */
    private static Object signList(Map<String, Object> p, Store s) {
        Map<String, Object> r = meeting(p, s);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : str(r, "inviteUserId").split(",")) {
            Map<String, Object> u = s.userById(id.trim());
            if (u == null) continue;
            Map<String, Object> signed = Store.find(list(r, "signs"), "userId", id.trim());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", u.get("userId"));
            row.put("userName", u.get("userName"));
            row.put("userPhoto", u.get("imageUrl"));
            row.put("isSign", signed == null ? "0" : "1");
            row.put("signTime", signed == null ? "" : signed.get("signTime"));
            out.add(row);
        }
        return out;
    }

    private static Object sign(Map<String, Object> p, Store s) {
        Map<String, Object> r = meeting(p, s), u = me(s);
        if (!("," + str(r, "inviteUserId") + ",").replace(" ", "").contains("," + str(u, "userId") + ","))
            throw new Fail("-1", "not invited to this meeting");
        if (Store.find(list(r, "signs"), "userId", str(u, "userId")) == null)
            list(r, "signs").add(new LinkedHashMap<>(Map.of("userId", str(u, "userId"), "signTime", Store.now())));
        return 1;
    }

    private static Object status(Map<String, Object> p, Store s) {
        Map<String, Object> r = meeting(p, s);
        String v = str(p, "status");
        if (!List.of("0", "1", "2", "10").contains(v)) throw new Fail("-1", "bad status " + v);
        r.put("status", Integer.parseInt(v));
        return 1;
    }
}
