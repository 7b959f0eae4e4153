/*
 * A confirm/cancel dialog whose message, button labels, cancel visibility and listener are set
 * through public fields or setters before the view is bound. bindView looks up the content view
 * and both button TextViews and registers this dialog as the buttons' click handler. It overwrites
 * each text only when its field is non-empty. onClick dismisses the dialog and then reports the
 * choice to the listener, if there is one, passing the underlying Dialog.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.res4.LayoutResIds;
import app.res4.ViewResIds;

import app.util2.ViewFinder;

import dialog.BaseDialog;

/**
 * 操作确认对话框
 */
public class NotifyDialog extends BaseDialog implements View.OnClickListener {
    public String message;// 用于显示的提示内容
    public String cancelText;
    public String confirmText;
    public OnDialogClickListener listener = null;

    /**
     * When true, the cancel button is set to GONE and only confirm shows; otherwise it is
     * explicitly made VISIBLE on each bind.
     */
    public boolean cancelHidden = false;

    public NotifyDialog(Context context) {
        super(context);
        // Being cancelable lets the back key close the dialog without this class calling either
        // listener method.
        getDialog().setCancelable(true);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        return inflater.inflate(LayoutResIds.dialog_notify_layout, null);
    }

    @Override
    public void bindView(Context context, View parent) {
        TextView contentView = (TextView) ViewFinder.find(parent, ViewResIds.base_dialog_content_text);
        TextView cancelView = (TextView) ViewFinder.findAndBindClick(parent, ViewResIds.dialog_notify_cancel_tv, this);
        TextView confirmView = (TextView) ViewFinder.findAndBindClick(parent, ViewResIds.dialog_notify_confirm_tv, this);

        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        cancelView.setVisibility(cancelHidden ? View.GONE : View.VISIBLE);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void setCancelHidden(boolean cancelHidden) {
        this.cancelHidden = cancelHidden;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewResIds.dialog_notify_confirm_tv) {
            // Dismissal is requested before the listener runs. With a null listener a click only
            // closes the dialog, and clicks on any other view are ignored.
            dismiss();
            if (this.listener != null) {
                this.listener.onPositiveClick(this.getDialog());
            }
        } else if (view.getId() == ViewResIds.dialog_notify_cancel_tv) {
            dismiss();
            if (this.listener != null) {
                this.listener.onNegativeClick(this.getDialog());
            }
        }
    }
}
