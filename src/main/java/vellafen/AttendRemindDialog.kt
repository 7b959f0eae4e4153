/*
 * Shows a one-button alert for a check-in result. isDK picks the succeeded or the failed title.
 * The message is msgStr alone, or, when kqTime is present, msgStr formatted together with it
 * through work_attend_remind_kq_time.
 */
package vellafen

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.res3.LocalizedStrings
import com.dorlevik.speconsultation.R

/**
 * 打卡提醒：a check-in on a day that already has a punch; the outcome, its message and the punch
 * time, with one button to close.
 */
class AttendRemindDialog(private val context: Context?) {
    fun show(msgStr: String, isDK: Boolean, kqTime: String?) {
        // A null context shows nothing.
        val ctx = context ?: return
        val title = if (isDK) R.string.work_attend_main_dk_clock_in_succeeded else R.string.work_attend_main_dk_clock_in_failed
        AlertDialog.Builder(ctx)
            .setTitle(LocalizedStrings.getTitle(title))
            .setMessage(if (kqTime.isNullOrEmpty()) msgStr else ctx.getString(R.string.work_attend_remind_kq_time, msgStr, kqTime))
            .setPositiveButton(LocalizedStrings.getTitle(R.string.rs_base_confirm), null)
            .show()
    }
}
