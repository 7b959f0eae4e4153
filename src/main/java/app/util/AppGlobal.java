/*
 * Process-wide holder for an application Context and a Handler on the main looper, created once
 * through the nested holder class; the toast and image helpers read the Context it returns.
 * getContext gives null until setContext has been called.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppGlobal
{
    public Context appContext = null;
    
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppGlobal getInstance()
    {
        return InstanceHolder.instance;
    }

    public Context getContext()
    {
        return appContext;
    }

    public void setContext(Context context)
    {
        this.appContext = context;
    }


    public static class InstanceHolder
    {
        public static AppGlobal instance = new AppGlobal();
    }
}
