/*
 * Keeps the application context in a static field, so holding it does not keep a passed Activity
 * alive. Each call to init overwrites the field.
 */
package presenter;

import android.content.Context;

/**
 * Keeps the application context for the CRM contact lists; set once at start.
 */
public class CrmContactListPresenter {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
