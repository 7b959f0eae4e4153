/*
 * Receives the wheel along with its previous and new current-item values.
 */
package wheel;

import com.dorlevik.rssdk.view.spinnerwheel.AbstractWheel;

/**
 * 滚轮当前项改变的监听
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
