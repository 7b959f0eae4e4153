/*
 * Hosts an H5WebViewFragment in a single frame layout. All intent extras are passed on as the
 * fragment's arguments, and activity results are forwarded to it. Back presses are ignored while
 * the fragment's isLoadingEnabled is true. jump2HomeActivity is skipped when the intent sets
 * webInterceptBackHome to true.
 */
package com.dorlevik.mobilefieldwork.ui.web

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.priletec.rsbaselib.utils.EXTRA
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity
import com.dorlevik.speconsultation.R

/**
 * H5WebView容器页
 */
class H5WebViewActivity : RTBaseActivity() {
    private var contentFragment: Fragment? = null
    private var skipHome = false // 是否跳转到主界面:false-跳转主界面

    /**
     * When the intent flag is true, the base class's jump to the home screen is suppressed.
     */
    override fun jump2HomeActivity() {
        if (!skipHome) {
            super.jump2HomeActivity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive at this activity are passed on so the hosted fragment sees them too.
        contentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (contentFragment is H5WebViewFragment) {
            val webViewFragment: H5WebViewFragment = contentFragment as H5WebViewFragment
            // The back press is swallowed while the fragment reports it is loading.
            if (webViewFragment.isLoadingEnabled) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.default_framelayout_activity)
        skipHome = intent.getBooleanExtra(EXTRA.Web.webInterceptBackHome, false)  // false-跳转主界面
        contentFragment = H5WebViewFragment()

        // All intent extras, including the EXTRA.Web.webInterceptBackHome flag, become the fragment's arguments.
        if (intent != null && intent.extras != null) {
            contentFragment!!.arguments = intent.extras
        }

        // replace puts the new fragment into the container and drops any fragment already there.
        supportFragmentManager.beginTransaction()
            .replace(R.id.default_framelayout_content_fragment, contentFragment!!)
            .commit()
    }
}
