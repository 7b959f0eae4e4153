/*
 * Holds app-wide shared values in one instance: a Context the caller sets, and a Handler on the
 * main looper for posting work to the UI thread.
 */
package app.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 方便整个程序中调用的一些属性
 */
public class AppContext {
    public Context context = null;

    /**
     * Bound to the main looper no matter which thread first triggers creation of the instance.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppContext() {
        super();
    }

    public static AppContext getInstance() {
        // The holder class is initialised on first access, so the instance is created on the first
        // call here.
        return InstanceHolder.INSTANCE;
    }

    public Context getContext() {
        // Returns null until setContext has been called.
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static class InstanceHolder {
        public static AppContext INSTANCE = new AppContext();
    }
}
