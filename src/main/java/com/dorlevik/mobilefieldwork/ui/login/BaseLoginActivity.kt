/*
 * Base for login screens: subclasses supply the user name, password and error handling, while this
 * class owns a LoginPresenter and receives its result through LoginCallback. startLogin shows a
 * loading dialog and calls the presenter; onFinish4Login closes the dialog and routes by response
 * code. startLogin needs onCreate to have run first, because the presenter is created there.
 */
package com.dorlevik.mobilefieldwork.ui.login

import android.content.Intent
import android.os.Bundle
import app.login.LoginPresenter
import app.login2.LoginCallback
import app.util.FragmentIntents
import app.util2.IntentExtras
import com.dorlevik.mobilefieldwork.ui.HomeActivity
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import com.dorlevik.speconsultation.R

abstract class BaseLoginActivity : RTBaseActivity(), LoginCallback {

    private var presenter: LoginPresenter? = null

    abstract override fun getUserName4Login(): String
    abstract override fun getPassword4Login(): String

    abstract fun onLoginError(responseCode: Int, result: String)

    /**
     * CLEAR_TOP removes any activities above an existing HomeActivity in the task, and finish
     * closes this screen so back does not return to it.
     */
    fun navigateToHome() {
        Intent().let {
            it.setClass(this, HomeActivity::class.java)
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(it)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = LoginPresenter(this, this)
    }

    override fun jump2HomeActivity() {}

    override fun onFinish4Login(responseCode: Int, result: String) {
        dissLoadingDialog()

        // Only code 1 counts as success. For -97 the user name goes under EXTRA_DATA and the
        // password under "extra_data1"; every other code goes to the subclass's onLoginError.
        if ("1" != responseCode.toString()) {
            if (-97 == responseCode) {//跳转到输入认证码页面
                val intent = FragmentIntents.createIntent(this, LoginAuthCodeFragment::class.java, "", false)
                intent.putExtra(IntentExtras.EXTRA_DATA, getUserName4Login())
                intent.putExtra("extra_data1", getPassword4Login())
                startActivity(intent)
            } else {
                onLoginError(responseCode, result)
            }
            return
        }

        AppConfigClient.getInstanceLazy().user
        navigateToHome()
    }

    /**
     * Open so subclasses can override it; LoginActivity calls it only after validateInput passes.
     */
    open fun startLogin() {
        showLoadingDialog(R.string.login_ing)
        presenter!!.login()
    }
}
