/*
 * Drives an SMS verification-code login screen. When the view is created it reads the user code
 * and password from the arguments, builds a LoginPresenter with a callback, and requests a code
 * straight away. A successful sendVerCode response shows the server's tip and starts a main-thread
 * countdown that controls resending. A checkVerCode success then starts the presenter's login, and
 * the result comes back through AuthCodeLoginCallback: status 1 leads to HomeActivity, and
 * anything else offers a logout. The send, countdown and button-update paths share one state:
 * remainingSeconds equal to totalSeconds means idle.
 */
package com.dorlevik.mobilefieldwork.ui.login

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.login2.LoginCallback
import app.http.HttpCallback
import com.priletec.rsbaselib.utils.ActivityHelper
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.mobilefieldwork.ui.HomeActivity
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import com.dorlevik.speconsultation.R
import app.util.AppGlobal
import app.ui.OnDialogClickListener
import json.JsonFieldReader
import app.download.RequestHelper
import app.download.request.HttpRequest
import app.login.LoginPrefs
import app.login.LoginPresenter
import app.util2.DeviceInfo
import app.util2.IntentExtras
import app.util2.JsonUtils

/**
 * 输入短信验证码登录界面
 *
 */
class LoginAuthCodeFragment : RTBaseFragment() {
    private var phoneTipTv: TextView? = null
    private var sendCodeButton: Button? = null

    private var loginHelper: LoginPresenter? = null
    private val totalSeconds: Int = 90
    /**
     * Equal to totalSeconds means no countdown is running; any other value means a code was sent
     * within the last window.
     */
    private var remainingSeconds: Int = totalSeconds
    /**
     * Set from the arguments in onViewCreated, sent in both requests and returned as the login
     * user name by AuthCodeLoginCallback.
     */
    private var loginUserCode = ""

