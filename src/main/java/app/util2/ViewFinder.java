package app.util2;

import android.app.Activity;
import android.view.View;

/**
 * Finds views by id, cast to the type the caller wants, and binds click listeners.
 */
public class ViewFinder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static <T extends View> T findAndBindClick(View parent, int id, View.OnClickListener listener) {
        T view = find(parent, id);
        view.setOnClickListener(listener);
        return view;
    }
}
