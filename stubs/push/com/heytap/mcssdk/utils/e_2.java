// Stand-in for Heytap mcssdk's settings store under its shrunk name (a push SDK not served):
// a() tells whether the default notification channel was made, a(boolean) records it.
package com.heytap.mcssdk.utils;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private boolean channelCreated;

    public static e_2 f() {
        return INSTANCE;
    }

    public synchronized boolean a() {
        return channelCreated;
    }

    public synchronized void a(boolean created) {
        channelCreated = created;
    }
}
