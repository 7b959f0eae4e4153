/*
 * Notifies about a wheel when its scrolling starts and again when it finishes.
 */
package wheel;

import com.dorlevik.rssdk.view.spinnerwheel.AbstractWheel;

/**
 * 滚轮开始、结束滚动的监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
