/*
 * A single method lets any class listen for row clicks in a dialog.
 */
package dialog;

/**
 * 对话框列表项点击回调：返回被点击项的位置
 */
public interface OnDialogItemClickListener {
    void onDialogFragmentItemClick(int position);
}
