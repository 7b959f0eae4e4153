/*
 * Base activity that, once the superclass onCreate has run, copies the current user from the
 * AppConfigClient singleton into mOAUser, and sends jump2HomeActivity to HomeActivity.
 */
package com.dorlevik.mobilefieldwork.ui.base

import android.content.Intent
import android.os.Bundle
import com.priletec.rsbaselib.ui.base.EHRBaseActivity
import com.dorlevik.mobilefieldwork.ui.HomeActivity
import com.dorlevik.mobilefieldwork.ui.login.OAUser
import com.dorlevik.mobilefieldwork.utils.AppConfigClient

open class RTBaseActivity : EHRBaseActivity() {
    /**
     * Set only in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mOAUser: OAUser

    private fun initOAUser() {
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
