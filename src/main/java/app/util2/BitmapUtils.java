/*
 * Image helpers built around decodeSampledBitmap, which the decode variants call directly.
 * compressImage uses it before an exact scale and a JPEG write through saveBitmap. The copy
 * helpers place files through StorageDirs and FileUtils and then announce them with notifyGallery,
 * whose other names forward to it.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps read from files at a reduced size, compressed, written out, and announced to the
 * system's gallery.
 */
public class BitmapUtils {
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is handed back as the same object, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes that are
        // not positive, so each side is at least 1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The image at path, sampled down by a power of two to no less than reqWidth x reqHeight; null if unreadable. */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the next halving still meets both requested sizes. For example,
        // 4000x3000 asked at 1000x700 stops at 4, giving about 1000x750. A request that is not
        // positive keeps the full size.
        while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }

    public static Bitmap decodeThumbnail(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }

    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }

    /** Writes the bitmap as JPEG; false when it could not be written. */
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // Parent folders are created first; a path with no parent goes straight to the stream.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports false when encoding fails, and the stream closes either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The image scaled to fit maxWidth x maxHeight and written as JPEG to dstPath; null on failure. */
    public static File compressImage(String srcPath, String dstPath, int maxWidth, int maxHeight, int quality) {
        Bitmap bitmap = decodeSampledBitmap(srcPath, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        // Sampling works only in powers of two, so this exact scale finishes the fit. Because it
        // is capped at 1 it never enlarges, so 1000x750 into 800x800 gives 0.8 and 800x600.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        // The positive-size check keeps a zero or negative limit from producing a bad scale. The
        // image is then saved at its sampled size.
        if (scale < 1f && maxWidth > 0 && maxHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        return saveBitmap(dstPath, bitmap, quality) ? new File(dstPath) : null;
    }

    public static File compress(String srcPath, String dstPath, int maxWidth, int maxHeight, int quality) {
        return compressImage(srcPath, dstPath, maxWidth, maxHeight, quality);
    }

    /** Asks the media scanner to list the file in the gallery. */
    public static void notifyGallery(Context context, String path) {
        // The broadcast carries a file URI, and the scanner indexes that single file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static void refreshGallery(Context context, String path) {
        notifyGallery(context, path);
    }

    public static void addToGallery(Context context, File file) {
        notifyGallery(context, file.getAbsolutePath());
    }

    /** Copies an image into the app's pictures folder under fileName; its new path, or "" on failure. */
    public static String saveImageFile(Context context, String srcPath, String fileName) {
        File dst = new File(StorageDirs.ensurePicturesDir(context), fileName);
        // Nothing is announced to the gallery when the copy fails.
        if (!FileUtils.copy(new File(srcPath), dst)) {
            return "";
        }
        notifyGallery(context, dst.getAbsolutePath());
        return dst.getAbsolutePath();
    }

    /** Copies a video or audio file into the app's downloads folder; its new path, or "" on failure. */
    public static String saveMediaFile(Context context, String srcPath) {
        String path = FileUtils.saveFile(context, srcPath);
        // An empty path is the failure value, so only a real copy is announced.
        if (!path.isEmpty()) {
            notifyGallery(context, path);
        }
        return path;
    }
}
