/*
 * Receives the X5 initialization callbacks from GWBApplication.initX5; neither hook changes any
 * state.
 */
package com.dorlevik.mobilefieldwork

import com.tencent.smtt.sdk.QbSdk

class X5PreInitCallback : QbSdk.PreInitCallback {
    override fun onCoreInitFinished() {
    }

    override fun onViewInitFinished(isX5: Boolean) {
        "[x5] onViewInitFinished is = $isX5"
    }
}
