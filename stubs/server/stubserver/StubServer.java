// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** HTTP front of the stand-in: loopback only, routes "*.mb" / "*.mob" calls to method handlers
 *  by the "method" parameter and serves stored files under "/uploadfile/". */
public class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final java.lang.reflect.Type MAP = new TypeToken<Map<String, Object>>() {}.getType();

    /** All methods by name; each area adds its own. */
    static Map<String, Handler> methods() {
        Map<String, Handler> m = new HashMap<>();
        AccountMethods.register(m);
        ContactMethods.register(m);
        CrmMethods.register(m);
        OfficeMethods.register(m);
        PatrolMethods.register(m);
        ArchiveMethods.register(m);
        ReportsMethods.register(m);
        ShiftsMethods.register(m);
        MsgMethods.register(m);
        AttendMethods.register(m);
        ScheduleMethods.register(m);
        CircleMethods.register(m);
        UnderStaffMethods.register(m);
        ScheduleAdjustMethods.register(m);
        ImRestMethods.register(m);
        return m;
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Handler> methods = methods();
    private final Store store = new Store();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code issued to that user by sendVerCode (null when none). */
    public String lastIssuedCode(String userCode) {
        synchronized (store) {
            return store.verCodes.get(userCode);
        }
    }

    /** Tests only: a copy of the records of one collection. */
    public List<Map<String, Object>> records(String name) {
        synchronized (store) {
            return new ArrayList<>(store.list(name));
        }
    }

    /** Tests only: stores a record in one collection, as other screens would have made it. */
    public void add(String name, Map<String, Object> record) {
        synchronized (store) {
            store.add(name, record);
        }
    }

    /** Tests only: the version code that getAppVersion answers. */
    @SuppressWarnings("unchecked")
    public void setAppVersion(String versionCode) {
        synchronized (store) {
            ((Map<String, Object>) store.seed.get("appVersion")).put("crrent_version", versionCode);
        }
    }

    /** Tests only: the version code and the update deadline (yyyy-MM-dd HH:mm:ss) that getAppVersion answers. */
    @SuppressWarnings("unchecked")
    public void setAppVersion(String versionCode, String updateTime) {
        synchronized (store) {
            setAppVersion(versionCode);
            ((Map<String, Object>) store.seed.get("appVersion")).put("update_time", updateTime);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            int up = path.indexOf("/uploadfile/");
            if (up >= 0) download(ex, path.substring(up + "/uploadfile".length()));
            else if (path.endsWith(".mb") || path.endsWith(".mob") || path.contains("/v4/")) call(ex);
            else if (H5Pages.isPage(path)) send(ex, 200, "text/html; charset=utf-8", H5Pages.page(path));
            else send(ex, 404, "text/plain; charset=utf-8", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void call(HttpExchange ex) throws IOException {
        Map<String, Object> params = readParams(ex);
        params.put("_base", "http://" + ex.getRequestHeaders().getFirst("Host")); // for answers holding full file addresses
        String name = Handler.str(params, "method");
        if (name.isEmpty()) { // e.g. ".../getPtStruTree.mob": the method is the path's file name
            String path = ex.getRequestURI().getPath();
            name = path.substring(path.lastIndexOf('/') + 1, path.contains("/v4/") ? path.length() : path.lastIndexOf('.'));
        }
        Handler h = methods.get(name);
        Map<String, Object> answer = new LinkedHashMap<>();
        Object result;
        try {
            if (h == null) throw new Fail("-1", "unknown method " + name);
            synchronized (store) {
                result = h.handle(params, store);
            }
        } catch (Fail f) {
            result = f;
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = new Fail("-1", "server error: " + e);
        }
        if (result instanceof Fail f) {
            answer.put("code", f.code);
            answer.put("msg", f.getMessage());
        } else {
            answer.put("code", "1");
            answer.put("state", 1); // the affair and approval screens read success here
            answer.put("msg", "ok");
            answer.put(name.equals("getPtStruTree") ? "jsonList" : "result", result); // the org search reads jsonList
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    // ---- parameters ----

    /** Query, form, multipart and JSON body merged; a "data" JSON object string is merged too;
     *  multipart file parts go into "_files" as a List of Store.FilePart. */
    private static Map<String, Object> readParams(HttpExchange ex) throws IOException {
        Map<String, Object> p = new LinkedHashMap<>();
        putForm(p, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            putMultipart(p, body, type);
        } else if (lower.contains("json")) {
            putJson(p, new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            putForm(p, new String(body, StandardCharsets.UTF_8));
        }
        Object data = p.get("data");
        if (data instanceof String s) putJson(p, s);
        else if (data instanceof Map<?, ?> m) m.forEach((k, v) -> p.put(String.valueOf(k), v));
        return p;
    }

    private static void putForm(Map<String, Object> p, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void putJson(Map<String, Object> p, String json) {
        if (!json.trim().startsWith("{")) return;
        try {
            Map<String, Object> m = GSON.fromJson(json, MAP);
            if (m != null) p.putAll(m);
        } catch (JsonParseException ignored) {
            // not a JSON object: leave the raw value as it is
        }
    }

    @SuppressWarnings("unchecked")
    private static void putMultipart(Map<String, Object> p, byte[] body, String type) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        // ISO-8859-1 maps bytes 1:1 to chars, so offsets in the string are offsets in the body.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) break;
            int headEnd = s.indexOf("\r\n\r\n", start);
            int next = s.indexOf("\r\n" + delim, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(s.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = s.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerParam(head, "name"), fileName = headerParam(head, "filename"), ctype = null;
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
            if (fileName != null) {
                List<Store.FilePart> files = (List<Store.FilePart>) p.computeIfAbsent("_files", k -> new ArrayList<>());
                files.add(new Store.FilePart(name, fileName, ctype, content));
            } else if (name != null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    /** Value of name="..." in a part's Content-Disposition header (null when absent). */
    private static String headerParam(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i)[;\\s]" + name + "=\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(head);
        if (!m.find()) return null;
        // OkHttp and browsers write '"', CR and LF in names as %22, %0D, %0A
        return m.group(1).replaceAll("\\\\(.)", "$1").replace("%22", "\"").replace("%0D", "\r").replace("%0A", "\n");
    }

    // ---- files ----

    private void download(HttpExchange ex, String savePath) throws IOException {
        Store.FilePart f;
        synchronized (store) {
            f = store.files.get(savePath);
        }
        if (f == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] b = f.bytes();
        String type = f.contentType() != null ? f.contentType() : URLConnection.guessContentTypeFromName(f.fileName());
        type = type != null ? type : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] se = range.substring(6).split("-", -1);
            long from, to = b.length - 1L;
            try {
                if (se[0].isEmpty()) from = Math.max(0, b.length - Long.parseLong(se[1].trim())); // bytes=-N: last N
                else {
                    from = Long.parseLong(se[0].trim());
                    if (!se[1].isBlank()) to = Math.min(to, Long.parseLong(se[1].trim()));
                }
            } catch (NumberFormatException e) {
                from = 0;
            }
            if (from >= b.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
            send(ex, 206, type, java.util.Arrays.copyOfRange(b, (int) from, (int) to + 1));
            return;
        }
        send(ex, 200, type, b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }
}
