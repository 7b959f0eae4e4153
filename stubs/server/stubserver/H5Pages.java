// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import java.nio.charset.StandardCharsets;

/** The H5 pages a menu or message opens (CMS page, workflow, staff pages): one plain page each. */
final class H5Pages {
    private H5Pages() {
    }

    static boolean isPage(String path) {
        return path.endsWith(".html") || path.endsWith(".jsp");
    }

    static byte[] page(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
