/*
 * Title-bar activity base that loads the current user into mOAUser in onCreate after the
 * superclass runs, and routes jump2HomeActivity to HomeActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.dorlevik.mobilefieldwork.ui.base

import android.content.Intent
import android.os.Bundle
import com.priletec.rsbaselib.ui.base.EHRTitleBarBaseActivity
import com.dorlevik.mobilefieldwork.ui.HomeActivity
import com.dorlevik.mobilefieldwork.ui.login.OAUser
import com.dorlevik.mobilefieldwork.utils.AppConfigClient

/**
 * <p>
 * 项目标题栏基类
 */
open class RTTitleBarBaseActivity : EHRTitleBarBaseActivity() {
    lateinit var mOAUser: OAUser

    /**
     * Public, so subclasses can call it again to reread the user from AppConfigClient.
     */
    fun initOAUser() {
        mOAUser = AppConfigClient.instanceLazy.user
    }

    override fun jump2HomeActivity() {
        val it = Intent()
        it.setClass(this, HomeActivity::class.java)
        it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOAUser()
    }
}
