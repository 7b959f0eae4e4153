/*
 * Shows the sub-department member list as one fragment filling a frame layout, and passes the
 * launching intent's extras to it as arguments. Back presses go to that fragment before the
 * activity's default handling.
 */
package com.dorlevik.mobilefieldwork.ui.module.org

import android.os.Bundle

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity
import com.dorlevik.mobilefieldwork.ui.module.org.fragment.OrgSubUserListFragment
import com.dorlevik.speconsultation.R

/**
 * <pre>
 *     desc   : 子部门人员
 * </pre>
 */
class OrgSubUserListActivity : RTTitleBarBaseActivity() {

    /**
     * Assigned in onCreate, so onBackPressed depends on onCreate having run first.
     */
    lateinit var mFragment: OrgSubUserListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.default_framelayout_activity)
        mFragment = OrgSubUserListFragment()
        if (null != intent && null != intent.extras) {
            mFragment.arguments = intent.extras
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.default_framelayout_content_fragment, mFragment)
                .commit()
    }

    override fun onBackPressed() {
        // A true result means the fragment has used the press, so the activity stays open.
        if (mFragment.navigateUpDept()) {
            return
        }
        super.onBackPressed()
    }
}
