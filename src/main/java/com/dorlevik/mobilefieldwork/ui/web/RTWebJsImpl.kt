/*
 * Exposes @JavascriptInterface methods to the page's script, and each of them forwards at once to
 * the JsBridgeListener given in the constructor. WebView runs these calls on a background thread,
 * not the main thread. backToMenu and exitApp both end in onFinishActivity, while navigateToIM
 * calls onClose instead. The three upload entry points all go through the private uploadFile,
 * which calls openFileChooser with a default limit of 9 when script gives none.
 */
package com.dorlevik.mobilefieldwork.ui.web

import android.webkit.JavascriptInterface
import com.dorlevik.rssdk.bean.RsJSTag
import jsbridge.JsBridgeListener

/**
 * h5基座页JS调用实现类
 */
class RTWebJsImpl(rtWebLayout: JsBridgeListener) : RsJSTag {
    /**
     * Receives every bridge call; this class holds no other state.
     */
    private val mRTWebLayout: JsBridgeListener = rtWebLayout

    /**
     * js调用:退出当前H5界面
     */
    private fun exitCurWindow() {
        mRTWebLayout.onFinishActivity()
    }

    /**
     * js调用:返回菜单页
     */
    @JavascriptInterface
    fun backToMenu() {
        exitCurWindow()
    }

    /**
     * js调用:下载文件
     *
     * @param downUrl 下载地址
     */
    @JavascriptInterface
    fun download(downUrl: String) {
        // The URL goes to the listener unchanged.
        mRTWebLayout.onDownload(downUrl)
    }

    /**
     * js调用:退出H5应用
     */
    @JavascriptInterface
    fun exitApp() {
        exitCurWindow()
    }

    /**
     * js调用:关闭当前H5页面并回退到聊天页
     */
    @JavascriptInterface
    fun navigateToIM() {
        mRTWebLayout.onClose()
    }

    /**
     * js调用:调用定位,并返回执行前端方法
     *
     * @param methodNameStr js方法名
     */
    @JavascriptInterface
    fun requestLocation(methodNameStr: String) {
        mRTWebLayout.onLocationCallback(methodNameStr)
    }

    /**
     * js调用:上传当前手机的基本信息
     *
     * @param methodNameStr 前端回调函数参数值
     */
    @JavascriptInterface
    fun requestMobileInfo(methodNameStr: String) {
        mRTWebLayout.callDeviceInfo(methodNameStr)
    }

    /**
     * js调用:上传文件
     *
     * @param type 文件类型
     */
    @JavascriptInterface
    fun uploadFile(type: String) {
        // A typed upload uses the limit of 9 and no wid.
        uploadFile(9, null, type)
    }

    /**
     * js调用:上传图片
     */
    @JavascriptInterface
    fun uploadImage() {
        // Passes a null type, which the other overload uses for images.
        uploadFile(9, null, null)
    }

    /**
     * js调用:上传图片
     *
     * @param maxImgCount 最大选择图片个数
     * @param wid         前端传入的wid
     */
    @JavascriptInterface
    fun uploadImage(maxImgCount: Int, wid: String?) {
        uploadFile(maxImgCount, wid, null)
    }

    /**
     * 上传图片
     *
     * @param maxImgCount 最大选择图片个数
     * @param wid         前端传入的wid
     * @param type        文件类型
     */
    private fun uploadFile(maxImgCount: Int, wid: String?, type: String?) {
        // openFileChooser is reached only through this method.
        mRTWebLayout.openFileChooser(maxImgCount, wid, type)
    }
}
