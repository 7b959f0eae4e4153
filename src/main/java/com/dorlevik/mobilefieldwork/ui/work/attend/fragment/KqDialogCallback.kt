/*
 * Handles the result dialog's buttons by resultStatus. Statuses "1" and "1.1" dispatch the
 * kq_dk_finish event from either button, and the negative button opens the census screen through
 * the fragment for every status except "3".
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.fragment

import android.app.Dialog
import com.priletec.rsbaselib.utils.event.RsEventManager
import app.ui.OnDialogClickListener

class KqDialogCallback(private val resultStatus: String, private val fragment: AttendDkBaseFragment) : OnDialogClickListener {
    override fun onPositiveClick(dialog: Dialog) {
        if ("1" == resultStatus || "1.1" == resultStatus) {
            // 完成打卡且不需要查看考勤记录
            RsEventManager.instance.dispatchEvent(
                "event_attend_kq_notification",
                "kq_dk_finish",
                null
            )
        }
    }

    override fun onNegativeClick(dialog: Dialog) {
        if("3" != resultStatus){
            // 查看考勤记录
            fragment.openKqCensus()
        }

        if("1" == resultStatus || "1.1" == resultStatus){
            // 通知打卡完成
            RsEventManager.instance.dispatchEvent(
                "event_attend_kq_notification",
                "kq_dk_finish",
                null
            )
        }
    }

}
