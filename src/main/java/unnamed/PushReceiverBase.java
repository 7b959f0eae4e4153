/*
 * An abstract receiver whose subclasses must supply every push callback. Because onReceive is
 * empty, a broadcast delivered to the receiver is dropped. The abstract methods run only when
 * something calls them directly.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Baidu push's receiver callbacks: bind and tag results, pass-through messages and notification
 * arrival and clicks. The service calls them; onReceive takes no intents of its own.
 */
public abstract class PushReceiverBase extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    /**
     * Both message and custom content arrive as raw strings, and any parsing is left to the
     * subclass.
     */
    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContent);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContent);
}
