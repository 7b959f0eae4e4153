// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Affairs (letters): sent by one user to handlers, who find them in their inbox and reply. */
final class AffairMethods {
    static void register(Map<String, Handler> m) {
        m.put("addAffairs", AffairMethods::add);
        m.put("getAffairsInBoxListNew", (p, s) -> box(p, s, true));
        m.put("getAffairsOutBoxListNew", (p, s) -> box(p, s, false));
        m.put("getAffairsInBoxListInfo", AffairMethods::detail);
        m.put("insertOwAffairDetail", AffairMethods::reply);
        m.put("getDefaultHandler", AffairMethods::defaultHandler);
    }

    static Map<String, Object> me(Store s) {
        Map<String, Object> u = s.currentUser();
        if (u == null) throw new Fail("-98", "not signed in");
        return u;
    }

    static boolean among(String ids, String id) {
        return ("," + ids.replace(" ", "") + ",").contains("," + id + ",");
    }

    static String deptName(Store s, Map<String, Object> u) {
        Map<String, Object> d = s.department(str(u, "deptId"));
        return d == null ? "" : str(d, "struName");
    }

    /** Handled by the user sendUserId or the department deptStruId; toUserId are copied in. */
    private static Object add(Map<String, Object> p, Store s) {
        Map<String, Object> u = me(s);
        if (str(p, "title").isBlank() || str(p, "sendUserId", "deptStruId").isBlank()) throw new Fail("-1", "title and handler required");
        Map<String, Object> a = new LinkedHashMap<>();
        for (String k : new String[] {"title", "content", "sendUserId", "deptStruId", "toUserId", "affairFile", "filenames", "doTime",
                "affairType", "weightLevel"}) a.put(k, str(p, k));
        a.put("affairId", s.nextId());
        a.put("initialUerId", u.get("userId"));
        a.put("initiateUserName", u.get("userName"));
        a.put("initiateUserPhoto", u.get("imageUrl"));
        a.put("initiateUserDeptName", deptName(s, u));
        a.put("initialUserDeptName", deptName(s, u));
        a.put("sendUserName", names(s, str(p, "sendUserId")));
        a.put("toUserName", names(s, str(p, "toUserId")));
        a.put("fromType", str(p, "sendUserId").isEmpty() ? "3" : "1");
        a.put("AFFAIR_PROCESS", "0");
        a.put("type", str(p, "affairType"));
        a.put("inputDate", Store.now());
        a.put("time", Store.now());
        a.put("replyList", new ArrayList<>());
        s.add("affairs", a);
        return Map.of("state", 1, "affairId", a.get("affairId"));
    }

    static String names(Store s, String ids) {
        StringBuilder out = new StringBuilder();
        for (String id : ids.split(",")) {
            Map<String, Object> x = s.userById(id.trim());
            if (x != null) out.append(out.length() > 0 ? "," : "").append(x.get("userName"));
        }
        return out.toString();
    }

    /** The inbox holds what the user or their department handles or is copied in, the outbox what they sent; newest first, without replies. */
    private static Object box(Map<String, Object> p, Store s, boolean inbox) {
        Map<String, Object> u = me(s);
        String me = str(u, "userId"), title = str(p, "title");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.list("affairs")) {
            boolean mine = inbox ? among(str(a, "sendUserId"), me) || among(str(a, "toUserId"), me)
                    || str(a, "deptStruId").equals(str(u, "deptId")) && !str(u, "deptId").isEmpty() : me.equals(str(a, "initialUerId"));
            if (mine && str(a, "title").contains(title)) {
                Map<String, Object> row = new LinkedHashMap<>(a);
                row.remove("replyList");
                out.add(0, row);
            }
        }
        return MeetingMethods.page(p, out);
    }

    private static Map<String, Object> affair(Map<String, Object> p, Store s) {
        Map<String, Object> a = Store.find(s.list("affairs"), "affairId", str(p, "affairId"));
        if (a == null) throw new Fail("-1", "no such affair");
        return a;
    }

    private static Object detail(Map<String, Object> p, Store s) {
        return affair(p, s);
    }

    /** A handler's reply, setting the affair's state (unless "-1"); a user it names (manageToUserId) is copied in. */
    private static Object reply(Map<String, Object> p, Store s) {
        Map<String, Object> a = affair(p, s), u = me(s);
        if (str(p, "affairBody").isBlank()) throw new Fail("-1", "reply text required");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("affairDetailId", s.nextId());
        r.put("userId", u.get("userId"));
        r.put("userName", u.get("userName"));
        r.put("userPhoto", u.get("imageUrl"));
        r.put("userDept", deptName(s, u));
        r.put("affairBody", str(p, "affairBody"));
        r.put("affairDetAllFile", str(p, "affairDetailFile"));
        r.put("filenames", str(p, "filenames"));
        r.put("affairProcess", str(p, "affairProcess"));
        r.put("time", Store.now());
        String to = str(p, "manageToUserId");
        Map<String, Object> t = s.userById(to);
        r.put("toUserId", to);
        r.put("toUserName", t == null ? "" : t.get("userName"));
        r.put("toUserPhoto", t == null ? "" : t.get("imageUrl"));
        MeetingMethods.list(a, "replyList").add(r);
        if (!"-1".equals(str(p, "affairProcess")) && !str(p, "affairProcess").isEmpty()) a.put("AFFAIR_PROCESS", str(p, "affairProcess"));
        if (t != null && !among(str(a, "toUserId"), to)) {
            a.put("toUserId", str(a, "toUserId").isEmpty() ? to : str(a, "toUserId") + "," + to);
            a.put("toUserName", names(s, str(a, "toUserId")));
        }
        return Map.of("state", 1);
    }

    /** The user's boss by name, else a colleague of the same department. */
    private static Object defaultHandler(Map<String, Object> p, Store s) {
        Map<String, Object> u = s.userById(str(p, "userId"));
        if (u == null) u = me(s);
        Map<String, Object> h = Store.find(s.users, "userName", str(u, "bossName"));
        for (Map<String, Object> o : s.users)
            if (h == null && o != u && str(o, "deptId").equals(str(u, "deptId"))) h = o;
        if (h == null) throw new Fail("-1", "no default handler");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", h.get("userId"));
        r.put("staffId", h.get("staffId"));
        r.put("userName", h.get("userName"));
        r.put("userPhoto", h.get("imageUrl"));
        r.put("mobile", h.get("mobile"));
        r.put("eMail", h.get("email"));
        r.put("deptName", deptName(s, h));
        r.put("postOrgName", h.get("postName"));
        return r;
    }
}
