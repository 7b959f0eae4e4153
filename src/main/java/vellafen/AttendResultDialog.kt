/*
 * Shows the result of an attendance clock-in in a cancelable dialog that is 75% of the screen
 * width wide. updateResult stores a status code and a message, then calls the base refresh.
 * bindView reads those fields to choose the title, the icon, the message visibility and the button
 * labels. It starts from success defaults and lets the status override them. Both buttons dismiss
 * the dialog before reporting to the listener: the detail button calls onNegativeClick and the
 * confirm button calls onPositiveClick.
 */
package vellafen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.OnDialogClickListener
import app.res3.LocalizedStrings
import app.util.DateUtil
import app.util2.ScreenUtils
import com.dorlevik.speconsultation.R
import dialog.BaseDialog

/**
 * 考勤数据结果弹窗
 */
class AttendResultDialog(
    context: Context, val showRemind: Boolean = false
) : BaseDialog(context) {

    /**
     * The default "1" matches no branch in bindView, so the success title and icon stay in place.
     */
    private var resultStatus: String = "1"
    /**
     * Shown only for statuses "3", "2", "1.1" and "2.1". For any other status it is bound but
     * stays hidden.
     */
    private var message: String? = null
    /**
     * Holds seconds, and bindView multiplies it by 1000 before formatting. Zero means unset. The
     * first bind replaces it with the current time, so later binds keep showing that same time.
     */
    private var attendTime: Long = 0

    private var listener: OnDialogClickListener? = null


    fun setOnDialogClickListener(listener: OnDialogClickListener?) {
        this.listener = listener
    }

    init {
        val screenUtils = ScreenUtils.getScreenSize(context)
        // The first value from getScreenSize is scaled by 0.75, so 1080 gives 810. The height
        // wraps the content.
        val width = (screenUtils[0] * 0.75).toInt()
        val layoutParams =
            LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setContentView(contentView, layoutParams)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
    }

    private fun onDetailClick(v: View) {
        // The dialog is dismissed before the listener runs, so the listener receives an already
        // dismissed dialog.
        dismiss()
        listener?.onNegativeClick(dialog)
    }

    private fun onConfirmClick(v: View) {
        dismiss()
        listener?.onPositiveClick(dialog)
    }

    /**
     * 更改结果状态和消息内容
     */
    fun updateResult(resultStatus: String, msgStr: String) {
        this.resultStatus = resultStatus
        this.message = msgStr
        // Both fields are assigned before refresh, so whatever refresh redraws reads the new
        // status and message.
        super.refresh()
    }

    override fun createView(context: Context?, layoutInflater: LayoutInflater): View? {
        return layoutInflater.inflate(
            R.layout.attend_dialog_main_dk_result_layout,
            null
        )
    }

    override fun bindView(context: Context, view: View) {
        val statusImgView =
            view.findViewById<ImageView>(R.id.attend_dialog_main_dk_result_status_img)
        val titleTxtView = view.findViewById<TextView>(R.id.attend_dialog_main_dk_result_title_tv)
        val attendTimeTxtView =
            view.findViewById<TextView>(R.id.attend_dialog_main_dk_result_time_tv)
        val remindTv =
            view.findViewById<TextView>(R.id.attend_dialog_main_dk_minimalism_remind_tv)
        val msgTxtView = view.findViewById<TextView>(R.id.attend_dialog_main_dk_result_msg_tv)
        val detailBtnView = view.findViewById<Button>(R.id.attend_dialog_main_dk_result_cancel_btn)
        val confirmBtnView =
            view.findViewById<Button>(R.id.attend_dialog_main_dk_result_confirm_btn)

        // Success values are set here first, and the when block below replaces only what a given
        // status changes.
        titleTxtView?.apply {
            text = LocalizedStrings.getTitle(R.string.work_attend_main_dk_clock_in_succeeded)
            visibility = View.VISIBLE
        }
        msgTxtView?.apply {
            text = message
            visibility = View.GONE
        }

        detailBtnView?.text = LocalizedStrings.resolveTitle("查看详情")
        confirmBtnView?.text = LocalizedStrings.getTitle(R.string.rs_base_confirm)

        // When showRemind is set, the detail button is hidden for every status, even though status
        // "3" still relabels it.
        if (showRemind) {
            remindTv?.run {
                text = LocalizedStrings.getStringOrDefault(
                    "eHR系统数据同步可能存在延迟",
                    "mob_msg_0046"
                )
                visibility = View.VISIBLE
            }
            detailBtnView?.visibility = View.GONE
        }
        statusImgView?.setImageResource(R.mipmap.attend_dialog_main_dk_result_success_icon)

        // "3" is a failure, with retry and close labels and the error icon. "2" is abnormal. "1.1"
        // keeps success but shows the message. "2.1" uses the abnormal icon and hides the title.
        // Any unlisted status keeps the success defaults.
        when (resultStatus) {
            "3" -> {
                titleTxtView?.apply {
                    text = LocalizedStrings.getTitle(R.string.work_attend_main_dk_clock_in_failed)
                }
                detailBtnView?.text =
                    LocalizedStrings.getTitle(R.string.work_attend_main_dk_clock_in_angin)
                confirmBtnView?.text = LocalizedStrings.getTitle(R.string.rs_base_closed)
                msgTxtView?.visibility = View.VISIBLE
                statusImgView?.setImageResource(R.mipmap.attend_dialog_main_dk_result_error_icon)
            }
            "2" -> {
                titleTxtView?.apply {
                    text = LocalizedStrings.getTitle(R.string.work_attend_main_dk_clock_in_abnormal)
                }
                msgTxtView?.visibility = View.VISIBLE
                statusImgView?.setImageResource(R.mipmap.attend_dialog_main_dk_result_faile_icon)
            }
            "1.1" -> {
                msgTxtView?.visibility = View.VISIBLE
            }

            "2.1" -> {
                msgTxtView?.visibility = View.VISIBLE
                titleTxtView?.apply {
                    text = LocalizedStrings.getTitle(R.string.work_attend_main_dk_clock_in_abnormal)
                    // The title text is replaced but then hidden, so only the icon and the message
                    // signal this state.
                    visibility = View.GONE
                }
                statusImgView?.setImageResource(R.mipmap.attend_dialog_main_dk_result_faile_icon)
            }
        }

        // Because the current time is written back into the field, later refreshes do not advance
        // the shown time.
        if (0L == attendTime) {
            attendTime = System.currentTimeMillis() / 1000
        }
        attendTimeTxtView?.text = LocalizedStrings.getFormattedString(
            R.string.work_attend_main_dk_result_dialog_attend_time,
            "dynamic_msg_attend_time",
            DateUtil.formatMillis(attendTime * 1000, "HH:mm:ss")
        )
        // The click handlers are set again on each bind, replacing any earlier ones on these
        // buttons.
        detailBtnView?.setOnClickListener { onDetailClick(it) }
        confirmBtnView?.setOnClickListener { onConfirmClick(it) }
    }


}
