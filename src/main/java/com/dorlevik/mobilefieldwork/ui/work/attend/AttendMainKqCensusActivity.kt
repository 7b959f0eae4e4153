/*
 * Shows the attendance statistics fragment as a standalone screen filling the activity's content
 * view, and passes every activity result on to it.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity
import com.dorlevik.mobilefieldwork.ui.work.attend.fragment.AttendMainKqCensusFragment

/**
 * 考勤统计
 */
class AttendMainKqCensusActivity : RTTitleBarBaseActivity() {
    private lateinit var mKqCensusFragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mKqCensusFragment = AttendMainKqCensusFragment()
        // replace runs on every onCreate, including after recreation, so a new fragment instance
        // takes the place of any restored one.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, mKqCensusFragment).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets requests started from the fragment's code receive their results through
        // this activity.
        mKqCensusFragment.onActivityResult(requestCode, resultCode, data)
    }
}
