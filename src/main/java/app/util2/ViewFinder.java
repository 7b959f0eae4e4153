/*
 * Wraps findViewById for views and activities, casting the result to whatever type the caller's
 * variable asks for, and can add a click listener to the view found. All the other lookup names
 * delegate to the two find methods, and all the click names delegate to the two findAndBindClick
 * methods, so behaviour changes belong only there.
 */
package app.util2;

import android.app.Activity;
import android.view.View;

/**
 * Finds views by id, cast to the type the caller wants, and binds click listeners. Every lookup
 * name the screens use is kept: each one finds in the given view or activity.
 */
public class ViewFinder {
    /**
     * The cast is unchecked because of erasure: a wrong type fails with ClassCastException at the
     * caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        // findViewById gives null for an id not under this view, and that null is returned as it
        // is.
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * Each of these aliases searches under the given view by delegating to find.
     */
    public static <T extends View> T findView(View parent, int id) { return find(parent, id); }
    public static <T extends View> T findView(Activity activity, int id) { return find(activity, id); }
    public static <T extends View> T findInView(View parent, int id) { return find(parent, id); }
    public static <T extends View> T findChildView(View parent, int id) { return find(parent, id); }
    public static <T extends View> T findChild(View parent, int id) { return find(parent, id); }
    public static <T extends View> T findIn(View parent, int id) { return find(parent, id); }
    public static <T extends View> T fromView(View parent, int id) { return find(parent, id); }
    /**
     * These aliases take an activity and search its whole window through find(Activity, int).
     */
    public static <T extends View> T findById(Activity activity, int id) { return find(activity, id); }
    public static <T extends View> T fromActivity(Activity activity, int id) { return find(activity, id); }
    public static <T extends View> T findInActivity(Activity activity, int id) { return find(activity, id); }
    public static <T extends View> T findActivityView(Activity activity, int id) { return find(activity, id); }

    /**
     * The id must exist under the parent: a missing view is null here, and setOnClickListener then
     * throws a NullPointerException.
     */
    public static <T extends View> T findAndBindClick(View parent, int id, View.OnClickListener listener) {
        T view = find(parent, id);
        // Replaces any listener already on the view; passing null removes it and leaves the view
        // clickable.
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Same precondition as the View form: the id must be found in the activity's window.
     */
    public static <T extends View> T findAndBindClick(Activity activity, int id, View.OnClickListener listener) {
        T view = find(activity, id);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * The View and Activity forms of each name below pair one to one with the two findAndBindClick
     * overloads.
     */
    public static <T extends View> T findViewWithClick(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T findViewWithClick(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    public static <T extends View> T findViewAndSetClick(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T findViewAndSetClick(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    public static <T extends View> T findViewAndClick(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T findViewAndClick(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    public static <T extends View> T findViewWithListener(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T findViewWithListener(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    public static <T extends View> T findViewWithClickListener(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T findViewWithClickListener(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    public static <T extends View> T findViewAndSetOnClick(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T findViewAndSetOnClick(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    public static <T extends View> T findWithClick(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T findWithClick(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    public static <T extends View> T findClickableView(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T findClickableView(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    /**
     * Only a View form exists under this name.
     */
    public static <T extends View> T findClickableChildView(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T setOnClick(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T setOnClick(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    /**
     * These two names tell the source in the name itself, so each has only the matching overload.
     */
    public static <T extends View> T setOnClickInView(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T setOnClickInActivity(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    public static <T extends View> T setOnClickListener(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T setOnClickListener(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    public static <T extends View> T setClickListener(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T setClickListener(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    public static <T extends View> T setClick(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    /**
     * bindClick comes in both forms, while bindClickListener below exists only for an activity.
     */
    public static <T extends View> T bindClick(View p, int id, View.OnClickListener l) { return findAndBindClick(p, id, l); }
    public static <T extends View> T bindClick(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
    public static <T extends View> T bindClickListener(Activity a, int id, View.OnClickListener l) { return findAndBindClick(a, id, l); }
}
