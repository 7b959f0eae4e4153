// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Contacts: the department tree from the seeded departments, users by department, search,
 *  the person card and the leader (subordinate) tree. */
final class ContactMethods {
    static void register(Map<String, Handler> m) {
        m.put("getDeptTree", (p, s) -> List.of(deptNode(s, root(s), true)));
        m.put("getUserListByStruId", (p, s) -> users(s, str(p, "struId"), false).stream().map(u -> user(s, u)).toList());
        m.put("userReadList", (p, s) -> s.users.stream().map(u -> user(s, u)).toList());
        m.put("getDeptTreeAndUsers", ContactMethods::deptTreeAndUsers);
        m.put("searchDeptUsers", (p, s) -> s.users.stream()
                .filter(u -> str(u, "userName").contains(str(p, "userName", "name"))).map(u -> user(s, u)).toList());
        m.put("getPtStruTree", ContactMethods::searchTree);
        m.put("getStaffDetail", ContactMethods::staffDetail);
        m.put("getLeaderTree2", ContactMethods::leaderTree);
    }

    private static Map<String, Object> root(Store s) {
        for (Map<String, Object> d : s.departments) if (s.department(str(d, "parentStruId")) == null) return d;
        throw new Fail("-1", "no departments");
    }

    private static List<Map<String, Object>> children(Store s, String struId) {
        return s.departments.stream().filter(d -> struId.equals(str(d, "parentStruId"))).toList();
    }

    /** Users of the department, or of it and all departments below it. */
    private static List<Map<String, Object>> users(Store s, String struId, boolean deep) {
        Set<String> ids = new LinkedHashSet<>();
        collect(s, struId, deep, ids);
        return s.users.stream().filter(u -> ids.contains(str(u, "deptId"))).toList();
    }

    private static void collect(Store s, String struId, boolean deep, Set<String> ids) {
        ids.add(struId);
        if (deep) for (Map<String, Object> c : children(s, struId)) collect(s, str(c, "struId"), true, ids);
    }

    private static String treeCode(Store s, Map<String, Object> d) {
        Map<String, Object> parent = s.department(str(d, "parentStruId"));
        return (parent == null ? "" : treeCode(s, parent) + ".") + str(d, "struId");
    }

    private static Map<String, Object> deptNode(Store s, Map<String, Object> d, boolean deep) {
        String id = str(d, "struId");
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("struId", id);
        n.put("deptId", id);
        n.put("struName", str(d, "struName"));
        n.put("parentStruId", str(d, "parentStruId"));
        n.put("struTreeCode", treeCode(s, d));
        n.put("struType", s.department(str(d, "parentStruId")) == null ? "1" : "4");
        n.put("inUse", "1");
        n.put("userCount", users(s, id, true).size());
        List<Map<String, Object>> subs = children(s, id);
        n.put("subSize", subs.size());
        if (deep) n.put("subList", subs.stream().map(c -> deptNode(s, c, true)).toList());
        return n;
    }

