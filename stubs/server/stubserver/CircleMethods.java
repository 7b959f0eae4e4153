// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Work circle: posts (author, text, photos, place) with their comments and likes, newest first. */
final class CircleMethods {
    static final String SHARES = "circleShares";

    static void register(Map<String, Handler> m) {
        m.put("getOwShareListForAndroid", CircleMethods::list);
        m.put("photosToShareV1", CircleMethods::share);
        m.put("shareComments", CircleMethods::comment);
        m.put("updatePraise", CircleMethods::praise);
        m.put("delShareInfo", CircleMethods::delete);
    }

    private static Map<String, Object> need(Store s, String id) {
        Map<String, Object> r = s.get(SHARES, id);
        if (r == null) throw new Fail("-1", "no such share " + id);
        return r;
    }

    private static Map<String, Object> me(Store s) {
        Map<String, Object> u = s.currentUser();
        if (u == null) throw new Fail("-1", "not signed in");
        return u;
    }

    private static Object share(Map<String, Object> p, Store s) {
        Map<String, Object> u = me(s);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("shareUserId", u.get("userId"));
        r.put("shareDate", Store.now());
        for (String k : List.of("shareContent", "shareAddr", "shareLongitude", "shareLatitude", "mobileType")) r.put(k, str(p, k));
        r.put("photoImage", str(p, "sharePhoto"));
        r.put("comments", new ArrayList<>());
        r.put("praises", new ArrayList<>());
        return s.add(SHARES, r).get("id");
    }

    @SuppressWarnings("unchecked")
    private static Object comment(Map<String, Object> p, Store s) {
        Map<String, Object> u = me(s);
        if (str(p, "shareComment").isEmpty()) throw new Fail("-1", "empty comment");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("commentUserId", u.get("userId"));
        c.put("shareComment", str(p, "shareComment"));
        c.put("commentDate", Store.now());
        c.put("replyUserId", str(p, "replyUserId"));
        ((List<Object>) need(s, str(p, "shareId")).get("comments")).add(c);
        return "";
    }

    @SuppressWarnings("unchecked")
    private static Object praise(Map<String, Object> p, Store s) {
        List<Object> praises = (List<Object>) need(s, str(p, "shareId")).get("praises");
        Object uid = me(s).get("userId");
        if (!praises.contains(uid)) praises.add(uid);
        return "";
    }

    private static Object delete(Map<String, Object> p, Store s) {
        Map<String, Object> r = need(s, str(p, "shareId"));
        if (!str(r, "shareUserId").equals(s.currentUserId)) throw new Fail("-1", "only the author deletes a share");
        s.delete(SHARES, str(r, "id"));
        return "";
    }

    /** A page of the posts (of one author when shareUserId is sent), as the app's item beans. */
    @SuppressWarnings("unchecked")
    private static Object list(Map<String, Object> p, Store s) {
        String author = str(p, "shareUserId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.list(SHARES)) {
            if (!author.isEmpty() && !author.equals(str(r, "shareUserId"))) continue;
            Map<String, Object> b = new LinkedHashMap<>(r);
            b.remove("comments");
            b.remove("praises");
            b.put("shareId", r.get("id"));
            List<String> photos = new ArrayList<>(); // the app loads these as they come: full addresses
            for (String f : str(r, "photoImage").split(",")) if (!f.isBlank()) photos.add(f.startsWith("http") ? f : str(p, "_base") + "/uploadfile" + f);
            b.put("photoImage", String.join(",", photos));
            Map<String, Object> u = s.userById(str(r, "shareUserId"));
            b.put("shareUserName", u == null ? "" : u.get("userName"));
            b.put("userImg", u == null ? "" : u.get("imageUrl"));
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> c : (List<Map<String, Object>>) r.get("comments")) {
                Map<String, Object> cb = new LinkedHashMap<>(c);
                cb.put("commentUserName", name(s, str(c, "commentUserId")));
                cb.put("replyUserName", name(s, str(c, "replyUserId")));
                comments.add(cb);
            }
            b.put("shareComments", comments);
            List<Map<String, Object>> praisers = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (Object id : (List<Object>) r.get("praises")) {
                Map<String, Object> pu = s.userById(String.valueOf(id));
                Map<String, Object> pb = new LinkedHashMap<>();
                pb.put("praiseUserId", id);
                pb.put("praiseUserName", pu == null ? "" : pu.get("userName"));
                praisers.add(pb);
                names.add(str(pb, "praiseUserName"));
            }
            b.put("praiseUserList", praisers);
            b.put("praiseUsers", String.join(",", names));
            b.put("isPraise", ((List<Object>) r.get("praises")).contains(s.currentUserId) ? "2" : "1");
            out.add(0, b);
        }
        return CrmMethods.page(p, out);
    }

    private static String name(Store s, String userId) {
        Map<String, Object> u = userId.isEmpty() ? null : s.userById(userId);
        return u == null ? "" : str(u, "userName");
    }
}
