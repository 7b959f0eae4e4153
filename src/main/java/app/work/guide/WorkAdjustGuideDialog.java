/*
 * Shows a guide image in a dialog that can be cancelled, and closes it when the image or the area
 * outside it is tapped. isFirstLaunch reads a flag in a private preferences file and clears it in
 * the same call. Callers therefore check it before showing the dialog and get true only once,
 * until the app's data is cleared.
 */
package app.work.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorlevik.speconsultation.R;

import dialog.BaseDialog;

public class WorkAdjustGuideDialog extends BaseDialog {
    public Context context = null;

    public WorkAdjustGuideDialog(Context context) {
        super(context);

        // The back key and touches outside the dialog both dismiss it.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        this.context = context;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        // The whole dialog is this one image, so tapping it dismisses the dialog.
        ImageView imgView = new ImageView(context);
        imgView.setBackgroundResource(R.drawable.workadjust_guide_bg);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return imgView;
    }

    /**
     * Nothing to bind, because createView already sets the image and its click listener.
     */
    @Override
    public void bindView(Context context, View rootView) {

    }

    public final SharedPreferences getPreferences() {
        // Uses the Context stored at construction, not the one passed to createView.
        return context.getSharedPreferences("wqb_workadjust_guide", Context.MODE_PRIVATE);
    }

    /**
     * 是否是第一次显示引导，调用后即记为已显示
     */
    public boolean isFirstLaunch() {
        SharedPreferences preferences = getPreferences();
        // Defaults to true when the key has never been written, which happens only on the first
        // call.
        boolean isFirstLaunch = preferences.getBoolean("first_launch", true);

        // 即便是为true，这里也需要置为false
        preferences.edit().putBoolean("first_launch", false).apply();

        // apply writes to disk in the background, but the in-memory preferences already hold
        // false, so a second call in the same process returns false.
        return isFirstLaunch;
    }
}
