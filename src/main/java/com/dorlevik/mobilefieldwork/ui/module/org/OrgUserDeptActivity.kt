/*
 * Shows the organization screen as one fragment inside a frame layout, and takes an optional title
 * from the act_title intent extra. The intent's extras become the fragment's arguments. A back
 * press reaches the default handling only when the fragment does not claim it.
 */
package com.dorlevik.mobilefieldwork.ui.module.org

import android.os.Bundle
import android.text.TextUtils

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity
import com.dorlevik.mobilefieldwork.ui.module.org.fragment.OrgUserDeptFragment
import com.dorlevik.speconsultation.R

/**
 * <pre>
 *     desc   : 组织机构
 * </pre>
 */
class OrgUserDeptActivity : RTTitleBarBaseActivity() {
    lateinit var mFragment: OrgUserDeptFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.default_framelayout_activity)
        // TextUtils.isEmpty returns true for null as well as for an empty string. So the !! below
        // cannot throw, and a missing extra keeps the default title.
        val title = intent.getStringExtra("act_title")
        if (!TextUtils.isEmpty(title)) {
            setTitlebarTitleText(title!!)
        }
        mFragment = OrgUserDeptFragment()
        if (null != intent && null != intent.extras) {
            mFragment.arguments = intent.extras
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.default_framelayout_content_fragment, mFragment)
                .commit()
    }

    override fun onBackPressed() {
        // Returning here keeps the activity open whenever the fragment reports that it handled the
        // press.
        if (mFragment.handleBackPressed()) {
            return
        }
        super.onBackPressed()
    }
}
