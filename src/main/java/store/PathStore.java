/*
 * Resolves the pictures directory through StorageDirs and finds the newest file in a folder.
 * getPhotoPath returns that same directory path, not a file path.
 */
package store;

import android.content.Context;

import java.io.File;

import app.util2.StorageDirs;

/**
 * Where the patrol camera keeps its photos, and the newest one there.
 */
public class PathStore {
    public static String getPicDir(Context context) {
        return StorageDirs.ensurePicturesDir(context).getAbsolutePath();
    }

    public static String getPhotoPath(Context context) {
        return getPicDir(context);
    }

    /** The path of the most recently changed file in dir; "" when there is none. */
    public static String getLatestPicPath(String dir) {
        // Only plain files count. A null dir or a folder that is absent or unreadable gives an
        // empty result.
        File[] files = dir == null ? null : new File(dir).listFiles(File::isFile);
        File latest = null;
        if (files != null) {
            for (File file : files) {
                // The strict greater-than keeps the first listed of any files with equal
                // timestamps, and the listing order is not fixed.
                if (latest == null || file.lastModified() > latest.lastModified()) {
                    latest = file;
                }
            }
        }
        return latest == null ? "" : latest.getAbsolutePath();
    }
}
