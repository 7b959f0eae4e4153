/*
 * Single method, so a lambda can serve as the callback.
 */
package callback;

/**
 * 列表项内选择控件的回调
 */
public interface ItemCallback {
    void toggleItemSelection(int position);
}
