/*
 * Adds the check-in flow on top of the location fragment. It creates an AttendCheckInPresenter
 * with this fragment as the AttendDkView and exposes the check type, the init bean and the latest
 * location fields through the view's getters. Results come back through onCheckInSuccess,
 * onCheckInFailed and onCheckInError. These dismiss the loading indicator, refresh the host's list
 * when the host implements AttendKqListener, and show either a result dialog handled by
 * KqDialogCallback or a reminder dialog, depending on whether a check time was returned. The
 * presenter lives from onActivityCreated to onDestroy.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.priletec.rsbaselib.utils.event.RsEventManager
import com.dorlevik.mobilefieldwork.ui.work.attend.AttendMainKqCensusActivity
import com.dorlevik.mobilefieldwork.ui.work.attend.bean.AttendKqInitBean
import app.attend.AttendCheckInPresenter
import vellafen.AttendResultDialog
import vellafen.AttendRemindDialog
import attendview.AttendKqListener
import attendview.AttendDkView

abstract class AttendDkBaseFragment : AttendBaseLocationFragment(), AttendDkView {
    var dkFinished = false

    //--    考勤辅助类
    var attendHelper: AttendCheckInPresenter? = null
        private set

    //--    考勤初始化内容
    var kqInitInfo: AttendKqInitBean? = null

    //--    考勤列表更新监听
    private var kqListener: AttendKqListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created after the base class has built the location helper. Until then it is null, and
        // onActivityResult treats that as an initialisation error.
        attendHelper = AttendCheckInPresenter(requireActivity()!!, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (attendHelper != null) {
            attendHelper?.onActivityResult(requestCode, resultCode, data)
        } else {
            showDialog("考勤页面初始化异常.", true, null)
        }
    }

    override fun onDestroy() {
        attendHelper?.release()
        super.onDestroy()
    }

    /**
     * 打卡记录界面
     */
    fun openKqCensus() {
        // A listening host activity takes precedence; without one, the census activity is started
        // directly.
        if (null != kqListener) {
            kqListener!!.launchKqCensus()
        } else {
            startActivity(Intent(activity, AttendMainKqCensusActivity::class.java))
        }
    }

    /**
     * 调用考勤辅助类打卡
     */
    fun stopAttendHelper() {
        // Starts a check-in through the presenter. It does nothing while attendHelper is null.
        attendHelper?.checkIn()
    }

    /**
     * 显示提示框
     * [AttendResultDialog]
     */
    fun showKqDialog(resultStatus: String, msgStr: String) {
        val dialog = AttendResultDialog(requireActivity()!!)
        // The dialog's buttons are handled by KqDialogCallback, using the same resultStatus.
        dialog.setOnDialogClickListener(KqDialogCallback(resultStatus, this))
        dialog.updateResult(resultStatus, msgStr)
    }


    /**
     * 显示打卡结果提示框
     */
    fun showResultDialog(msgStr: String, isDK: Boolean, kqTime: String?) {
        AttendRemindDialog(activity).show(msgStr, isDK, kqTime)
    }

    override fun getCheckInType(): Int {
        return kqType
    }

    override fun getKqInitBean(): AttendKqInitBean? {
        return kqInitInfo
    }

    override fun getCheckInLatitude(): Double {
        return latitude
    }

    override fun getCheckInLongitude(): Double {
        return longitude
    }

    override fun getCheckInMockGpsProbability(): Int {
        return mMockGpsProbability
    }

    override fun getCheckInAddress(): String? {
        return locationAddress
    }

    override fun getCheckInProvince(): String {
        return province
    }


    override fun onCheckInSuccess(resultStatus: String, msgStr: String, kqTime: String?) {
        dismissLoading()
        if (null != kqListener) {    // 刷新打卡列表
            kqListener!!.onRefreshKqListData()
        }
        // A null or empty kqTime leads to the result dialog, whose callback can open the census
        // screen; a time leads to the reminder dialog. The success event is dispatched in both
        // cases.
        if (TextUtils.isEmpty(kqTime)) {    // 当前无考勤记录  需要打开考勤记录界面
            showKqDialog(resultStatus, msgStr)
        } else {    // 当前有考勤记录  不需要用户操作考勤记录界面了
            showResultDialog(msgStr, true, kqTime)
        }

        // 发送考勤打卡成功广播
        RsEventManager.instance.dispatchEvent(
            "event_attend_kq_notification",
            "kq_dk_success",
            null
        )
    }

    override fun onCheckInFailed(msgStr: String, kqTime: String?) {
        dismissLoading()
        if (null != kqListener) {    // 刷新打卡列表
            kqListener!!.onRefreshKqListData()
        }
        if (TextUtils.isEmpty(kqTime)) {    // 当前无考勤记录  需要打开考勤记录界面
            // Status "2" by default, and "2.1" when shift info exists but its name is null or
            // empty.
            var kqStatus = "2"
            if (kqInitInfo?.getBanciInfo() == null) {
                kqStatus = "2"
            } else if (kqInitInfo?.getBanciInfo()?.getBcName().isNullOrEmpty()) {
                kqStatus = "2.1"
            }
            showKqDialog(kqStatus, msgStr)
        } else {    // 当前有考勤记录  不需要用户操作考勤记录界面了
            showResultDialog(msgStr, false, kqTime)
        }
    }

    override fun onCheckInError(msg: String?) {
        dismissLoading()
        // A null or empty message shows nothing beyond dismissing the loading indicator. Otherwise
        // status "3" is shown, and for that status the negative button does not open the census
        // screen.
        if (msg.isNullOrEmpty()) {
            return
        }
        showKqDialog("3", msg!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host activity that implements the listener gets list refreshes and the census
        // launch.
        if (context is AttendKqListener) {
            kqListener = context
        }
    }
}
