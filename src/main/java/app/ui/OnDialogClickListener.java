/*
 * Callback for the two buttons of a confirm dialog, receiving the Dialog.
 */
package app.ui;

import android.app.Dialog;

/**
 * 弹窗选项事件
 */
public interface OnDialogClickListener {
    public void onNegativeClick(Dialog dialog);

    public void onPositiveClick(Dialog dialog);
}
