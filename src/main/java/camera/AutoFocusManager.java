/*
 * Starts a focus in the constructor, and each finished focus schedules the next one two seconds
 * later on the main looper. stop sets a flag that every step checks and clears any pending retry.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * 预览期间每两秒自动对焦一次，stop 后停止
 */
public class AutoFocusManager implements Camera.AutoFocusCallback {
    private static final long INTERVAL_MS = 2000L;
    private final Camera camera;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopped;
    /**
     * Kept in a field because each this::focus makes a new Runnable, and removeCallbacks in stop
     * only matches this same instance. Field initializers run before the constructor body, so it
     * already exists when the constructor calls focus.
     */
    private final Runnable focus = this::focus;

    public AutoFocusManager(Context context, Camera camera) {
        this.camera = camera;
        focus();
    }

    private synchronized void focus() {
        if (stopped) {
            return;
        }
        try {
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            handler.postDelayed(focus, INTERVAL_MS);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        if (!stopped) {
            handler.postDelayed(focus, INTERVAL_MS);
        }
    }

    public synchronized void stop() {
        stopped = true;
        handler.removeCallbacks(focus);
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException ignored) {
            // the camera may already be released
        }
    }
}
