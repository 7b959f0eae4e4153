/*
 * Hosts one fragment, chosen by the launching intent, in a frame layout under the title bar.
 * onCreate reads the title-bar flag, the title text and the fragment class from the extras. It
 * creates the fragment and keeps it in currentFragment, which onActivityResult and onBackPressed
 * then consult.
 */
package com.priletec.rsbaselib.ui.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.res4.LayoutResIds
import app.res4.ViewResIds
import com.priletec.rsbaselib.ui.fragment.EHRBaseFragment

/**
 * 默认的frameLayoutActivity
 */
class DefaultFrameLayoutActivity : EHRTitleBarBaseActivity() {
    // 当前的fragment对象
    @JvmField
    var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResIds.default_framelayout_activity)
        // Without extras nothing is shown and currentFragment stays null, so the other callbacks
        // fall back to default behaviour.
        if (intent != null && intent.extras != null) {
            val actShowTitleBar = intent.getBooleanExtra("act_show_title_bar", true)
            if (!actShowTitleBar) {
                requestTitlebarView(actShowTitleBar)
            }
            // titlebar显示的信息
            setTitlebarTitleText(intent.getStringExtra("act_title"))

            // The extra must hold a Fragment subclass with a public no-argument constructor,
            // because it is created reflectively.
            val fragmentClass =
                intent.getSerializableExtra("fragment_class") as Class<out Fragment>
            val fragment = fragmentClass.getConstructor().newInstance()
            currentFragment = fragment
            // 设置传递参数
            fragment!!.setArguments(intent.extras)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(ViewResIds.default_framelayout_content_fragment, fragment)
            fragmentTransaction.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (currentFragment != null && currentFragment is EHRBaseFragment) {
            val baseFragment = currentFragment as EHRBaseFragment
            // While the fragment reports loading, back presses are consumed and the activity stays
            // open.
            return if (baseFragment.isLoadingEnabled) {
                return
            } else super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }
}
