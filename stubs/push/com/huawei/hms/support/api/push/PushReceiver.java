// Stand-in for Huawei HMS push's receiver base (a push service that cannot be reached here): the
// service never calls it here, so its callbacks run only when a caller hands a message on.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public enum Event { NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP }

    /**
     * Drops every broadcast, while HMS decodes it into onToken, onPushMsg or onEvent calls.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onToken(Context context, String token, Bundle bundle) {
    }
}
