/*
 * Holds the show state and cached frame for a sticker view and relays its events to one optional
 * listener. show() and dismiss() flip the flag only on a real change and then run onChanged or
 * onDismiss, which invalidate the view before forwarding; dismiss also drops the cached frame. The
 * controller is its own Sticker.Listener, so isConfirmed goes through onConfirmChange and is false
 * when no listener is set.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * 贴图控制器
 */
public class StickerController<StickerView extends View & Stickable> implements Sticker, Sticker.Listener {

    public StickerView view;
    public boolean showing = false;

    public Sticker.Listener listener;
    public RectF frame;

    public StickerController(StickerView view) {
        this.view = view;
    }

    @Override
    public boolean show() {
        if (!this.isShowing()) {
            this.showing = true;
            this.onChanged(this.view);
            return true;
        }
        return false;
    }

    @Override
    public boolean dismiss() {
        if (this.isShowing()) {
            this.showing = false;
            this.onDismiss(this.view);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void removeListener(Listener listener) {
        this.listener = null;
    }

    // 控制器本身不做绘制
    @Override
    public void draw(Canvas canvas) {
    }

    /**
     * 判断事否确认过改变
     *
     * @return 确认过true，未确认false
     */
    public boolean isConfirmed() {
        return this.onConfirmChange(this.view);
    }

    /**
     * 返回现在贴图的实时边框
     *
     * @return 实时边框
     */
    public RectF getFrame() {
        if (this.frame == null) {
            // The frame is computed once and reused until dismissal clears it.
            this.frame = new RectF(0, 0, this.view.getWidth(), this.view.getHeight());

            float px = this.view.getX() + this.view.getPivotX();
            float py = this.view.getY() + this.view.getPivotY();

            Matrix matrix = new Matrix();
            matrix.setTranslate(this.view.getX(), this.view.getY());
            // The rectangle is moved to the view's position, then scaled about the pivot in parent
            // coordinates. Example: width 100, height 50 at (10, 20), pivot (50, 25) and scale 2
            // give (10, 20, 110, 70) scaled about (60, 45), which is (-40, -5, 160, 95).
            matrix.postScale(
                    this.view.getScaleX(),
                    this.view.getScaleY(),
                    px,
                    py
            );
            matrix.mapRect(this.frame);
        }
        return (this.frame);
    }

    /**
     * 是否显示
     *
     * @return 是true,否false
     */
    public boolean isShowing() {
        return (this.showing);
    }


    @Override
    public <V extends View & Stickable> void onChanged(V view) {
        view.invalidate();
        if (this.listener != null) {
            this.listener.onChanged(view);
        }
    }

    @Override
    public <V extends View & Stickable> void onDismiss(V view) {
        this.frame = null;
        view.invalidate();
        if (this.listener != null) {
            this.listener.onDismiss(view);
        }
    }

    @Override
    public <V extends View & Stickable> boolean onConfirmChange(V view) {
        return (this.listener != null && this.listener.onConfirmChange(view));
    }

}