    private static Map<String, Object> user(Store s, Map<String, Object> u) {
        Map<String, Object> d = s.department(str(u, "deptId"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", str(u, "userId"));
        r.put("staffId", str(u, "staffId"));
        r.put("userName", str(u, "userName"));
        r.put("userPhoto", str(u, "imageUrl"));
        r.put("deptId", str(u, "deptId"));
        r.put("struId", str(u, "deptId"));
        r.put("deptName", d == null ? "" : str(d, "struName"));
        r.put("struName", d == null ? "" : str(d, "struName"));
        r.put("postName", str(u, "postName"));
        r.put("postOrgName", str(u, "postName"));
        r.put("mobile", str(u, "mobile"));
        r.put("eMail", str(u, "email"));
        r.put("chatId", str(u, "userId"));
        r.put("isDeptPrincipal", str(u, "bossName").isEmpty() ? "1" : "0");
        return r;
    }

    /** The department (the signed-in user's when none is given) with its parents, its sub-departments
     *  (each with their users, recursively) and its own users. */
    private static Object deptTreeAndUsers(Map<String, Object> p, Store s) {
        String struId = str(p, "struId");
        if (struId.isEmpty() && s.currentUser() != null) struId = str(s.currentUser(), "deptId");
        Map<String, Object> d = struId.isEmpty() ? root(s) : s.department(struId);
        if (d == null) throw new Fail("-1", "no such department " + struId);
        Map<String, Object> n = withUsers(s, d);
        List<Map<String, Object>> parents = new ArrayList<>();
        for (Map<String, Object> up = s.department(str(d, "parentStruId")); up != null; up = s.department(str(up, "parentStruId")))
            parents.add(deptNode(s, up, false));
        n.put("parentList", parents);
        n.put("allUniqueUserCount", users(s, str(d, "struId"), true).size());
        return List.of(n);
    }

    private static Map<String, Object> withUsers(Store s, Map<String, Object> d) {
        Map<String, Object> n = deptNode(s, d, false);
        n.put("userList", users(s, str(d, "struId"), false).stream().map(u -> user(s, u)).toList());
        n.put("subList", children(s, str(d, "struId")).stream().map(c -> withUsers(s, c)).toList());
        return n;
    }

    /** getPtStruTree.mob: departments and staff whose name holds "name", under "struTreeCode". */
    private static Object searchTree(Map<String, Object> p, Store s) {
        String key = str(p, "name"), code = str(p, "struTreeCode");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> d : s.departments) {
            if (!str(d, "struName").contains(key) || !treeCode(s, d).startsWith(code)) continue;
            Map<String, Object> r = new LinkedHashMap<>(deptNode(s, d, false));
            r.put("name", str(d, "struName"));
            r.put("type", "dept");
            found.add(r);
        }
        for (Map<String, Object> u : s.users) {
            Map<String, Object> d = s.department(str(u, "deptId"));
            if (!str(u, "userName").contains(key) || d == null || !treeCode(s, d).startsWith(code)) continue;
            Map<String, Object> r = user(s, u);
            r.put("name", str(u, "userName"));
            r.put("type", "staff");
            found.add(r);
        }
        return found;
    }

    private static Object staffDetail(Map<String, Object> p, Store s) {
        Map<String, Object> u = s.userById(str(p, "userId"));
        if (u == null) throw new Fail("-1", "no such user");
        Map<String, Object> r = user(s, u);
        Map<String, Object> unit = s.department(str(u, "belongUnitStruId"));
        r.put("belongUnitOrgName", unit == null ? "" : str(unit, "struName"));
        r.put("bossName", str(u, "bossName"));
        r.put("signature", str(u, "signature"));
        r.put("livePlace", str(u, "livePlace"));
        r.put("birthday", str(u, "birthday"));
        return r;
    }

    /** The signed-in user's department with the departments and staff below it (not the user). */
    private static Object leaderTree(Map<String, Object> p, Store s) {
        Map<String, Object> me = s.currentUser();
        if (me == null) throw new Fail("-1", "not signed in");
        return List.of(leaderNode(s, s.department(str(me, "deptId")), str(me, "userId")));
    }

    private static Map<String, Object> leaderNode(Store s, Map<String, Object> d, String me) {
        String id = str(d, "struId");
        List<Map<String, Object>> subs = new ArrayList<>();
        for (Map<String, Object> u : users(s, id, false)) {
            if (str(u, "userId").equals(me)) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("struType", "4");
            r.put("user_id", str(u, "userId"));
            r.put("user_name", str(u, "userName"));
            r.put("dept_id", id);
            r.put("dept_name", str(d, "struName"));
            r.put("stru_id", id);
            r.put("stru_name", str(d, "struName"));
            r.put("postName", str(u, "postName"));
            r.put("userPhoto", str(u, "imageUrl"));
            subs.add(r);
        }
        for (Map<String, Object> c : children(s, id)) subs.add(leaderNode(s, c, me));
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("struType", "1");
        n.put("stru_id", id);
        n.put("stru_name", str(d, "struName"));
        n.put("dept_id", id);
        n.put("subSize", subs.size());
        n.put("subList", subs);
        return n;
    }
}
