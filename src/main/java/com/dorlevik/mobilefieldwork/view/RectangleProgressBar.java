/*
 * Draws a rectangular progress bar that fills upward from the bottom in proportion to progress
 * over maxProgress, and prints the progress value with a percent sign near the bottom. Colours,
 * fill style and maximum come from styled attributes. A worker thread sets progress through
 * setProgressNotInUiThread, which schedules a redraw.
 */
package com.dorlevik.mobilefieldwork.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorlevik.mobilefieldwork.R;

/**
 * <b>矩形进度条</b>
 */
public class RectangleProgressBar extends View {

    private int backgroundColor;// 背景颜色
    private int progressColor;// 进度条颜色
    private int textColor;// 字颜色
    private int progressStyle;// 进度条类型（0-空心，1-实心）

    private Paint paint;

    private float progress = 0;
    private float maxProgress;// 最大进度

    public RectangleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        backgroundColor = ta.getColor(1, 0xFFFFFFFF);
        progressColor = ta.getColor(3, 0xFF0000FF);
        textColor = ta.getColor(0, 0xFF000000);
        progressStyle = ta.getInt(2, 1);
        maxProgress = ta.getInteger(4, 100);
        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        // 设置画笔样式
        if (progressStyle == 0) {
            // Stroke style applies to both the background and the progress rectangles, because one
            // paint draws both.
            paint.setStyle(Paint.Style.STROKE);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
    }

    // Getter... Setter...
    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();

        paint.setAntiAlias(true);// 设置画笔为抗锯齿
        paint.setColor(backgroundColor);// 设置画笔颜色
        canvas.drawColor(Color.TRANSPARENT);// 透明背景
        canvas.drawRect(0, 0, width, height, paint);// 绘制背景

        paint.setColor(progressColor);
        // rate is the unfilled fraction: with height 200, progress 25 and max 100, rate is 0.75
        // and h is 150, so the band from 150 to 200, the bottom quarter, is filled.
        float rate = (1 - progress / maxProgress);
        float h = height * rate;
        canvas.drawRect(0, h, width, height, paint);// 绘制进度比例

        Log.d("mCurProgress: ", progress + "");
        Log.d("mMaxProgress: ", maxProgress + "");
        Log.d("h", h + "");

        paint.setColor(textColor);

        // The text shows the raw progress value, not its share of maxProgress; 25 prints as
        // "25.0%".
        String percentStr = progress + "%";
        paint.setTextSize(width / 3f);
        int text_width = (int) paint.measureText(percentStr, 0, percentStr.length());
        // The text is centred by subtracting half its measured width; the baseline sits
        // (int)(height / 10) / 4 pixels above the bottom, which is 5 pixels for a height of 200.
        canvas.drawText(percentStr, width / 2f - text_width / 2, height - (int) (height / 10f) / 4, paint);// 画出进度百分比

    }

    // 子线程中计算当前进度时调用
    public void setProgressNotInUiThread(float progress) {
        this.progress = progress;
        // postInvalidate queues the redraw on the UI thread, so this may be called from a
        // background thread.
        this.postInvalidate();
    }
}
