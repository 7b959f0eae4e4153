package app.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files: types by extension, content addresses, copies into the app's folders.
 */
public class FileUtils {
    /** The authority of the app's FileProvider. */
    public static final String AUTHORITY = "com.dorlevik.speconsultation.fileProvider";

    /** The part after the last dot, lower-cased; "" when there is none. */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot + 1).toLowerCase();
    }

    /** The MIME type of a file name by its extension; the any-type pattern when unknown. */
    public static String getMimeType(String fileName) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(fileName));
        return type == null ? "*/*" : type;
    }

    public static String getMimeType(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String type = context.getContentResolver().getType(uri);
            if (type != null) {
                return type;
            }
        }
        return getMimeType(uri.getPath());
    }

    /** A content address other apps may open, through the app's FileProvider. */
    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    public static Uri getFileUri(Context context, File file) {
        return getUri(context, file);
    }

    public static Uri getUriFromPath(Context context, String path) {
        return getUri(context, new File(path));
    }

    /**
     * A local path for the address: file addresses give their path, content addresses are copied
     * into the app's cache folder. Null when it cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String name = "file_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                String displayName = new File(cursor.getString(0)).getName();
                if (!displayName.isEmpty() && !displayName.equals(".") && !displayName.equals("..")) {
                    name = displayName;
                }
            }
        }
        File dst = new File(StorageDirs.ensureExternalCacheDir(context), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && copy(in, dst) ? dst.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    /** Where the app saves files the user keeps (its downloads folder). */
    public static File getSaveDir(Context context) {
        return StorageDirs.ensureDownloadsDir(context);
    }

    /** Copies the file into the save folder; its new path, or "" on failure. */
    public static String saveFile(Context context, String srcPath) {
        File src = new File(srcPath);
        File dst = new File(getSaveDir(context), src.getName());
        return !dst.equals(src) && !copy(src, dst) ? "" : dst.getAbsolutePath();
    }

    /** Writes text to dirName/fileName in the app's files folder. */
    public static boolean writeFile(Context context, String dirName, String fileName, String text) {
        File dir = StorageDirs.ensureExternalFilesDir(context, dirName);
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copy(File src, File dst) {
        try (InputStream in = new FileInputStream(src)) {
            return copy(in, dst);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean copy(InputStream in, File dst) {
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
