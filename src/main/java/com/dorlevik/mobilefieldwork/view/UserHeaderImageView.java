/*
 * Shows an image as a rounded square. Each setImage call converts the new image to a Bitmap and
 * keeps it. onDraw crops that bitmap to its centred square, rounds the corners and scales the
 * result to the view's shorter side. onDraw does not call the base ImageView drawing, so only the
 * rounded copy appears, and nothing is drawn while no usable bitmap is held.
 */
package com.dorlevik.mobilefieldwork.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import log.AppLogger;

/**
 * 圆角矩形头像显示控件，通过内置实现圆角功能
 */
public class UserHeaderImageView extends AppCompatImageView {

    private Bitmap bitmap;
    private Paint paint;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * 设置圆角化
     *
     * @param bitmap 原始bitmap
     * @return 圆角化后的bitmap
     */
    private Bitmap roundBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        final float roundPx = 16.0f; // 圆角大小

        // The output is a square whose side is the shorter of the two edges.
        int size = Math.min(w, h);

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect;

        // delta picks the centred source square: for a 200 by 100 bitmap it is -50, giving columns
        // 50 to 150 at full height; for 100 by 300 it is 100, giving rows 100 to 200.
        int delta = (h - w) / 2;
        if (delta < 0) {
            rect = new Rect(-delta, 0, -delta + h, h);
        } else {
            rect = new Rect(0, delta, w, delta + w);
        }
        final RectF rectF = new RectF(0, 0, size, size);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the bitmap only where the rounded rectangle was painted, so the cut corners
        // stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        return output;
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        else if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned directly, without drawing it into a new one.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so it is drawn into a 2 by 2 bitmap
                // filled with its colour.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initPaint() {
        // The paint is created only once a bitmap is held.
        if (bitmap == null) {
            AppLogger.debug("mBitmap == null.");
            return;
        }

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public UserHeaderImageView(Context context) {
        this(context, null);
    }

    public UserHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            AppLogger.debug("mBitmap == null");
            return;
        }

        if(bitmap.getHeight() == 0 || bitmap.getWidth()  == 0) {
            AppLogger.debug("mBitmap.getHeight() == 0 || mBitmap.getWidth() == 0");
            return;
        }

        // The rounded copy is rebuilt on every draw.
        Bitmap roundBitmap = roundBitmap(bitmap);
        Matrix matrix = new Matrix();
        // The scale fits the square to the view's shorter side: a 100 pixel square in an 80 by 120
        // view gets 0.8.
        float scale = (float) Math.min(getWidth(), getHeight()) / roundBitmap.getWidth();
        matrix.setScale(scale, scale);
        canvas.drawBitmap(roundBitmap, matrix, paint);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        initPaint();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        initPaint();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        initPaint();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null URI clears the bitmap directly instead of reading the drawable.
        bitmap = uri == null ? null : drawableToBitmap(getDrawable());
        initPaint();
    }
}
