/*
 * Starts ChatActivity with a copy of the caller's extras plus the chat type under "chatType". The
 * callback is parked in the static pendingCallback just before the start. The constructor only
 * stores its arguments; nothing happens until launch().
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dorlevik.mobilefieldwork.module.im.ui.ChatActivity;
import com.dorlevik.mobilefieldwork.module.im.utils.IMHelper;
import com.dorlevik.mobilefieldwork.module.im.view.ChatNoticeCallback;

/**
 * Opens the chat screen with the caller's extras and the chat's kind; the callback is told when
 * the chat screen is left.
 */
public class ChatLauncher {
    /**
     * Shared by every launcher: each launch overwrites it, so only the latest launch's callback is
     * held.
     */
    public static ChatNoticeCallback pendingCallback;
    private final Activity activity;
    private final Intent intentExtra;
    private final IMHelper.ChatType chatType;
    private final ChatNoticeCallback callback;

    public ChatLauncher(Activity activity, Intent intentExtra, IMHelper.ChatType chatType, ChatNoticeCallback callback) {
        this.activity = activity;
        this.intentExtra = intentExtra;
        this.chatType = chatType;
        this.callback = callback;
    }

    public void launch() {
        Intent intent = new Intent(activity, ChatActivity.class);
        // A null intent, or one without extras, adds nothing. "chatType" is set afterwards, so it
        // overrides a same-named extra from the caller.
        if (intentExtra != null && intentExtra.getExtras() != null) {
            intent.putExtras(intentExtra.getExtras());
        }
        intent.putExtra("chatType", chatType);
        pendingCallback = callback;
        activity.startActivity(intent);
    }
}