    //--------------------------------------------------------------------------
    // OVERRIDE
    //--------------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_authcode_fragment, null)
    }

    /**
     * Shows a logout confirmation rather than just returning a flag; confirming clears the stored
     * login, opens LoginActivity and finishes every tracked activity. Always returns true.
     */
    override fun isLoadingEnabled(): Boolean {
        showDialog("您确定要退出登录吗？", false, object : OnDialogClickListener {
            override fun onPositiveClick(dialog: Dialog?) {
                LoginPrefs.logout()
                startActivity(Intent(activity!!, LoginActivity::class.java))
                ActivityHelper.getInstanceLazy().finishAll()
            }

            override fun onNegativeClick(dialog: Dialog?) {}
        })
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var loginPwdStr = ""
        arguments?.also {
            // Missing arguments leave both values empty, and nothing validates them before the
            // requests.
            loginUserCode = it.getString(IntentExtras.EXTRA_DATA, "")
            loginPwdStr = it.getString("extra_data1", "")
        }

        val codeEdt = view.findViewById<EditText>(R.id.login_authcode_code_edt)
        phoneTipTv = view.findViewById<TextView>(R.id.login_authcode_phone_tip_tv)
        sendCodeButton = view.findViewById<Button>(R.id.login_authcode_send_code_btn)
        val loginBtn = view.findViewById<Button>(R.id.login_authcode_login_btn)

        val hostActivity = activity!!
        // The callback keeps this fragment so that login results reach handleLoginFailure.
        val mLoginCallback = AuthCodeLoginCallback(loginPwdStr, this@LoginAuthCodeFragment)
        loginHelper = LoginPresenter(hostActivity, mLoginCallback)
        sendCodeButton!!.setOnClickListener { _ ->
            // 发送验证码
            requestAuthCode()
        }
        loginBtn.setOnClickListener {
            // 验证短信验证码是否正确！
            verifyAuthCode(codeEdt.text.toString().trim())
        }
        // The first code is requested as soon as the view exists, without a tap.
        requestAuthCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending tick so the countdown cannot touch this fragment after it is
        // destroyed.
        handler.removeCallbacks(countdownRunnable)
    }

    //--------------------------------------------------------------------------
    // Private Func
    //--------------------------------------------------------------------------
    // 发送验证码
    private fun requestAuthCode() {
        // 倒计时进行中时不再重复发送验证码
        if (totalSeconds != remainingSeconds) {
            // The button stays clickable during the countdown, so taps land here and only show a
            // notice.
            showDialog("验证码已发送.", true, null)
            return
        }
        // 1.获取常用数据和每次登录都需要的数据
        val mContext = AppGlobal.getInstance().context
        // The IMEI and the user code make up the request body.
        val strImei = DeviceInfo.getDeviceInfo(mContext).imei
        val rootObj = org.json.JSONObject()
        JsonUtils.put(rootObj, "userCode", loginUserCode)
        JsonUtils.put(rootObj, "imei", strImei)
        // http request
        val builder = HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=sendVerCode")
        builder.setBody(rootObj.toString())
        RequestHelper.postRequest(activity, builder, object : HttpCallback {
            override fun onSuccess(result: String) {
                dismissLoading()
                // The response can arrive after the fragment is detached; it stops here because
                // views and resources must not be touched then.
                if (!isAdded) {
                    return
                }
                /*****
                 * 发送验证码到用户手机
                 */
                val rootObj = JsonUtils.toJsonObject(result)
                val finalTip = JsonFieldReader.getString(rootObj, "result")
                phoneTipTv?.text = finalTip
                // 设置按钮为不可用样式
                sendCodeButton?.apply {
                    // Greys the button; updateSendCodeButton restores the normal style only when
                    // the countdown resets. The first tick follows 50 ms later.
                    setBackgroundResource(R.drawable.shape_rectangle_gray_ef_bg)
                    setTextColor(this@LoginAuthCodeFragment.resources.getColor(R.color.default_gray_dark))
                }
                // 开启并运行一个任务
                handler.postDelayed(countdownRunnable, 50)
            }

            override fun onError(error: RsHttpError) {
                // No countdown starts on failure, so remainingSeconds stays at totalSeconds and
                // the user can request again.
                dismissLoading()
            }
        })
    }

    // 倒计时任务
    private val countdownRunnable: Runnable = object : Runnable {
        // Trace with totalSeconds 90: the first run makes 89 and reschedules. Ticks continue every
        // second down to 0, which still reschedules. The next tick makes -1, resets to 90 and
        // stops, so the button counts 89 down to 0 before returning to 发送验证码.
        override fun run() {
            // 减少倒计时时间
            remainingSeconds--

            if (remainingSeconds >= 0) {
                handler.postDelayed(this, 1000)
            } else {
                // 计时结束后重置倒计时
                remainingSeconds = totalSeconds
            }
            // 更新计时器UI显示
            updateSendCodeButton()
        }
    }
    /**
     * Bound to the main looper so ticks run on the UI thread and may update views.
     * countdownRunnable only reads it inside run(), so it is already initialized when first used.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    // 更新按钮状态
    private fun updateSendCodeButton() {
        sendCodeButton?.apply {
            // Only the idle state restores the enabled style; during a countdown only the text
            // changes.
            if (totalSeconds == remainingSeconds) {
                setText("发送验证码")
                setBackgroundResource(R.drawable.selector_default_btn_bg)
                setTextColor(this@LoginAuthCodeFragment.resources.getColor(R.color.rs_white))
            } else {
                setText("重发验证码(${remainingSeconds}秒)")
            }
        }
    }

    // 验证短信验证码是否正确！
    private fun verifyAuthCode(authCodeStr: String) {
        // The caller trims the input, so a code made only of spaces counts as empty.
        if (TextUtils.isEmpty(authCodeStr)) {
            showDialog("请输入短信验证码", true, null)
            return
        }
        showLoadingMessageRes(R.string.login_ing)
        // 1.获取常用数据和每次登录都需要的数据
        val mContext = AppGlobal.getInstance().context
        val strImei = DeviceInfo.getDeviceInfo(mContext).imei
        val rootObj = org.json.JSONObject()
        JsonUtils.put(rootObj, "userCode", loginUserCode)
        JsonUtils.put(rootObj, "imei", strImei)
        JsonUtils.put(rootObj, "verCode", authCodeStr)
        val builder = HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=checkVerCode")
        builder.setBody(rootObj.toString())
        RequestHelper.postRequest(activity, builder, object : HttpCallback {
            // Any successful HTTP response starts login, and the body is not inspected. The
            // loading indicator stays up until handleLoginFailure dismisses it.
            override fun onSuccess(result: String) {
                /*****
                 * 验证码验证成功，开始登录操作
                 */

                loginHelper?.login()
            }

            override fun onError(error: RsHttpError) {
                // Dismisses the loading indicator shown above; no message is shown.
                dismissLoading()
            }
        })
    }

    /**
     * 提供登录账号与密码，并接收登录结果
     */
    class AuthCodeLoginCallback(private val password: String, private val fragment: LoginAuthCodeFragment) : LoginCallback {
        /**
         * A nested class, not an inner one: it reaches the fragment through the passed reference.
         * Kotlin lets it read the private loginUserCode because it is declared inside the outer
         * class.
         */
        override fun getPassword4Login(): String {
            return password
        }

        override fun getUserName4Login(): String {
            return fragment.loginUserCode
        }

        override fun onFinish4Login(statusCode: Int, result: String) {
            // Every result, success included, goes to handleLoginFailure.
            fragment.handleLoginFailure(statusCode, result)
        }
    }

    // 处理登录结果，失败时提示重新登录
    private fun handleLoginFailure(statusCode: Int, result: String) {
        dismissLoading()
        // Only status 1 counts as success; for example, 0 or 500 shows the re-login dialog.
        if ("1" != statusCode.toString()) {
            showDialogCancelable("登录异常，请重新登录.", true, false, object : OnDialogClickListener {
                override fun onPositiveClick(dialog: Dialog?) {
                    LoginPrefs.logout()
                    // Same logout path as the confirmation in isLoadingEnabled.
                    startActivity(Intent(activity, LoginActivity::class.java))
                    ActivityHelper.getInstanceLazy().finishAll()
                }

                override fun onNegativeClick(dialog: Dialog?) {}
            })
            return
        } else {
            AppConfigClient.getInstanceLazy().user
            // 跳转到首页
            navigateToHome()
        }

    }

    // 跳转到首页
    private fun navigateToHome() {
        // The login result may arrive after detach, and requireActivity would throw without this
        // check.
        if (null == activity) {
            return
        }
        val intent = Intent()
        intent.setClass(requireActivity(), HomeActivity::class.java)
        // Clears activities above an existing HomeActivity, then finishes the host so back does
        // not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        requireActivity().finish()
    }
}
