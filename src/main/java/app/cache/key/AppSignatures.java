/*
 * Builds and caches a Glide cache key from the running app's installed version code. getOrCreate
 * checks a shared per-package map and, on a miss, calls createKey, which reads the package info,
 * turns its versionCode into a string and wraps it in an ObjectKey.
 */
package app.cache.key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public final class AppSignatures {
    /**
     * Keyed by package name and shared by every getOrCreate call.
     */
    public static final ConcurrentMap<String, Key> keyCache = new ConcurrentHashMap<>();

    @Nullable
    public static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /* flags */);
        } catch (PackageManager.NameNotFoundException e) {
            new StringBuilder().append("Cannot resolve info for").append(context.getPackageName());
            return null;
        }
    }

    @NonNull
    public static String getVersionString(@Nullable PackageInfo info) {
        // With no package info a random UUID is used, so the key matches no earlier entry;
        // getOrCreate then keeps that one random key for the package.
        return info != null
                ? String.valueOf(info.versionCode)
                : UUID.randomUUID().toString();
    }

    @NonNull
    public static Key getOrCreate(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key key = keyCache.get(packageName);

        if (key == null) {
            key = createKey(context);
            // If another thread stored a key first, putIfAbsent returns it and that key wins, so
            // all callers share one instance.
            Key alternate = keyCache.putIfAbsent(packageName, key);
            if (alternate != null) {
                key = alternate;
            }
        }

        return key;
    }

    @NonNull
    public static Key createKey(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String versionCode = getVersionString(packageInfo);
        return new ObjectKey(versionCode);
    }
}
