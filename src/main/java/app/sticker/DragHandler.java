/*
 * Drags a view by its touch events, correcting for the view's rotation so the view follows the
 * finger. ACTION_DOWN records the touch point and loads the rotation into a matrix shared by all
 * instances. Each ACTION_MOVE rotates the offset from that point into parent space and adds it to
 * the translation.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

public class DragHandler {

    public static final Matrix matrix = new Matrix();


    public View view;

    // 按下时的触摸坐标
    public float downX;
    public float downY;


    public DragHandler(View view) {
        this.view = view;
    }


    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                this.downX = event.getX();
                this.downY = event.getY();

                DragHandler.matrix.reset();
                DragHandler.matrix.setRotate(v.getRotation());
            }
            return (true);
            case MotionEvent.ACTION_MOVE: {
                float[] mw = new float[2];

                mw[0] = event.getX() - this.downX;
                mw[1] = event.getY() - this.downY;
                // For example, at a rotation of 90 degrees a local offset of (10, 0) becomes (0,
                // 10).
                DragHandler.matrix.mapPoints(mw);
                v.setTranslationX(this.view.getTranslationX() + mw[0]);
                v.setTranslationY(this.view.getTranslationY() + mw[1]);
            }
            return (true);
        }
        return (false);
    }


}
