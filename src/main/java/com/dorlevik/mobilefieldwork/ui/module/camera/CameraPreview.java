package com.dorlevik.mobilefieldwork.ui.module.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlevik.speconsultation.R;

import log.AppLogger;

/**
 * 相机预览网格线
 */
public class CameraPreview extends View {
    private Paint paint = new Paint();

    /**
     * Only the XML-inflation constructor exists, so this view must be created from a layout.
     */
    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(getResources().getColor(R.color.rs_alpha_gray));
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        AppLogger.d("[onDraw] width = " + w + ", height = " + h);

        // vertical lines
        int lineX1 = w / 3;
        // Integer division: for w = 1000, lines fall at 333 and 666, leaving a last column 334 px
        // wide.
        int lineX2 = lineX1 * 2;
        // line 1 ==>1/3
        canvas.drawLine(lineX1, 0, lineX1, h, paint);
        // line 2 ==>2/3
        canvas.drawLine(lineX2, 0, lineX2, h, paint);

        // horizontal lines
        int lineY1 = h / 3;
        // Same split vertically: for h = 1920, lines fall at 640 and 1280.
        int lineY2 = lineY1 * 2;
        // line 1 ==>1/3
        canvas.drawLine(0, lineY1, w, lineY1, paint);
        // line 2 ==>2/3
        canvas.drawLine(0, lineY2, w, lineY2, paint);
    }
}
