/*
 * Single method, so a lambda can serve as the listener.
 */
package app.workadjust.view;

/** 颜色选择框选中一个颜色（如 "#FF0000"）时回调。 */
public interface WorkAdjustColorListener {
    void onColorSet4WorkAdjustColors(String color);
}
