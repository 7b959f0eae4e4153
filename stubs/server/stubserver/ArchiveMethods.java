// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Archives ("archives": type fi_name, fileNum, stNum, content images), their type tree
 *  ("archiveTypes") and borrow records ("archiveBorrows", the applicant's own). */
final class ArchiveMethods {
    static void register(Map<String, Handler> m) {
        m.put("getArchiveList", (p, s) -> page(p, s.list("archives")));
        m.put("getArchiveBorrowList", ArchiveMethods::borrows);
        m.put("getArchiveTypeList", (p, s) -> s.list("archiveTypes"));
        m.put("deleteArchiveContent", ArchiveMethods::delete);
    }

    private static Object borrows(Map<String, Object> p, Store s) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> b : s.list("archiveBorrows")) if (str(b, "applicantId").equals(s.currentUserId)) mine.add(b);
        return page(p, mine);
    }

    private static Object delete(Map<String, Object> p, Store s) {
        String id = str(p, "contentId", "id");
        if (!s.delete("archives", id)) throw new Fail("-1", "unknown archive " + id);
        return "";
    }

    private static List<Map<String, Object>> page(Map<String, Object> p, List<Map<String, Object>> rows) {
        int page = Math.max(1, Integer.parseInt(str(p, "page").isEmpty() ? "1" : str(p, "page")));
        int size = Math.max(1, Integer.parseInt(str(p, "pageSize").isEmpty() ? "20" : str(p, "pageSize")));
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
