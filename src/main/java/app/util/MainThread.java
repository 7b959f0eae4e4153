/*
 * Singleton wrapper over a Handler bound to the main looper. post queues a Runnable to run on the
 * main thread, whichever thread calls it.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    public static final MainThread INSTANCE = new MainThread();

    public static MainThread getInstance() {
        return INSTANCE;
    }

    public final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

}
