/*
 * Opens Tencent IM chat screens through TUICore by packing conversation details into a Bundle and
 * choosing the group or one-to-one chat activity by name. openConversation copies everything a
 * ConversationInfo holds, while openChat and openChatLocate need only an id and a group flag.
 * openChat delegates to openChatLocate with no message to locate.
 */
package app.filedownload;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

public class ChatNavigator {

    public static void openConversation(ConversationInfo info) {
        Bundle bundle = new Bundle();
        // chatType is 2 for a group and 1 for a one-to-one chat, and the same group flag later
        // picks which activity starts.
        bundle.putInt("chatType", info.isGroup() ? 2 : 1);
        bundle.putString("chatId", info.getId());
        bundle.putString("chatName", info.getTitle());
        // Draft text and time are only sent when a draft exists, so otherwise the chat screen
        // finds neither key.
        if (info.getDraft() != null) {
            bundle.putString("draftText", info.getDraft().getDraftText());
            bundle.putLong("draftTime", info.getDraft().getDraftTime());
        }
        bundle.putBoolean("isTopChat", info.isTop());
        // Groups take their avatar from the conversation's icon path, and one-to-one chats take it
        // from the underlying conversation. No faceUrl is sent when that conversation is null.
        if (info.isGroup()) {
            bundle.putString("faceUrl", info.getIconPath());
            bundle.putString("groupType", info.getGroupType());
        } else if (info.getConversation() != null) {
            bundle.putString("faceUrl", info.getConversation().getFaceUrl());
        }
        if (info.isGroup()) {
            TUICore.startActivity("TUIGroupChatActivity", bundle);
        } else {
            TUICore.startActivity("TUIC2CChatActivity", bundle);
        }
    }

    public static void openChat(String chatId, boolean isGroup) {
        openChatLocate(chatId, isGroup, null);
    }

    public static void openChatLocate(String chatId, boolean isGroup, V2TIMMessage locateMsg) {
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", isGroup ? 2 : 1);
        bundle.putString("chatId", chatId);
        // The locate message is only added when non-null, so openChat never sends a locateMessage
        // key.
        if (locateMsg != null) {
            bundle.putSerializable("locateMessage", locateMsg);
        }
        if (isGroup) {
            TUICore.startActivity("TUIGroupChatActivity", bundle);
        } else {
            TUICore.startActivity("TUIC2CChatActivity", bundle);
        }
    }

    public static void openC2cChat(Activity activity, String chatId, String chatName) {
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        bundle.putString("chatId", chatId);
        bundle.putString("chatName", chatName);
        TUICore.startActivity("TUIC2CChatActivity", bundle);
    }
}
