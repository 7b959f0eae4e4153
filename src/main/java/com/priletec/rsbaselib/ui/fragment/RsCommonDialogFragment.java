/*
 * Shows a dialog without a title bar. Once it starts, its window fills the screen width and takes
 * its height and gravity from two methods a subclass may override; they default to wrap content
 * and center.
 */
package com.priletec.rsbaselib.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

/**
 * 通用对话框：无标题，宽度铺满，高度与位置由子类决定
 */
public class RsCommonDialogFragment extends RsBaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight());
            window.setGravity(getDialogGravity());
        }
    }

    /**
     * 对话框高度，默认包裹内容
     */
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 对话框位置，默认居中
     */
    public int getDialogGravity() {
        return Gravity.CENTER;
    }
}
