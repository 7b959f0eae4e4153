// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Notices (seeded in collections.notices, each with a PDF among the seed files) and their replies. */
final class NoticeMethods {
    static void register(Map<String, Handler> m) {
        m.put("getGgNoticeList", NoticeMethods::list);
        m.put("getGgNoticeListInfo", (p, s) -> detail(p, notice(s, str(p, "id", "affairId"))));
        m.put("noticeReply", NoticeMethods::reply);
    }

    private static Map<String, Object> notice(Store s, String id) {
        Map<String, Object> n = Store.find(s.list("notices"), "affairId", id);
        if (n == null) throw new Fail("-1", "no such notice");
        return n;
    }

    /** Of the category "type" (all when empty), titles containing "title", newest first. */
    private static Object list(Map<String, Object> p, Store s) {
        String type = str(p, "type"), title = str(p, "title");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : s.list("notices")) {
            if ((type.isEmpty() || type.equals(str(n, "type"))) && str(n, "title").contains(title)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[] {"affairId", "title", "userName", "publishDate", "imgUrl"}) row.put(k, n.get(k));
                out.add(0, row);
            }
        }
        return MeetingMethods.page(p, out);
    }

    /** The notice with its PDF as a full address, as the detail screen downloads it. */
    private static Object detail(Map<String, Object> p, Map<String, Object> n) {
        MeetingMethods.list(n, "replyContextList");
        Map<String, Object> out = new LinkedHashMap<>(n);
        if (!str(n, "swfFile").startsWith("http")) out.put("swfFile", str(p, "_base") + str(n, "swfFile"));
        return out;
    }

    private static Object reply(Map<String, Object> p, Store s) {
        Map<String, Object> n = notice(s, str(p, "affairId")), u = s.currentUser();
        String body = str(p, "affairBody");
        if (u == null) throw new Fail("-98", "not signed in");
        if (body.isBlank()) throw new Fail("-1", "reply text required");
        if (!"1".equals(str(n, "canDiscuss"))) throw new Fail("-1", "replies are closed");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userName", u.get("userName"));
        r.put("replyUserPhoto", u.get("imageUrl"));
        r.put("affairBody", body);
        r.put("inputDate", Store.now());
        MeetingMethods.list(n, "replyContextList").add(r);
        return 1;
    }
}
