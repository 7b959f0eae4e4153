/*
 * Runs a task after a delay on the UI thread, and skips it if the hosting activity is gone or
 * finishing.
 */
package com.priletec.rsbaselib.ui.fragment;

import androidx.fragment.app.DialogFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * DialogFragment基类
 */
public class RsBaseDialogFragment extends DialogFragment {

    /**
     * 延迟执行：在UI线程运行，界面已关闭则不执行
     */
    public void runDelayed(final Runnable run, long delayMillis) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // This is checked again when the timer fires, since the activity may have closed
                // during the delay.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(run);
            }
        }, delayMillis);
    }
}
