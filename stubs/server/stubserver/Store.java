// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicLong;

/** The stand-in's in-memory state, seeded from seed.json. Handlers run one at a time (under this object's lock). */
public class Store {
    /** A stored or uploaded file; field is the multipart field name (null for stored files). */
    public record FilePart(String field, String fileName, String contentType, byte[] bytes) {}

    public final List<Map<String, Object>> users;
    public final List<Map<String, Object>> departments;
    public final List<Map<String, Object>> menus;
    /** Stored files by save path ("/2026/ab12cd_x.jpg"); served at /uploadfile + save path. */
    public final Map<String, FilePart> files = new HashMap<>();
    /** Generic record lists by name, for list/add/update/delete methods; records carry a string "id". */
    public final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    /** The whole parsed seed, for areas that keep extra seed sections. */
    public final Map<String, Object> seed;
    /** Issued verification codes by userCode. */
    public final Map<String, String> verCodes = new HashMap<>();
    public final Set<String> verifiedDevices = new HashSet<>();
    /** Id of the last signed-in user, for requests that carry no user. */
    public String currentUserId;
    private final AtomicLong ids = new AtomicLong(10000);

    @SuppressWarnings("unchecked")
    public Store() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the class path");
            seed = StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() {}.getType());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        users = (List<Map<String, Object>>) seed.getOrDefault("users", new ArrayList<>());
        departments = (List<Map<String, Object>>) seed.getOrDefault("departments", new ArrayList<>());
        menus = (List<Map<String, Object>>) seed.getOrDefault("menus", new ArrayList<>());
        fillMenus(menus);
        for (Map<String, Object> f : (List<Map<String, Object>>) seed.getOrDefault("files", List.of())) {
            String text = String.valueOf(f.getOrDefault("text", ""));
            files.put((String) f.get("savePath"), new FilePart(null, (String) f.get("fileName"),
                    (String) f.get("contentType"), text.getBytes(StandardCharsets.UTF_8)));
        }
        Map<String, Object> cols = (Map<String, Object>) seed.getOrDefault("collections", Map.of());
        cols.forEach((k, v) -> collections.put(k, (List<Map<String, Object>>) v));
        collections.values().forEach(l -> l.forEach(r -> r.computeIfAbsent("id", x -> nextId())));
    }

    /** Menus in the seed may leave out menuFlag/menuUrl/subMenuList; fill them in. */
    @SuppressWarnings("unchecked")
    private static void fillMenus(List<Map<String, Object>> list) {
        for (Map<String, Object> m : list) {
            m.putIfAbsent("menuFlag", "1");
            m.putIfAbsent("menuUrl", "");
            fillMenus((List<Map<String, Object>>) m.computeIfAbsent("subMenuList", k -> new ArrayList<>()));
        }
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public Map<String, Object> userByCode(String userCode) {
        return find(users, "userCode", userCode);
    }

    public Map<String, Object> userById(String userId) {
        return find(users, "userId", userId);
    }

    public Map<String, Object> currentUser() {
        return currentUserId == null ? null : userById(currentUserId);
    }

    public Map<String, Object> department(String struId) {
        return find(departments, "struId", struId);
    }

    /** First record whose field, as a string, equals value (null when none). */
    public static Map<String, Object> find(List<Map<String, Object>> list, String field, String value) {
        if (value == null) return null;
        for (Map<String, Object> r : list) if (value.equals(String.valueOf(r.get(field)))) return r;
        return null;
    }

    // ---- generic collections ----

    public List<Map<String, Object>> list(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a copy of the record, giving it an "id" when it has none; returns the stored record. */
    public Map<String, Object> add(String name, Map<String, Object> record) {
        Map<String, Object> r = new LinkedHashMap<>(record);
        if (Handler.str(r, "id").isEmpty()) r.put("id", nextId());
        list(name).add(r);
        return r;
    }

    public Map<String, Object> get(String name, String id) {
        return find(list(name), "id", id);
    }

    /** Merges changes into the record with that id; returns it, or null when unknown. */
    public Map<String, Object> update(String name, String id, Map<String, Object> changes) {
        Map<String, Object> r = get(name, id);
        if (r != null) changes.forEach((k, v) -> { if (!k.equals("id")) r.put(k, v); });
        return r;
    }

    public boolean delete(String name, String id) {
        return list(name).remove(get(name, id));
    }
}
