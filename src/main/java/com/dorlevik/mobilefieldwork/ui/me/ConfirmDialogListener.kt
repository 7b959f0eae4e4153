/*
 * Confirming the welcome-message dialog shows a loading dialog and starts the activity's
 * one-user-at-a-time send chain; cancelling does nothing.
 */
package com.dorlevik.mobilefieldwork.ui.me

import android.app.Dialog
import app.ui.OnDialogClickListener

class ConfirmDialogListener(private val activity: MeImportImUserListActivity) :
    OnDialogClickListener {
    override fun onPositiveClick(dlg: Dialog?) {
        activity.showLoadingDialog("开始发送欢迎消息...")
        activity.sendWelcomeMessage()
    }

    override fun onNegativeClick(dlg: Dialog?) {}
}
