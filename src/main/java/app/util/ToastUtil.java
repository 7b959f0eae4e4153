/*
 * Shows toasts from any thread by posting the work to MainThread. The last toast is kept in a
 * static field, so each new message first cancels the one still showing and then replaces it.
 */
package app.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil
{
    public static Toast currentToast;

    public static Toast getCurrentToast() {
        return currentToast;
    }

    public static Toast setCurrentToast(Toast toast) {
        currentToast = toast;
        return toast;
    }

    public static void showLongToast(String text) {
        showToast(text, true);
    }

    public static void showShortToast(String text) {
        showToast(text, false);
    }


    public static void showToast(final String text, final boolean hasDuration) {
        MainThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The check, cancel and replacement all run on the main thread, where the posted
                // Runnables execute one at a time.
                if(getCurrentToast() != null) {
                    getCurrentToast().cancel();
                    setCurrentToast(null);
                }
                // Uses the context held by AppGlobal, so setContext must have been called before
                // the first toast.
                setCurrentToast(Toast.makeText(AppGlobal.getInstance().getContext(), text, hasDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
                View toastView = getCurrentToast().getView();
                // The view can be null; in that case the message keeps its default alignment.
                if(toastView != null) {
                    TextView message = toastView.findViewById(android.R.id.message);
                    if (message != null) {
                        message.setGravity(Gravity.CENTER);
                    }
                }
                getCurrentToast().show();
            }
        });
    }
}
