// Stand-in for Heytap mcssdk's worker under its shrunk name (a push SDK not served): runs a task
// off the calling thread.
package com.heytap.mcssdk.utils;

public class f_2 {
    public static void a(Runnable runnable) {
        new Thread(runnable).start();
    }
}
