/*
 * Writes a Bitmap as JPEG to a path, creating missing parent folders first and overwriting any
 * existing file.
 */
package com.dorlevik.mobilefieldwork.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存为 JPEG 文件（目录不存在时先建）
 */
public class BitmapSaver {
    public static void saveBitmap(String path, Bitmap bitmap, int quality) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        // Throws before opening the file if the folders cannot be made; a bare file name has no
        // parent and skips this step.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
