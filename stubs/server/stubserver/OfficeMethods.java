// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

import java.util.Map;

/** The office area: meetings, notices, affairs and approvals. */
final class OfficeMethods {
    static void register(Map<String, Handler> m) {
        MeetingMethods.register(m);
        NoticeMethods.register(m);
        AffairMethods.register(m);
        ApprovalMethods.register(m);
    }
}
