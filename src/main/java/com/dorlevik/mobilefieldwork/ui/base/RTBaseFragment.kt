/*
 * Base fragment that fills mOAUser from the AppConfigClient singleton right after the superclass
 * onCreate, so subclasses can read it from onCreateView onward.
 */
package com.dorlevik.mobilefieldwork.ui.base

import android.os.Bundle
import com.priletec.rsbaselib.ui.fragment.EHRBaseFragment
import com.dorlevik.mobilefieldwork.ui.login.OAUser
import com.dorlevik.mobilefieldwork.utils.AppConfigClient

open class RTBaseFragment : EHRBaseFragment() {
    lateinit var mOAUser: OAUser

    private fun initOAUser() {
        mOAUser = AppConfigClient.instanceLazy.user
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOAUser()
    }
}
