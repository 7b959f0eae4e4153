/*
 * Concrete login screen: reads the user name and password from two fields, validates them when the
 * login button is pressed and then hands off to BaseLoginActivity.startLogin. The eye icon toggles
 * whether the password is readable. Every login error clears stored config and goes through
 * HttpErrorHandler, with an extra popup under the eye icon for code -98. onCreate also starts a
 * version check, which runs again when request code 1794 returns.
 */
package com.dorlevik.mobilefieldwork.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.http.HttpErrorHandler
import com.dorlevik.mobilefieldwork.module.version.VersionUpdateManager
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import com.dorlevik.speconsultation.R

/**
 * 功能：登录界面
 */
class LoginActivity : BaseLoginActivity(), View.OnClickListener {
    // 密码输入框
    private lateinit var mPswEdt: EditText
    private lateinit var mUserNameAtxt: AutoCompleteTextView

    private lateinit var mPwdEyeImg: ImageView


    /**
     * Only the eye icon and login button are handled; any other id does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.login_pass_eye_img -> {
                // The visible state is an exact match on TYPE_TEXT_VARIATION_VISIBLE_PASSWORD; the
                // hidden state also has TYPE_CLASS_TEXT, so it never matches and each tap
                // alternates. isSelected keeps the eye icon's state in step.
                if (mPswEdt.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mPwdEyeImg.isSelected = false
                    //隐藏密码
                    mPswEdt.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                } else {
                    mPwdEyeImg.isSelected = true
                    //显示密码
                    mPswEdt.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                //移动光标至文本
                mPswEdt.setSelection(mPswEdt.length())
            }
            R.id.login_login_btn -> {
                if (!validateInput()) {
                    return
                }

                startLogin()
            }

            else -> {}
        }
    }

    /**
     * Trimmed, so a password of only spaces counts as empty in validateInput; the same holds for
     * the user name.
     */
    override fun getPassword4Login(): String {
        return mPswEdt.text.toString().trim()
    }

    override fun getUserName4Login(): String {
        return mUserNameAtxt.text.toString().trim()
    }

    override fun onLoginError(responseCode: Int, result: String) {
        // Stored config is cleared on every error, before any message is shown.
        AppConfigClient.getInstanceLazy().clear()

        if (-98 == responseCode) {//密码错误
            val popupWindowView = TextView(this)
            popupWindowView.setBackgroundResource(R.mipmap.login_pwd_error_remind_bg)
            popupWindowView.setTextColor(Color.WHITE)
            popupWindowView.setText(R.string.rs_login_show_pw_txt)
            val window = PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // Focusable and outside-touchable lets a touch outside close the popup; tapping its
            // text also closes it.
            window.isFocusable = true
            window.isOutsideTouchable = true
            popupWindowView.setOnClickListener { window.dismiss() }
            //show in dropDown
            window.showAsDropDown(mPwdEyeImg)
        }

        // Runs for every error code including -98, so a wrong password shows both the popup and
        // this handler's output.
        HttpErrorHandler(this, result).handle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        mPswEdt = findViewById(R.id.login_pass_edt)
        mUserNameAtxt = findViewById(R.id.login_exp_name_edt)
        mPwdEyeImg = findViewById(R.id.login_pass_eye_img)

        mPwdEyeImg.setOnClickListener(this)
        findViewById<Button>(R.id.login_login_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.login_forgot_tv).setOnClickListener(this)

        // The lateinit field is declared further down but must be set here before onActivityResult
        // can use it.
        mVersionUpdateManager = VersionUpdateManager.getManager()
        mVersionUpdateManager.checkVersion(true)
    }

    /**
     * The activity gets only touches its child views do not consume, so pressing empty space hides
     * the keyboard; the user-name field's window token serves the whole window.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(mUserNameAtxt.windowToken, 0)
        }
        return super.onTouchEvent(event)
    }

    /**
     * The user name is checked first, so when both fields are empty only its message is shown.
     */
    fun validateInput(): Boolean {
        if (TextUtils.isEmpty(getUserName4Login())) {
            showToast(R.string.rs_login_name_text)
            return false
        }
        if (TextUtils.isEmpty(getPassword4Login())) {
            showToast(R.string.rs_login_pw_text)
            return false
        }
        return true
    }


    // 初始化检测
    private lateinit var mVersionUpdateManager: VersionUpdateManager

    /**
     * Request code 1794 re-runs checkVersion with no argument, unlike the checkVersion(true) call
     * in onCreate; other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (1794 == requestCode) {
            mVersionUpdateManager.checkVersion()
        }
    }
}
