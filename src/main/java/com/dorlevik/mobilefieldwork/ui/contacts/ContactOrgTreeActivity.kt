/*
 * Hosts a ContactOrgTreeFragment in the default frame layout and passes the launching intent's
 * extras on as the fragment's arguments. On Back, the fragment first gets the chance to move up to
 * the parent department, and the activity closes only if it does not.
 */
package com.dorlevik.mobilefieldwork.ui.contacts

import android.content.Intent
import android.os.Bundle
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity
import com.dorlevik.mobilefieldwork.ui.contacts.fragment.ContactOrgTreeFragment
import com.dorlevik.speconsultation.R

/**
 * <p>
 * 通讯录-"组织列表"树页面
 */
class ContactOrgTreeActivity : RTBaseActivity() {
    /**
     * Assigned in onCreate, and onBackPressed depends on that having happened.
     */
    lateinit var mFragment: ContactOrgTreeFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.default_framelayout_activity)
        mFragment = ContactOrgTreeFragment()
        val intent = intent
        // Without extras the fragment is added with no arguments.
        if (intent != null && intent.extras != null) {
            mFragment.arguments = intent.extras
        }
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // replace runs on every onCreate, so after recreation the new fragment takes the place of
        // any restored one.
        transaction.replace(R.id.default_framelayout_content_fragment, mFragment)
            .commit()
    }

    override fun onBackPressed() { // 组织树：返回键先交给fragment处理，未处理时退出activity
        if (mFragment.goToParentDept()) {
            return
        }
        super.onBackPressed()
    }
}
