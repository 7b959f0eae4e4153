/*
 * Runs posted tasks on one background looper thread. getInstance first makes sure the thread is
 * running, starting a new one if it has died, and post hands work to the shared static handler.
 */
package app.thread.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BackgroundHandler {

    public static Handler handler;
    public static HandlerThread ht;

    public static BackgroundHandler getInstance() {
        ensureThread();
        return InstanceHolder.instance;
    }

    public boolean post(Runnable run) {
        // Returns false instead of throwing when no handler has been created.
        return handler != null && handler.post(run);
    }

    // Starts a new handler thread when there is none or the previous one has died.
    public static void ensureThread() {
        try {
            if (ht == null || !ht.isAlive() || ht.isInterrupted() || ht.getState() == Thread.State.TERMINATED) {
                ht = new HandlerThread("tpns.huawei.thread");
                ht.start();
                // getLooper waits until the new thread has prepared its looper, and returns null
                // if the thread is no longer alive.
                Looper looper = ht.getLooper();
                if (looper != null) {
                    handler = new Handler(looper);
                }
            }
        } catch (Throwable ignored) {
            //ignore
        }
    }

    public static class InstanceHolder {
        public static BackgroundHandler instance = new BackgroundHandler();
    }

}
