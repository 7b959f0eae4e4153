/*
 * Returns the app's own directories on external storage, creating them when they are missing. The
 * ensure methods build on getExternalFilesDirNamed. The Downloads and Pictures helpers are
 * ensureExternalFilesDir called with the standard Environment folder names.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用专属外部存储目录工具类
 */
public class StorageDirs {

    public static File getExternalFilesDir(Context ctx) {
        // A null type gives the root of the app's external files directory.
        return getExternalFilesDirNamed(ctx, null);
    }

    public static File getExternalFilesDirNamed(Context ctx, String type) {
        return ctx.getExternalFilesDir(type);
    }

    public static File ensureExternalFilesDir(Context ctx, String type) {
        File dir = getExternalFilesDirNamed(ctx, type);
        // Creates the directory, along with any missing parent directories, only when it does not
        // exist yet.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File ensureExternalCacheDir(Context ctx) {
        File dir = ctx.getExternalCacheDir();
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File ensureDownloadsDir(Context ctx) {
        return ensureExternalFilesDir(ctx, Environment.DIRECTORY_DOWNLOADS);
    }

    public static File ensurePicturesDir(Context ctx) {
        return ensureExternalFilesDir(ctx, Environment.DIRECTORY_PICTURES);
    }
}
