package app.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * show and dismiss report whether visibility actually changed, so callers can act on a transition
 * once.
 */
public interface Sticker {

    /**
     * 显示贴图，已经显示则不会有变化
     *
     * @return 显示为true，已显示为false
     */
    boolean show();

    /**
     * 取消显示贴图，没有显示则不会有变化
     *
     * @return 取消显示为true，没有显示为false
     */
    boolean dismiss();

    /**
     * 设置回调监听器
     *
     * @param listener 监听器
     */
    void setListener(Listener listener);

    /**
     * 移除回调监听器
     *
     * @param listener 监听器
     */
    void removeListener(Listener listener);

    /**
     * 获取贴图边框
     *
     * @return 贴图边框
     */
    RectF getFrame();

    /**
     * 是否显示
     *
     * @return 显示为true，未显示为false
     */
    boolean isShowing();

    /**
     * 绘制事件
     */
    void draw(Canvas canvas);


    /**
     * Callbacks receive the sticker view itself, typed as both View and Stickable, so handlers can
     * invalidate it or read its sticker state.
     */
    interface Listener {

        /**
         * 改变事件回调
         *
         * @param view 贴图组件
         * @param <V>  组件
         */
        <V extends View & Stickable> void onChanged(V view);

        /**
         * 取消显示贴图事件回调
         *
         * @param view 贴图组件
         * @param <V>  组件
         */
        <V extends View & Stickable> void onDismiss(V view);

        /**
         * 确认改变回调
         *
         * @param view 贴图组件
         * @param <V>  组件
         * @return 拦截true/不拦截false
         */
        <V extends View & Stickable> boolean onConfirmChange(V view);
    }
}
