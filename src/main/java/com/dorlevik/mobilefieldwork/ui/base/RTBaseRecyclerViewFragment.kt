/*
 * Generic list-fragment base that sets mOAUser from the AppConfigClient singleton in
 * onViewCreated, after the superclass has run.
 */
package com.dorlevik.mobilefieldwork.ui.base

import android.os.Bundle
import android.view.View
import com.priletec.rsbaselib.ui.fragment.EHRBaseRecyclerViewFragment
import com.dorlevik.mobilefieldwork.ui.login.OAUser
import com.dorlevik.mobilefieldwork.utils.AppConfigClient

/**
 * desc: RecyclerView的基类
 */
abstract class RTBaseRecyclerViewFragment<T> : EHRBaseRecyclerViewFragment<T>() {
    /**
     * Not set until onViewCreated, so code in onCreate or onCreateView cannot read it yet.
     */
    lateinit var mOAUser: OAUser

    private fun initOAUser() {
        mOAUser = AppConfigClient.instanceLazy.user
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOAUser()
    }
}
