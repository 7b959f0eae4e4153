// Stand-in for Tencent IM's manager (a sign-in and messaging service that cannot be reached here):
// groups and messages are kept in memory for this process; nothing is sent anywhere.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    /** A group: its id, name, type and member accounts. */
    public static class Group {
        public String id;
        public String name;
        public String type;
        public final List<String> members = new ArrayList<>();
    }

    public static final Map<String, Group> groups = new LinkedHashMap<>();
    public static final List<V2TIMMessage> messages = new ArrayList<>();
    private static int seq;

    public static synchronized Group createGroup(String type, String name, List<String> members) {
        Group g = new Group();
        g.id = "@TGS#" + (++seq);
        g.type = type;
        g.name = name;
        g.members.addAll(members);
        groups.put(g.id, g);
        return g;
    }

    public static synchronized V2TIMMessage sendText(String sender, String userID, String groupID, String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = "msg" + (++seq);
        m.sender = sender;
        m.userID = userID;
        m.groupID = groupID;
        m.text = text;
        m.timestamp = System.currentTimeMillis() / 1000;
        messages.add(m);
        return m;
    }

    public static synchronized void clear() {
        groups.clear();
        messages.clear();
    }
}
