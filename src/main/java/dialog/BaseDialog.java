/*
 * Holds a titleless Dialog whose content view is made once, in the constructor. show and refresh
 * both bind that view again, and dismiss only hides the dialog, so the same view is reused on the
 * next show.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog whose view a subclass makes once (createView) and fills each time it is shown or
 * refreshed (bindView).
 */
public abstract class BaseDialog {
    private final Context context;
    private final Dialog dialog;
    private final View contentView;

    public BaseDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // Requested before setContentView, as the window requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called from the base constructor, so a subclass's own field initializers have not yet
        // run when createView executes.
        contentView = createView(context, LayoutInflater.from(context));
        dialog.setContentView(contentView);
    }

    public abstract View createView(Context context, LayoutInflater inflater);

    public abstract void bindView(Context context, View view);

    public Context getContext() {
        return context;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        bindView(context, contentView);
        dialog.show();
    }

    /** Fills the view again with the current values, and shows the dialog if it is hidden. */
    public void refresh() {
        bindView(context, contentView);
        // Unlike show, this does not show again a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
