/*
 * Launches result requests (permissions, another screen, content picking, camera capture) from
 * anywhere. Every public method ends in launchOnce, which registers a one-off launcher with the
 * activity's ActivityResultRegistry under a fresh key and launches it at once. init must run with
 * the Application before getInstance returns anything but null. A fragment caller registers on its
 * host activity's registry, so the fragment must be attached.
 */
package util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Pair;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a request for a result (permissions, another screen, a picked file, a photo) from any point of a screen, without the
 * screen registering it ahead: each request registers once with the screen's result registry
 * and unregisters when its answer arrives.
 */
public class ActivityResultHelper {
    /**
     * Set only by init; null until then.
     */
    private static ActivityResultHelper instance;
    /**
     * Gives each registration its own key ("result#0", "result#1", …), so requests still waiting
     * for an answer never share a key in the registry.
     */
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
    public void requestPermissions(ActivityResultCaller caller, String[] permissions,
                                   final ActivityResultCallback<Pair<Boolean, Map<String, Boolean>>> callback) {
        launchOnce(caller, new ActivityResultContracts.RequestMultiplePermissions(), permissions, result -> {
            // An empty answer map counts as not granted; otherwise all is true only when no value
            // is false. {a=true, b=false} gives false.
            boolean all = !result.isEmpty() && !result.containsValue(false);
            callback.onActivityResult(new Pair<>(all, result));
        });
    }

    /** Starts the screen the intent names; the callback gets its result. */
    public void launch(ActivityResultCaller caller, Intent intent, ActivityResultCallback<ActivityResult> callback) {
        launchOnce(caller, new ActivityResultContracts.StartActivityForResult(), intent, callback);
    }

    public void launch(ActivityResultCaller caller, Class<?> screen, Bundle extras, ActivityResultCallback<ActivityResult> callback) {
        // Uses the fragment's context for a fragment caller; any other caller must itself be a
        // Context.
        Intent intent = new Intent(context(caller), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        launch(caller, intent, callback);
    }

    public void startActivityForResult(ActivityResultCaller caller, Class<?> screen, Bundle extras, ActivityResultCallback<ActivityResult> callback) {
        launch(caller, screen, extras, callback);
    }

    /** Lets the user pick a file of the MIME type; the callback gets its address, or null. */
    public void launchGetContent(ActivityResultCaller caller, String mimeType, ActivityResultCallback<Uri> callback) {
        launchOnce(caller, new ActivityResultContracts.GetContent(), mimeType, callback);
    }

    /** Takes a photo with the camera app into the given address. */
    public void launchForResult(ActivityResultCaller caller, Uri output, ActivityResultCallback<ActivityResult> callback) {
        // The write grant lets the camera app write the photo to output.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        launch(caller, intent, callback);
    }

    private <I, O> void launchOnce(ActivityResultCaller caller, ActivityResultContract<I, O> contract, I input,
                                   final ActivityResultCallback<O> callback) {
        // A one-element array lets the lambda reach its own launcher, since a lambda captures only
        // effectively final locals and the launcher does not exist yet when the lambda is built.
        final ActivityResultLauncher<I>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry without a lifecycle owner works at any time, even after the
        // screen has started. Nothing unregisters it automatically, so the callback does it.
        launcher[0] = registry(caller).register("result#" + nextKey.getAndIncrement(), contract, result -> {
            // Unregistering before the callback frees the key even if the callback throws.
            launcher[0].unregister();
            callback.onActivityResult(result);
        });
        launcher[0].launch(input);
    }

    private static ActivityResultRegistry registry(ActivityResultCaller caller) {
        // For a fragment, requireActivity throws when it is detached; any other caller must be a
        // ComponentActivity, or the cast fails.
        return caller instanceof Fragment ? ((Fragment) caller).requireActivity().getActivityResultRegistry()
                : ((ComponentActivity) caller).getActivityResultRegistry();
    }

    private static Context context(ActivityResultCaller caller) {
        return caller instanceof Fragment ? ((Fragment) caller).requireContext() : (Context) caller;
    }
}
