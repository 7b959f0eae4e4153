/*
 * Stores the sign-in state as an int in a private preferences file. apply writes to disk in the
 * background without blocking the caller.
 */
package app.util;

import android.content.Context;

/**
 * The app's sign-in state: 0 signed out, 1 signed in.
 */
public class AppState {
    private static final String PREFS = "app_state";
    private static final String KEY_STATE = "state";

    public static void set(Context context, int state) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_STATE, state).apply();
    }
}
