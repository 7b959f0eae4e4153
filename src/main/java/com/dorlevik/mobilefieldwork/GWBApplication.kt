/*
 * Application subclass that, on create, sets the shared AppGlobal context and registers itself for
 * the lifecycle callbacks of every activity. It also initializes the contact-list presenter, the
 * X5 web kernel, the image loader and the log tag, and listens for IM kicked-offline events. The
 * lifecycle callbacks keep ActivityHelper's activity stack in step with created and destroyed
 * activities. HomeActivity marks entering the foreground when it is created and resets the helper
 * when it is destroyed. The started/stopped pair keeps a running count of visible activities.
 */
package com.dorlevik.mobilefieldwork

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.util.AppGlobal
import com.priletec.rsbaselib.utils.ActivityHelper
import com.dorlevik.mobilefieldwork.module.im.ui.ImForceOfflineActivity
import com.dorlevik.mobilefieldwork.ui.HomeActivity
import com.dorlevik.mobilefieldwork.utils.EXTRA
import com.dorlevik.speconsultation.R
import com.dorlevik.rssdk.app.RSApplication
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener
import com.tencent.smtt.sdk.QbSdk
import presenter.CrmContactListPresenter
import java.util.HashMap
import log.AppLogger

class GWBApplication : RSApplication(), Application.ActivityLifecycleCallbacks {
    private var activityHelper = ActivityHelper.getInstanceLazy()
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so it holds the
     * number of started-but-not-stopped activities; 0 means none is visible.
     */
    private var mActivityRefCount = 0

    /**
     * 初始化X5
     */
    private fun initX5() {
        // The download policy and the TBS settings map are set before initX5Environment is called,
        // so the kernel starts with them already in place.
        QbSdk.setDownloadWithoutWifi(true) // 非wifi情况下，主动下载X5内核
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)

        // The listener is registered before initX5Environment so download and install callbacks
        // from that initialization reach it.
        QbSdk.setTbsListener(X5TbsListener())
        QbSdk.initX5Environment(applicationContext, X5PreInitCallback())
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        "${activity.localClassName} onActivityCreated. mActivityRefCount = $mActivityRefCount"
        activityHelper.push(activity)
        if (activity is HomeActivity) {
            activityHelper.enterForeground()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        "${activity.localClassName} onActivityDestroyed."
        activityHelper.remove(activity)
        if (activity is HomeActivity) {
            activityHelper.reset()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        "${activity.localClassName} onActivityPaused."
    }

    override fun onActivityResumed(activity: Activity) {
        "${activity.localClassName} onActivityResumed. mActivityRefCount = $mActivityRefCount"
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        "${activity.localClassName} onActivitySaveInstanceState."
    }

    override fun onActivityStarted(activity: Activity) {
        mActivityRefCount++
        "${activity.localClassName} onActivityStarted. mActivityRefCount = $mActivityRefCount"
    }

    override fun onActivityStopped(activity: Activity) {
        mActivityRefCount--
        "${activity.localClassName} onActivityStopped. mActivityRefCount = $mActivityRefCount"
    }

    override fun onApplicationCreate() {
        val appGlobal = AppGlobal.getInstance()
        appGlobal.setContext(applicationContext)
        // Registering here means activities created from this point on are pushed to and removed
        // from ActivityHelper.
        registerActivityLifecycleCallbacks(this)
        CrmContactListPresenter.init(this)
        initX5()
        // universal-image-loader, which the photo grids display through
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this))
        AppLogger.setTag("gongwubao")
        // IM账号在别处登录：弹出强制下线页面
        TUILogin.addLoginListener(object : TUILoginListener() {
            override fun onKickedOffline() {
                // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on the
                // application Context, not on an Activity.
                startActivity(Intent(this@GWBApplication, ImForceOfflineActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA.DATA, getString(R.string.im_force_offline_msg)))
            }
        })
    }

    override fun onTerminate() {
        super.onTerminate()
        // Removes the callbacks registered in onApplicationCreate.
        unregisterActivityLifecycleCallbacks(this)
    }
}
