/*
 * Shows two tabs, clocking in and attendance statistics, as two fragments stacked in one
 * container. The tabs are switched with hide and show rather than replace, so each fragment keeps
 * its state while hidden. The tab TextViews mark the active tab through isSelected. As an
 * AttendMainCallback, the activity lets code that holds this listener switch to the statistics tab
 * and refresh its list.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import attendview.AttendKqListener as AttendMainCallback
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity
import com.dorlevik.mobilefieldwork.ui.work.attend.fragment.AttendMainDkFragment
import com.dorlevik.mobilefieldwork.ui.work.attend.fragment.AttendMainKqCensusFragment
import com.dorlevik.speconsultation.R
import i18n.DynamicText

/**
 * 考勤主页：打卡 / 统计 两个页签
 */
class AttendDakaMainActivity : RTBaseActivity(), AttendMainCallback {
    private lateinit var mDkFragment: Fragment
    private lateinit var mKqCensusFragment: AttendMainKqCensusFragment
    private lateinit var mAttendDkTv: TextView
    private lateinit var mAttendKqTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.attend_daka_main_activity)

        // Fragments restored by tag after the activity is recreated are reused, so the adds below
        // do not put a second copy into the container.
        mDkFragment = supportFragmentManager.findFragmentByTag("daka") ?: AttendMainDkFragment()
        mKqCensusFragment = supportFragmentManager.findFragmentByTag("kq") as? AttendMainKqCensusFragment
            ?: AttendMainKqCensusFragment()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // A fragment is added only if it is not already attached; otherwise adding it again would
        // fail.
        if (!mDkFragment.isAdded) transaction.add(R.id.attend_dk_main_fragment, mDkFragment, "daka")
        if (!mKqCensusFragment.isAdded) transaction.add(R.id.attend_dk_main_fragment, mKqCensusFragment, "kq")
        // The clock-in tab starts visible and the statistics fragment starts hidden, matching the
        // selected state set on mAttendDkTv.
        transaction.hide(mKqCensusFragment).show(mDkFragment).commit()

        mAttendDkTv = findViewById(R.id.selector_attend_dk_main_dk_tv)
        mAttendKqTv = findViewById(R.id.selector_attend_dk_main_kq_tv)
        mAttendDkTv.isSelected = true

        mAttendDkTv.setOnClickListener { showDkTab() }
        mAttendKqTv.setOnClickListener { launchKqCensus() }

        mAttendDkTv.text = DynamicText.translate("打卡")
        mAttendKqTv.text = DynamicText.translate("统计")
    }

    private fun showDkTab() {
        mAttendDkTv.isSelected = true
        mAttendKqTv.isSelected = false
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.hide(mKqCensusFragment)
        // commitAllowingStateLoss keeps a tap after the state has been saved from throwing, which
        // plain commit would do.
        transaction.show(mDkFragment).commitAllowingStateLoss()
    }

    /**
     * Used both by the statistics tab's click and by any caller of AttendMainCallback, so both
     * routes update the tab selection the same way.
     */
    override fun launchKqCensus() {
        mAttendKqTv.isSelected = true
        mAttendDkTv.isSelected = false
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.hide(mDkFragment)
        transaction.show(mKqCensusFragment).commitAllowingStateLoss()
    }

    override fun onRefreshKqListData() {
        // Forwarded to the statistics fragment even while it is hidden, because hidden fragments
        // stay attached.
        mKqCensusFragment.refreshKqListData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go only to the clock-in fragment; the statistics fragment never receives them
        // here.
        mDkFragment.onActivityResult(requestCode, resultCode, data)
    }
}
