// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The message tab: each user's messages derived from what the other methods stored (affairs sent to
 *  them, approvals waiting for them, meetings they are invited to, notices), with their read state. */
final class MsgMethods {
    static void register(Map<String, Handler> m) {
        m.put("getSysMsgRemindList", MsgMethods::list);
        m.put("getMsgNum", MsgMethods::num);
        m.put("updateMsgState", MsgMethods::markRead);
        m.put("updateWorkCircleGroupInfo", MsgMethods::renameGroup);
    }

    /** Category (the app's MsgType name) of each message code. */
    private static String category(String subType) {
        if (subType.startsWith("6")) return "AFFAIR";
        if (subType.startsWith("10")) return "APPROVE";
        if (subType.startsWith("5")) return "NOTICE";
        return "MEETING";
    }

    private static List<Map<String, Object>> messages(Store s) {
        String me = str(AffairMethods.me(s), "userId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.list("affairs"))
            if (AffairMethods.among(str(a, "toUserId"), me))
                out.add(msg(s, me, "6_1", str(a, "affairId"), str(a, "title"), str(a, "content"), str(a, "initiateUserName"), str(a, "inputDate"), ""));
        for (Map<String, Object> a : s.list("approvals"))
            if ("0".equals(str(a, "isDone")) && me.equals(str(a, "auditUserId")))
                out.add(msg(s, me, "10_1", str(a, "docuId"), str(a, "title"), str(a, "content"), str(a, "fromUserName"), str(a, "inputDate"), ""));
        for (Map<String, Object> a : s.list("meetings"))
            if (AffairMethods.among(str(a, "inviteUserId"), me))
                out.add(msg(s, me, "27", str(a, "meetingId"), str(a, "meetingTheme"), str(a, "meetingContent"), str(s.userById(str(a, "operator")), "userName"), str(a, "operatTime"),
                        "meetingId=" + str(a, "meetingId")));
        for (Map<String, Object> a : s.list("notices"))
            out.add(msg(s, me, "5_1", str(a, "affairId"), str(a, "title"), "", str(a, "userName"), str(a, "publishDate"), ""));
        return out;
    }

    private static Map<String, Object> msg(Store s, String me, String subType, String fkId, String title, String contents,
            String sender, String time, String url) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("msgId", subType + "-" + fkId);
        r.put("msgType", subType.split("_")[0]);
        r.put("subType", subType);
        r.put("fkId", fkId);
        r.put("char1", title);
        r.put("contents", contents);
        r.put("senderUserName", sender);
        r.put("createTime", time);
        r.put("url", url);
        r.put("state", read(s, me, fkId) ? "0" : "1");
        return r;
    }

    private static boolean read(Store s, String me, String fkId) {
        for (Map<String, Object> r : s.list("msgReads")) if (me.equals(str(r, "userId")) && fkId.equals(str(r, "fkId"))) return true;
        return false;
    }

    /** One category (all when msgType is empty), only unread ones when state is "1"; newest first, paged. */
    private static Object list(Map<String, Object> p, Store s) {
        String type = str(p, "msgType"), state = str(p, "state");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : messages(s))
            if ((type.isEmpty() || type.equals(category(str(r, "subType")))) && (state.isEmpty() || state.equals(str(r, "state")))) out.add(0, r);
        return MeetingMethods.page(p, out);
    }

    private static Object num(Map<String, Object> p, Store s) {
        Map<String, Object> n = new LinkedHashMap<>();
        for (String k : new String[] {"affairNum", "approveNum", "meetingNum", "unreadNoticeNum"}) n.put(k, 0);
        for (Map<String, Object> r : messages(s)) {
            if (!"1".equals(str(r, "state"))) continue;
            String k = switch (category(str(r, "subType"))) {
                case "AFFAIR" -> "affairNum";
                case "APPROVE" -> "approveNum";
                case "NOTICE" -> "unreadNoticeNum";
                default -> "meetingNum";
            };
            n.put(k, (Integer) n.get(k) + 1);
        }
        return n;
    }

    private static Object markRead(Map<String, Object> p, Store s) {
        String me = str(AffairMethods.me(s), "userId"), fkId = str(p, "fkId");
        if (fkId.isEmpty()) throw new Fail("-1", "fkId required");
        if (!read(s, me, fkId)) s.add("msgReads", Map.of("userId", me, "fkId", fkId));
        return Map.of("state", 1);
    }

    /** Saves the group's new name (the group is stored under its groupId, made on first rename). */
    private static Object renameGroup(Map<String, Object> p, Store s) {
        String id = str(p, "groupId"), name = str(p, "groupName");
        if (id.isEmpty() || name.isEmpty()) throw new Fail("-1", "groupId and groupName required");
        if (s.update("groups", id, Map.of("groupName", name)) == null)
            s.add("groups", Map.of("id", id, "groupType", str(p, "groupType"), "groupName", name));
        return Map.of("groupId", id, "groupName", name);
    }
}
