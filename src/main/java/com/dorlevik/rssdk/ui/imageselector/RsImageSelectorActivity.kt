/*
 * Hosts RsImageSelectorFragment and hands the launching intent's extras to it as arguments.
 */
package com.dorlevik.rssdk.ui.imageselector

import android.os.Bundle
import com.dorlevik.speconsultation.R
import com.dorlevik.rssdk.app.RsBaseActivity

internal class RsImageSelectorActivity : RsBaseActivity() {
    lateinit var selectorFragment: RsImageSelectorFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rs_image_selector_activity)
        // After recreation, the fragment manager has already restored the fragment into this
        // container. Reusing it avoids adding a second copy, and the restored one keeps its own
        // saved arguments.
        val restored = supportFragmentManager
            .findFragmentById(R.id.rs_image_selector_images_layout) as? RsImageSelectorFragment
        if (restored != null) {
            selectorFragment = restored
            return
        }
        selectorFragment = RsImageSelectorFragment()
        selectorFragment.setArguments(intent.extras)
        val transaction = supportFragmentManager.beginTransaction()
        transaction
            .add(R.id.rs_image_selector_images_layout, selectorFragment)
            .commit()
    }
}
