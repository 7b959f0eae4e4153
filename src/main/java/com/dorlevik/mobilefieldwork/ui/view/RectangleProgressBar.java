/*
 * Draws progress as a rectangle that fills from the bottom up in proportion to progress over
 * maxProgress, with the percentage written near the bottom. It reads the same styleable attributes
 * as CircleProgressBar apart from stroke width, and redraws after setProgressNotInUiThread stores
 * a new value.
 */
package com.dorlevik.mobilefieldwork.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import app.ui.styles.Styleable;

/**
 * 长方形进度条
 */
public class RectangleProgressBar extends View {
    public int backgroundColor;
    public int progressColor;
    public int textColor;
    public int style;
    public float progress = 0;
    public float maxProgress;
    public Paint paint;

    public RectangleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        //获取自定义对象
        TypedArray ta = context.obtainStyledAttributes(attrs, app.ui.styles.Styleable.CircleProgressBar);

        //获取属性
        backgroundColor = ta.getColor(Styleable.CircleProgressBar_bgColor, Color.WHITE);
        progressColor = ta.getColor(Styleable.CircleProgressBar_fgColor, Color.BLUE);
        textColor = ta.getColor(Styleable.CircleProgressBar_android_textColor, Color.BLACK);
        // The default draw style here is 1, so without the attribute the paint fills.
        style = ta.getInt(Styleable.CircleProgressBar_drawStyle,1);
        maxProgress = ta.getInteger(Styleable.CircleProgressBar_max, 100);

        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);

        if (style == 0) {
            paint.setStyle(Style.STROKE);
        } else {
            paint.setStyle(Style.FILL);
        }
    }


    public float getMaxProgress() {
        return maxProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width;
        float height;
            width = this.getWidth();
            height = this.getHeight();
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawRect(0,0,width,height,paint);
        paint.setColor(progressColor);
        // h is the top edge of the filled part: progress 30 of 100 on a 200-pixel-high view gives
        // h = 0.7 * 200 = 140, so the bottom 60 pixels take the progress color.
        float h = (1 - progress / maxProgress)*height;
        canvas.drawRect(0,h,width,height,paint);
        paint.setColor(textColor);
        //设置文字大小
        int textHeight = (int) height/10;
        // textHeight casts height to int before dividing and sets only the baseline: height 200
        // gives 20 and a baseline at 200 - 5 = 195. A float progress prints with a fraction, e.g.
        // "30.0%".
        String text = progress+"%";
        // Text size follows the width, a third of it, and the text is centered horizontally.
        paint.setTextSize(width/3);
        int textWidth = (int) paint.measureText(text, 0, text.length());
        float left = width / 2 - textWidth / 2;
        int top = (int) (height - textHeight/4);
        canvas.drawText(text, left, top, paint);
    }

    /**
     * postInvalidate may be called from any thread; the redraw runs later on the UI thread.
     */
    public void setProgressNotInUiThread(float progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    /**
     * Only stores the value; it shows on the next redraw.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

}
