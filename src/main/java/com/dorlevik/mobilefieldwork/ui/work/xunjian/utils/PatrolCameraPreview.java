/*
 * Draws a translucent gray rule-of-thirds grid over this view, working the line positions out from
 * the view's current size each time it draws.
 */
package com.dorlevik.mobilefieldwork.ui.work.xunjian.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlevik.speconsultation.R;

public class PatrolCameraPreview extends View {

    public Paint paint;

    public PatrolCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // 设置画笔的颜色
        paint.setColor(getResources().getColor(R.color.rs_alpha_gray));
        // 设置画笔的宽度
        paint.setStrokeWidth(2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //获取布局框的宽度和高度
        int width = getWidth();
        int height = getHeight();

        // h is a third of the width and is used as an x offset, while w is a third of the height
        // and is used as a y offset. For a 300x600 view the vertical lines fall at x 100 and 200
        // and the horizontal lines at y 200 and 400.
        int h = width / 3;
        int w = height / 3;

        // 绘制2条竖线
        canvas.drawLine(h, 0, h, height, paint);
        canvas.drawLine(h * 2, 0, h * 2, height, paint);

        // 绘制2条横线
        canvas.drawLine(0, w, width, w, paint);
        canvas.drawLine(0, w * 2, width, w * 2, paint);
    }
}
