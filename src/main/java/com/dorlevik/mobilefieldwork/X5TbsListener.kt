/*
 * Registered by GWBApplication.initX5 through QbSdk.setTbsListener to get X5 kernel download
 * progress and the download and install result codes; no handler changes state.
 */
package com.dorlevik.mobilefieldwork

import com.tencent.smtt.sdk.TbsListener

class X5TbsListener : TbsListener {
    override fun onDownloadFinish(code: Int) { // -->下载X5内核完成
        "[x5] onDownloadFinish -->下载X5内核完成：$code"
    }

    override fun onDownloadProgress(progress: Int) { // -->下载X5内核进度
        "[x5] onDownloadProgress -->下载X5内核进度：$progress"
    }

    override fun onInstallFinish(code: Int) {
        "[x5] onInstallFinish -->安装X5内核进度：$code"
    }
}
