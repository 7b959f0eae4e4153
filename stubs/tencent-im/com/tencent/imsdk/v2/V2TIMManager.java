// Stand-in for Tencent IM's manager (a sign-in and messaging service that cannot be reached here):
// groups and messages are kept in memory for this process and, once a user has signed in
// (TUILogin.login), also in the SDK's own database file <files>/YOUR_SDK_APP_ID_<hex user id>/im.db
// (the app is built with the placeholder app id YOUR_SDK_APP_ID), in the tables userinfo, groupinfo
// and message that the app's chat search reads. Nothing is sent anywhere.
package com.tencent.imsdk.v2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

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
    private static SQLiteDatabase db;
    private static final Random RANDOM = new Random();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    /** The push token messages would go to while the app is closed; kept only. */
    public static String offlinePushToken;

    public static void setOfflinePushToken(String token) {
        offlinePushToken = token;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    /** Opens (creating as needed) the signed-in user's im.db; called by TUILogin.login. */
    public static synchronized void openDatabase(Context context, String userId) {
        StringBuilder hex = new StringBuilder();
        for (char c : userId.toCharArray()) hex.append(Integer.toHexString(c));
        File dir = new File(context.getFilesDir(), "YOUR_SDK_APP_ID_" + hex);
        dir.mkdirs();
        if (db != null) db.close();
        db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "im.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS userinfo(user_id TEXT PRIMARY KEY, nick_name TEXT, face_url TEXT, tiny_id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS groupinfo(group_id TEXT PRIMARY KEY, group_name TEXT, face_url TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS message(id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, sid TEXT, status INTEGER,"
                + " rand INTEGER, sender TEXT, client_time INTEGER, time INTEGER, element_types INTEGER, element_descriptions TEXT)");
        user(userId, null);
    }

    /** Keeps a user's nick name (the id when none is known yet); answers the user's tiny id. */
    public static synchronized long user(String userId, String nickName) {
        if (db == null) return 0;
        long tinyId = 0;
        try (android.database.Cursor c = db.rawQuery("select tiny_id from userinfo where user_id = ?", new String[]{userId})) {
            if (c.moveToFirst()) tinyId = c.getLong(0);
        }
        ContentValues v = new ContentValues();
        if (tinyId == 0) {
            // The tiny id is derived here from the id's hash code, so it is the same on every run
            // for one id; the IM service assigns it in the SDK.
            tinyId = 144115200000000000L + Math.abs(userId.hashCode());
            v.put("user_id", userId);
            v.put("nick_name", nickName == null ? userId : nickName);
            v.put("face_url", "");
            v.put("tiny_id", tinyId);
            db.insert("userinfo", null, v);
        } else if (nickName != null) {
            v.put("nick_name", nickName);
            db.update("userinfo", v, "user_id = ?", new String[]{userId});
        }
        return tinyId;
    }

    public static synchronized Group createGroup(String type, String name, List<String> members) {
        Group g = new Group();
        // Group ids come here from a counter kept for this process, shared with message numbering,
        // and the group is answered at once; the SDK's createGroup asks the IM service, which
        // assigns the id and answers it through a V2TIMValueCallback.
        g.id = "@TGS#" + (++seq);
        g.type = type;
        g.name = name;
        g.members.addAll(members);
        groups.put(g.id, g);
        saveGroup(g);
        return g;
    }

    /** Writes the group's name to groupinfo. */
    public static synchronized void saveGroup(Group g) {
        if (db == null) return;
        ContentValues v = new ContentValues();
        v.put("group_id", g.id);
        v.put("group_name", g.name);
        v.put("face_url", "");
        db.insertWithOnConflict("groupinfo", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** A text message to a user (userID) or a group (groupID). */
    public static synchronized V2TIMMessage sendText(String sender, String userID, String groupID, String text) {
        // The message is only stored, and it is answered synchronously; the SDK's
        // sendC2CTextMessage and sendGroupTextMessage deliver through the service and answer
        // through a callback.
        V2TIMMessage m = new V2TIMMessage();
        m.sender = sender;
        m.userID = userID;
        m.groupID = groupID;
        m.text = text;
        m.timestamp = System.currentTimeMillis() / 1000;
        long rand = RANDOM.nextInt(Integer.MAX_VALUE);
        m.msgID = "msg" + (++seq);
        if (db != null) {
            long tinyId = user(sender, null);
            if (userID != null) user(userID, null);
            ContentValues v = new ContentValues();
            v.put("type", groupID != null ? 2 : 1);
            v.put("sid", groupID != null ? groupID : userID);
            v.put("status", 2);
            v.put("rand", rand);
            v.put("sender", sender);
            v.put("client_time", m.timestamp);
            v.put("time", m.timestamp);
            v.put("element_types", 1);
            v.put("element_descriptions", text);
            db.insert("message", null, v);
            m.msgID = tinyId + "-" + m.timestamp + "-" + rand;
        }
        messages.add(m);
        return m;
    }

    /** The messages of one chat (a group id, or the other user of a one-to-one chat), oldest first. */
    public static synchronized List<V2TIMMessage> chatMessages(String me, String chatId, boolean group) {
        List<V2TIMMessage> list = new ArrayList<>();
        for (V2TIMMessage m : messages) {
            if (group ? chatId.equals(m.groupID)
                    : m.groupID == null && ((me.equals(m.sender) && chatId.equals(m.userID)) || (chatId.equals(m.sender) && me.equals(m.userID)))) {
                list.add(m);
            }
        }
        return list;
    }

    /** The user's conversations: groups they are in, then the users they exchanged messages with. */
    public static synchronized List<ConversationInfo> conversations(String me) {
        List<ConversationInfo> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (!g.members.contains(me)) continue;
            ConversationInfo c = new ConversationInfo();
            c.id = g.id;
            c.title = g.name;
            c.group = true;
            c.groupType = g.type;
            list.add(c);
        }
        List<String> peers = new ArrayList<>();
        for (V2TIMMessage m : messages) {
            if (m.groupID != null) continue;
            String peer = me.equals(m.sender) ? m.userID : me.equals(m.userID) ? m.sender : null;
            if (peer != null && !peers.contains(peer)) peers.add(peer);
        }
        for (String peer : peers) {
            ConversationInfo c = new ConversationInfo();
            c.id = peer;
            c.title = peer;
            c.conversation = new V2TIMConversation();
            list.add(c);
        }
        return list;
    }

    public static synchronized void clear() {
        groups.clear();
        messages.clear();
        if (db != null) db.close();
        db = null;
    }
}
