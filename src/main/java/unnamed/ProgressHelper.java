/*
 * Wraps one ProgressDialog per activity. It cannot be cancelled by the back key or an outside tap,
 * so only dismissLoading closes it.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A "please wait" dialog over an activity.
 */
public class ProgressHelper {
    private final ProgressDialog dialog;

    public ProgressHelper(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setMessage("请稍候...");
    }

    public void showLoading() {
        dialog.show();
    }

    public void dismissLoading() {
        dialog.dismiss();
    }
}
