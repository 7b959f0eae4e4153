package util;

import android.app.Application;
import android.util.Pair;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a request for a result (here: permissions) from any point of a screen, without the
 * screen registering it ahead: each request registers once with the screen's result registry
 * and unregisters when its answer arrives.
 */
public class ActivityResultHelper {
    private static ActivityResultHelper instance;
    private final AtomicInteger nextKey = new AtomicInteger();
    private final Application application;

    private ActivityResultHelper(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instance = new ActivityResultHelper(application);
    }

    public static ActivityResultHelper getInstance() {
        return instance;
    }

    /** The callback gets (all granted, each permission's answer). */
    public void requestPermissions(ComponentActivity activity, String[] permissions,
                                   final ActivityResultCallback<Pair<Boolean, Map<String, Boolean>>> callback) {
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permissions#" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    boolean all = !result.isEmpty() && !result.containsValue(false);
                    callback.onActivityResult(new Pair<>(all, result));
                });
        launcher[0].launch(permissions);
    }
}
