/*
 * A cancelable waiting dialog that inflates a fixed layout and shows an optional text message. The
 * message is stored in a field, either directly or looked up from a string resource, and then the
 * inherited refresh() is called. bindView copies the message into the content TextView only when
 * it is non-empty, so an empty message leaves the layout's own text in place.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.res4.LayoutResIds;
import app.res4.ViewResIds;

import dialog.BaseDialog;

import log.AppLogger;

/**
 * 系统默认乱转Loading
 */
public class LoadingDialog extends BaseDialog {
    public String message;// 用于显示的提示内容

    public LoadingDialog(Context context) {
        super(context);
        getDialog().setCancelable(true);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        return inflater.inflate(LayoutResIds.dialog_base_waitting_layout, null);
    }

    @Override
    public void bindView(Context context, View parent) {
        TextView contentView = parent.findViewById(ViewResIds.base_dialog_content_text);

        // 内容
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }
    }

    /**
     * 显示提示信息
     *
     * @param message 提示信息的字符串资源ID
     */
    public void showMessage(int message) {
        try {
            // A resource id that getString cannot resolve is logged, the previous message is kept,
            // and refresh still runs.
            this.message = getContext().getString(message);
        } catch (Exception e) {
            AppLogger.warnWithThrowable("show DefaultLoadingDialog is error", e);
        }

        refresh();
    }

    /**
     * 显示提示信息
     *
     * @param message 提示信息
     */
    public void showMessage(String message) {
        this.message = message;

        refresh();
    }
}
