/*
 * Draws a square, ring-shaped progress indicator: a full circle in the background color, an arc
 * from the top sweeping clockwise in proportion to progress over maxProgress, and the progress
 * value with a small percent sign in the middle. Colors, stroke width, draw style and maximum come
 * from the CircleProgressBar styleable attributes in the constructor. setProgressNotInUiThread
 * stores the value and schedules a redraw; onDraw then reads these shared fields and the cached
 * side length.
 */
package com.dorlevik.mobilefieldwork.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.styles.Styleable;

public class CircleProgressBar extends View {
    public int backgroundColor;
    public int progressColor;
    public int textColor;
    public int style;
    public float progress = 0;
    public float maxProgress;
    public Paint paint;
    public int strokeWidth;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        //获取自定义对象
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.CircleProgressBar);

        //获取属性
        backgroundColor = ta.getColor(Styleable.CircleProgressBar_bgColor, Color.WHITE);
        progressColor = ta.getColor(Styleable.CircleProgressBar_fgColor, Color.BLUE);
        textColor = ta.getColor(Styleable.CircleProgressBar_android_textColor, Color.BLACK);
        // 0 picks a stroked outline and any other value a filled paint; onDraw sets the style
        // again before each part it draws, so this choice lasts only until the first draw.
        style = ta.getInt(Styleable.CircleProgressBar_drawStyle, 0);
        strokeWidth = ta.getDimensionPixelOffset(Styleable.CircleProgressBar_strokeWidth, 4);
        maxProgress = ta.getInteger(Styleable.CircleProgressBar_max, 100);

        ta.recycle();

        arcBounds = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        if (style == 0) {
            paint.setStyle(Style.STROKE);
        } else {
            paint.setStyle(Style.FILL);
        }
    }


    public float getMaxProgress() {
        return maxProgress;
    }

    // 缓存的绘制边长（宽高取较小值）
    public int cachedSize = 0;
    /**
     * Reused by every onDraw call instead of allocating a new rectangle on each frame.
     */
    public RectF arcBounds;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width;
        int height;
        // The side is taken once, on a draw where cachedSize is 0, as the smaller of width and
        // height, e.g. 200 x 150 gives 150; nothing here resets it, so later size changes keep the
        // first value unless cachedSize is set back to 0.
        if (cachedSize == 0) {
            width = this.getWidth();
            height = this.getHeight();
            if (width != height) {
                width = Math.min(width, height);
                height = width;
            }

            cachedSize = width;
        } else {
            width = height = cachedSize;
        }

        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        canvas.drawColor(Color.TRANSPARENT);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Style.STROKE);
        // Insets the bounds by half the stroke so the stroke, centered on the oval's edge, stays
        // inside the view; with strokeWidth 4 and side 150 the oval spans 2 to 148. strokeWidth /
        // 2 is integer division, so a width of 5 insets by 2.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(progressColor);
        arcBounds.left =  strokeWidth / 2;
        arcBounds.top =  strokeWidth / 2;
        arcBounds.right =  width -  strokeWidth / 2;
        arcBounds.bottom = height -  strokeWidth / 2;
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 of 100 gives 90
        // degrees, a quarter ring.
        canvas.drawArc(arcBounds, -90, 360 * (progress / maxProgress), false, paint);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Style.FILL);
        paint.setColor(textColor);
        // Text size is a sixth of the side; for 150 that is 25, the number is centered
        // horizontally and its baseline sits at 75 + 12 = 87.
        int textHeight = height / 6;
        // String.valueOf on a float always includes a fraction, so progress 25 displays as "25.0".
        String text = String.valueOf(progress);
        paint.setTextSize(textHeight);
        int textWidth = (int) paint.measureText(text, 0, text.length());
        int left = (width / 2 - textWidth / 2);
        int top = height / 2 + textHeight / 2;
        canvas.drawText(text, left, top, paint);
        // The percent sign is drawn at half the text size just right of the number, with its
        // baseline at the vertical center, so it sits raised against the number.
        paint.setTextSize(textHeight / 2);
        canvas.drawText("%", left + textWidth, height / 2, paint);
    }

    /**
     * postInvalidate may be called from any thread; the redraw itself then runs on the UI thread.
     */
    public void setProgressNotInUiThread(float progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    /**
     * Only stores the value; the new maximum shows on the next redraw, such as the next progress
     * update.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }
}
