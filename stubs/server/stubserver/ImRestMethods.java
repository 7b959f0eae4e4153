// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import static stubserver.Handler.str;

import java.util.List;
import java.util.Map;

/** The IM service's REST calls (".../v4/openim/sendmsg"), which the IM account import screen sends
 *  to the server address: each welcome message is kept with the account it went to. */
final class ImRestMethods {
    static void register(Map<String, Handler> m) {
        m.put("sendmsg", ImRestMethods::sendMsg);
    }

    @SuppressWarnings("unchecked")
    private static Object sendMsg(Map<String, Object> p, Store s) {
        String to = str(p, "To_Account");
        if (to.isEmpty()) throw new Fail("-1", "To_Account required");
        List<Map<String, Object>> body = (List<Map<String, Object>>) p.get("MsgBody");
        String text = body == null || body.isEmpty() ? "" : str((Map<String, Object>) body.get(0).get("MsgContent"), "Text");
        s.add("imMessages", Map.of("From_Account", str(p, "From_Account"), "To_Account", to, "Text", text));
        return Map.of("ActionStatus", "OK", "ErrorCode", 0);
    }
}
