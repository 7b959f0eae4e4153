// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Approvals: started by one user, approved by a chain of approvers; isDone "0" waiting, "1" passed. */
final class ApprovalMethods {
    static void register(Map<String, Handler> m) {
        m.put("getApprovalList", ApprovalMethods::list);
        m.put("getApprovalDetail", ApprovalMethods::detail);
        m.put("addApproval", ApprovalMethods::add);
        m.put("submitApproval", ApprovalMethods::submit);
    }

    private static Map<String, Object> user(Store s, String id) {
        Map<String, Object> u = s.userById(id);
        if (u == null) throw new Fail("-1", "unknown user " + id);
        return u;
    }

    private static Object add(Map<String, Object> p, Store s) {
        Map<String, Object> me = AffairMethods.me(s);
        if (str(p, "title").isBlank()) throw new Fail("-1", "title required");
        Map<String, Object> next = user(s, str(p, "nextAuditUserId"));
        Map<String, Object> a = new LinkedHashMap<>();
        for (String k : new String[] {"title", "content", "fileClass", "auditType", "docpath", "docpathname"})
            a.put(k, str(p, k));
        a.put("ccUserId", str(p, "toUserId"));
        handler(a, next);
        a.put("docuId", s.nextId());
        a.put("docuNo", "SP" + a.get("docuId"));
        a.put("fromUserId", me.get("userId"));
        a.put("fromUserName", me.get("userName"));
        a.put("fromUserPhoto", me.get("imageUrl"));
        a.put("inputDate", Store.now());
        a.put("isDone", "0");
        a.put("isRead", "1");
        a.put("audiList", new ArrayList<>());
        s.add("approvals", a);
        return Map.of("state", 1, "docuId", a.get("docuId"));
    }

    /** The screens show the approver the approval waits on as its toUser. */
    private static void handler(Map<String, Object> a, Map<String, Object> u) {
        a.put("auditUserId", u.get("userId"));
        a.put("toUserId", u.get("userId"));
        a.put("toUserName", u.get("userName"));
        a.put("toUserPhoto", u.get("imageUrl"));
    }

    /** listType 0 mine, 1 waiting for me, 2 approved by me, 3 copied to me; newest first. */
    private static Object list(Map<String, Object> p, Store s) {
        String me = str(AffairMethods.me(s), "userId"), type = str(p, "listType"), key = str(p, "keyword");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.list("approvals")) {
            boolean in = switch (type) {
                case "1" -> "0".equals(str(a, "isDone")) && me.equals(str(a, "auditUserId"));
                case "2" -> Store.find(MeetingMethods.list(a, "audiList"), "replyUserId", me) != null;
                case "3" -> AffairMethods.among(str(a, "ccUserId"), me);
                default -> me.equals(str(a, "fromUserId"));
            };
            if (in && str(a, "title").contains(key)) {
                Map<String, Object> row = new LinkedHashMap<>(a);
                row.remove("audiList");
                out.add(0, row);
            }
        }
        return MeetingMethods.page(p, out);
    }

    private static Map<String, Object> approval(Map<String, Object> p, Store s) {
        Map<String, Object> a = Store.find(s.list("approvals"), "docuId", str(p, "docuId"));
        if (a == null) throw new Fail("-1", "no such approval");
        return a;
    }

    private static Object detail(Map<String, Object> p, Store s) {
        Map<String, Object> a = approval(p, s), out = new LinkedHashMap<>(a);
        String me = str(AffairMethods.me(s), "userId");
        if (me.equals(str(a, "auditUserId"))) a.put("isRead", "0");
        out.put("docuType", AffairMethods.among(str(a, "ccUserId"), me) ? 3 : 1);
        return out;
    }

    /** The current approver's opinion; with isNextAudit "1" it goes on to auditUserId, else it is passed. */
    private static Object submit(Map<String, Object> p, Store s) {
        Map<String, Object> a = approval(p, s), me = AffairMethods.me(s);
        if (!"0".equals(str(a, "isDone")) || !str(me, "userId").equals(str(a, "auditUserId")))
            throw new Fail("-1", "not waiting for this user");
        boolean next = "1".equals(str(p, "isNextAudit"));
        Map<String, Object> nextUser = next ? user(s, str(p, "auditUserId")) : null;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("audiId", s.nextId());
        r.put("replyUserId", me.get("userId"));
        r.put("replyUserName", me.get("userName"));
        r.put("replyUserPhoto", me.get("imageUrl"));
        r.put("replyUserDept", AffairMethods.deptName(s, me));
        r.put("replyContent", str(p, "audiContent"));
        r.put("replyDate", Store.now());
        r.put("DocAuditFile", str(p, "DocAuditFile"));
        r.put("filenames", str(p, "filenames"));
        r.put("isNextAudit", next ? "1" : "0");
        r.put("auditUserId", next ? nextUser.get("userId") : "");
        r.put("auditUserName", next ? nextUser.get("userName") : "");
        MeetingMethods.list(a, "audiList").add(r);
        if (next) handler(a, nextUser);
        else a.put("isDone", "1");
        return Map.of("state", 1);
    }
}
