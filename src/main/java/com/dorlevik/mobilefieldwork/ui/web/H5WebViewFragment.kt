/*
 * Hosts an H5 page in a WebView and links it to native features: the page calls the bridge object
 * registered as "jtjy", which reaches the JsBridgeListener callbacks here, and the fragment
 * answers by running JavaScript in the page through callJs. onViewCreated sets up the title bar,
 * the WebView, the location helper, the download dialog and the image picker and uploader, and
 * only then builds and loads the entry URL. For a location request, the JS method name is stored
 * and location is started; each new fix is reverse-geocoded, and the result is sent to that stored
 * method as a JSON array. For a file request, a pending flag guards one picker session at a time,
 * and the chosen images either go back to the page's file input or are uploaded, with success
 * reported through showImage. mCallbackMethodStr, filePathCallback, fileChooserPending and
 * mUploadParams are shared between these flows.
 */
package com.dorlevik.mobilefieldwork.ui.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import app.util.AppGlobal
import app.util.FileOpenUtils
import app.util.UrlUtil
import app.upload.FileUploader
import app.util2.DeviceInfo
import app.util2.ImagePicker
import app.util2.IntentExtras
import app.util2.JsonUtils
import app.util2.StorageDirs

import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView
import com.priletec.rsbaselib.ui.fragment.EHRBaseFragment
import com.priletec.rsbaselib.utils.EXTRA
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean
import com.dorlevik.mobilefieldwork.ui.view.FileDownloadDialogFragment
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage
import com.dorlevik.speconsultation.R

import location.GeoSearchListener
import location.LocationChangeListener
import location.LocationHelper

import jsbridge.JsBridgeListener

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * The bridge, location and upload callbacks all use lateinit fields that are first assigned in
 * onViewCreated, so they must not run before it.
 */
class H5WebViewFragment : EHRBaseFragment(), JsBridgeListener, LocationChangeListener, GeoSearchListener, FileUploader.UploadListener {
    lateinit var titlebarView: RsBaseTitlebarView

    /**
     * Visibility chosen in onViewCreated from webIsShowTitle, applied again at the end of every
     * page load.
     */
    private var titlebarVisibility = View.VISIBLE
    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView

    /** 图片选择  */
    private lateinit var imageSelectHelper: ImagePicker

    /** 图片上传  */
    private lateinit var uploadHelper: FileUploader
    /**
     * Extra form fields sent with an upload; startImageSelect may add "wid", and both upload
     * callbacks clear the map.
     */
    private val mUploadParams: HashMap<String, String> = HashMap()

    /** 文件下载  */
    private lateinit var fileDownloadDialogFragment: FileDownloadDialogFragment

    /** 地址搜索  */
    private var locationSearcher: LocationHelper? = null
    /**
     * Latest fix from onLocationChange; onGetReverseGeoCodeResult does nothing while it is null.
     */
    private var currentLocation: BDLocation? = null

    /**
     * Only one slot, so a later onLocationCallback replaces the earlier method name, and every
     * later geocode result goes to the last one stored.
     */
    private var mCallbackMethodStr: String? = null

    /** 待处理的文件选择回调  */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** 是否存在待处理的文件选择请求  */
    private var fileChooserPending = false

    /** 页面标题，未设置时使用网页标题  */
    private var titleText = ""
    /**
     * Resolved entry URL; shouldOverrideUrlLoading compares each navigation's host against it.
     */
    private var hostUrl = ""

    /**
     * One dialog instance is reused, so a request that arrives while it is showing is dropped
     * rather than queued.
     */
    fun showDownloadDialog(url: String, filename: String? = null) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        if (fileDownloadDialogFragment.isVisible) {
            return
        }

        // 设置下载参数
        fileDownloadDialogFragment.setDownloadInfo(url, filename)
        fileDownloadDialogFragment.show(childFragmentManager, "fileDownloadDialogFragment")
    }

    /**
     * H5请求地址
     */
    fun requestLocation() {
        // Request code 1001; when checkAndRequestPermissions returns false, location is not
        // started by this call.
        val neededPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (!checkAndRequestPermissions(neededPermissions, 1001)) {
            return
        }
        locationSearcher?.startLocation()
    }

    /**
     * Builds webUrl + separator + webParams + "&jtjy=jtjy". For example, webUrl "u" with no params
     * gives "u?jtjy=jtjy", and webUrl "u?x=1" with params "y=2" gives "u?x=1&y=2&jtjy=jtjy".
     */
    fun loadHostUrl() {
        val urlBuilder = StringBuilder()
        val arguments = arguments
        if (arguments != null) {
            val hostUrlArgStr = arguments.getString(EXTRA.Web.webUrl, "")
            if (!TextUtils.isEmpty(hostUrlArgStr)) {
                urlBuilder.append(hostUrlArgStr)
            }
            val hostUrlSuffixArgStr = arguments.getString(EXTRA.Web.webParams, "")
            // The separator depends only on whether the base URL already has a query. A params
            // value that starts with "?" or "&" is appended as it is.
            val conjunction = if (hostUrlArgStr!!.contains("?")) "&" else "?"
            if (TextUtils.isEmpty(hostUrlSuffixArgStr)) {
                urlBuilder.append(conjunction).append("jtjy=jtjy")
            } else {
                if (!hostUrlSuffixArgStr!!.startsWith("?") && !hostUrlSuffixArgStr.startsWith("&")) {
                    urlBuilder.append(conjunction)
                }
                urlBuilder.append(hostUrlSuffixArgStr).append("&jtjy=jtjy")
            }
        }
        hostUrl = UrlUtil.resolveUrl(urlBuilder.toString())
        // The part before the first "?" is handed to the download dialog as its domain, so the
        // query string never reaches it.
        val questionMarkIndex = hostUrl.indexOf("?")
        val domainHostStr = if (-1 != questionMarkIndex) hostUrl.substring(0, questionMarkIndex) else hostUrl

        // 文件下载使用的域名信息
        val downloadArguments = Bundle()
        downloadArguments.putString(IntentExtras.EXTRA_DATA, domainHostStr)
        // The dialog's arguments are replaced on each load, so fileDownloadDialogFragment must
        // already exist, which is why onViewCreated creates it before calling this.
        fileDownloadDialogFragment.arguments = downloadArguments
        val header = HashMap<String, String>()
        header["jtjy"] = "jtjy"
        // The "jtjy" header goes only with this entry request, not with navigations the page makes
        // afterwards.
        webView.loadUrl(hostUrl, header)
    }

    override fun onDownload(downUrl: String) {
        showDownloadDialog(downUrl)
    }

    override fun onClose() {
    }

    /**
     * Stores the page's callback name before asking for location, because the answer arrives later
     * in onGetReverseGeoCodeResult.
     */
    override fun onLocationCallback(methodNameStr: String) {
        if (requireActivity().isFinishing) {
            return
        }
        mCallbackMethodStr = methodNameStr
        requestLocation()
    }

    /**
     * modeStr and titleStr are not read here; actionStr becomes the "wid" upload field.
     */
    override fun openFileChooser(modeStr: Int, actionStr: String?, titleStr: String?) {
        if (requireActivity().isFinishing) {
            return
        }

        // Set before the delay, so a page file input that fires during the 50 ms wait is declined
        // by onShowFileChooser.
        fileChooserPending = true
        // 延迟 50ms 后打开图片选择
        runDelayed({ startImageSelect(actionStr, this@H5WebViewFragment) }, 50)
    }

    /**
     * 延迟 50ms 在页面中执行 JS 方法，例如 showImage('fileId','savePath')
     */
    fun callJs(methodStr: String) {
        // evaluateJs checks the activity again when the delay ends, so a call queued just before
        // finishing is dropped.
        runDelayed({ evaluateJs(this@H5WebViewFragment, methodStr) }, 50)
    }

    /**
     * 网页可回退时先回退
     */
    fun onBackPressed(): Boolean {
        // Returns true when the back press was used for WebView history; false lets the caller
        // handle it.
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    override fun onFinishActivity() {
        if (requireActivity().isFinishing) {
            return
        }
        // The result is set before finish so the calling screen receives RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.h5_webview_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        var closeByText = false
        var isNewWindow = false
        var showBackIcon = true
        var title = ""
        if (arguments != null) {
            // The bar title defaults to "详情", while titleText defaults to empty. Without webTitle
            // the bar shows "详情" until onReceivedTitle replaces it with the page title.
            closeByText = arguments.getBoolean(EXTRA.Web.webIsShowTitle, false)
            title = arguments.getString(EXTRA.Web.webTitle, "详情")
            titleText = arguments.getString(EXTRA.Web.webTitle, "")
            isNewWindow = arguments.getBoolean(EXTRA.Web.newWindowForUrlLoading, false)
            // Read through requireArguments, with the back icon shown when the key is absent.
            showBackIcon = requireArguments().getBoolean("act_show_back_icon", true)
        }

        // init1 view---

        // 导航栏或状态栏
        titlebarView = view.findViewById(R.id.web_view_titlebar_view)
        titlebarView.setVisibility(if (closeByText) View.VISIBLE else View.GONE)
        // The chosen visibility is saved here so that H5WebViewClient can apply it again after
        // each page finishes.
        titlebarVisibility = titlebarView.getVisibility()
        titlebarView.setTitlebarTitleText(title)
        titlebarView.setTitlebarLeftLayoutVisibility(if (showBackIcon) View.VISIBLE else View.GONE)
        // 返回按钮显示关闭图标
        titlebarView.setTitlebarLeftIconBackgroundResource(R.mipmap.base_ic_close)
        // The left button finishes the activity and does not step back through WebView history.
        titlebarView.setTitlebarLeftOnClickListener { v: View? -> closePage(this@H5WebViewFragment, v) }

        // 进度
        progressBar = view.findViewById(R.id.web_view_progress_bar)

        // webView
        webView = view.findViewById(R.id.web_view)
        // Settings are applied before the clients and the bridge are attached and before any URL
        // is loaded.
        configureWebSettings()
        webView.setWebViewClient(H5WebViewClient(isNewWindow))
        webView.setWebChromeClient(H5WebChromeClient())
        // Page scripts reach the bridge callbacks in this class through this object under the name
        // "jtjy".
        webView.addJavascriptInterface(RTWebJsImpl(this), "jtjy")
        // The WebView's download callback is routed to handleDownload, which reads a filename from
        // the Content-Disposition header.
        val downloadListener = DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            handleDownload(this@H5WebViewFragment, url, userAgent, contentDisposition, mimetype, contentLength)
        }
        webView.setDownloadListener(downloadListener)

        // init2 data---
        // 地址搜索
        locationSearcher = LocationHelper.LocationHelperBuilder(AppGlobal.getInstance().getContext()).setGeoSearchListener(this).build()
        // The fragment listens both for fixes (onLocationChange) and for geocode results
        // (onGeoCode callbacks).
        locationSearcher!!.addLocationChangeListener(this)

        // 文件下载
        fileDownloadDialogFragment = FileDownloadDialogFragment()

        // 图片选择上传
        uploadHelper = FileUploader(activity, this)
        imageSelectHelper = ImagePicker(activity)
        // The custom option cancels the page's file input; the result callback hands the chosen
        // images to onImagesSelected.
        imageSelectHelper.setCustomOptionListener { cancelFileChooser(this@H5WebViewFragment) }
        imageSelectHelper.setResultCallback { result -> onImagesSelected(this@H5WebViewFragment, result) }

        // H5入口url统一处理
        loadHostUrl()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebSettings() {
        // Remote debugging is enabled only when the app's FLAG_DEBUGGABLE bit is set.
        WebView.setWebContentsDebuggingEnabled(0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        val webSettings = webView.getSettings()
        webSettings.setDomStorageEnabled(true)
        webSettings.setDatabaseEnabled(true)
        webSettings.setAppCacheEnabled(true)
        // The app cache lives in the external cache directory, which StorageDirs ensures exists.
        val appCachePath = StorageDirs.ensureExternalCacheDir(activity).absolutePath
        webSettings.setAppCachePath(appCachePath)

        webSettings.setGeolocationEnabled(true)
        webSettings.setSaveFormData(true)
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.javaScriptEnabled = true
        // With multiple windows off, links that target a new window load in this same WebView.
        webSettings.setSupportMultipleWindows(false)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setAllowContentAccess(true)
        // File access is allowed, but pages loaded from file URLs cannot read other files or other
        // origins.
        webSettings.setAllowFileAccess(true)
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.loadsImagesAutomatically = true
        webSettings.blockNetworkImage = false
        webSettings.blockNetworkLoads = false
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        // Every load goes to the network and ignores the HTTP cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // A secure page cannot load plain HTTP resources.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    }

    /**
     * [H5]获取设备信息
     */
    override fun callDeviceInfo(methodNameStr: String) {
        // Sends device data to the given JS method, for example "cb" becomes
        // cb({"wifiMac":…,"wifiSSID":…,"IPAddress":…,"imei":…}).
        if (requireActivity().isFinishing) {
            return
        }
        val context: Context = AppGlobal.getInstance().getContext()
        val jsonObject = JSONObject()

        val wifiInfo = FileOpenUtils.getWifiInfo(context)
        // getWifiInfo's result is read as a pair: index 0 is the MAC and index 1 is the SSID.
        JsonUtils.putValue(jsonObject, "wifiMac", wifiInfo[0])
        JsonUtils.putValue(jsonObject, "wifiSSID", wifiInfo[1])
        val ipAddress: String? = FileOpenUtils.getIpAddress()
        // An empty or null IP is sent as "".
        JsonUtils.putValue(jsonObject, "IPAddress", if (TextUtils.isEmpty(ipAddress)) "" else ipAddress)
        JsonUtils.putValue(jsonObject, "imei", DeviceInfo.get(context).imei)

        callJs("$methodNameStr($jsonObject)")
    }

    override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult) {
    }

    override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
        // The first array element always describes the stored fix itself, whether or not geocoding
        // succeeded.
        val currentLocation = currentLocation ?: return
        val latitude = currentLocation.latitude
        val longitude = currentLocation.longitude
        val addrStr = currentLocation.addrStr
        val resultJsonArr = JSONArray()

        val locationResultJsonObj = JSONObject()
        JsonUtils.putValue(locationResultJsonObj, "latitude", latitude)
        JsonUtils.putValue(locationResultJsonObj, "longitude", longitude)
        JsonUtils.putValue(locationResultJsonObj, "address", addrStr)
        JsonUtils.putValue(locationResultJsonObj, "country", currentLocation.getCountry())
        JsonUtils.putValue(locationResultJsonObj, "province", currentLocation.getProvince())
        JsonUtils.putValue(locationResultJsonObj, "city", currentLocation.getCity())
        JsonUtils.putValue(locationResultJsonObj, "district", currentLocation.getDistrict())
        JsonUtils.putValue(locationResultJsonObj, "street", currentLocation.getStreet())
        JsonUtils.putValue(locationResultJsonObj, "adcode", currentLocation.adCode)
        JsonUtils.putValue(locationResultJsonObj, "town", currentLocation.getTown())
        resultJsonArr.put(locationResultJsonObj)
        // On a failed or missing geocode, the page still receives a one-element array built from
        // the fix alone.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            callJs(mCallbackMethodStr + "(" + resultJsonArr + ")")
            return
        }
        // The object is already in the array, so writing the geocoder's address into it here
        // changes the first element.
        if (TextUtils.isEmpty(addrStr)) {
            val address = reverseGeoCodeResult.address
            JsonUtils.putValue(locationResultJsonObj, "address", address)
        }
        // One element is added per POI that has coordinates. For example, three POIs with one null
        // location give an array of three: the fix and two POIs. City comes from the POI, while
        // country, province and district come from the fix.
        val poiList = reverseGeoCodeResult.poiList
        if (poiList != null) {
            for (poiInfo in poiList) {
                if (poiInfo.location == null) {
                    continue
                }
                val poiResultJsonObj = JSONObject()
                JsonUtils.putValue(poiResultJsonObj, "latitude", poiInfo.location.latitude)
                JsonUtils.putValue(poiResultJsonObj, "longitude", poiInfo.location.longitude)
                JsonUtils.putValue(poiResultJsonObj, "address", poiInfo.address)
                JsonUtils.putValue(poiResultJsonObj, "country", currentLocation.getCountry())
                JsonUtils.putValue(poiResultJsonObj, "province", currentLocation.getProvince())
                JsonUtils.putValue(poiResultJsonObj, "city", poiInfo.city)
                JsonUtils.putValue(poiResultJsonObj, "district", currentLocation.getDistrict())
                resultJsonArr.put(poiResultJsonObj)
            }
        }
        callJs(mCallbackMethodStr + "(" + resultJsonArr + ")")
    }

    /**
     * Each fix starts a new reverse geocode, so each fix produces its own JS callback.
     */
    override fun onLocationChange(location: BDLocation) {
        currentLocation = location

        // 反地理编码
        val reverseGeoCodeOption = ReverseGeoCodeOption()
        reverseGeoCodeOption.location(LatLng(location.latitude, location.longitude))
        locationSearcher!!.reverseGeoCode(reverseGeoCodeOption)
    }

    override fun onPause() {
        super.onPause()
        // The download dialog is closed when the fragment pauses, so it does not stay open while
        // the screen is in the background.
        if (fileDownloadDialogFragment.isVisible) {
            fileDownloadDialogFragment.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the location helper created in onViewCreated.
        locationSearcher?.destroy()
    }

    override fun onFileUploadFailure(position: Int) {
        dismissLoading()
        // Clearing the map stops a "wid" from this upload from being sent with the next one.
        mUploadParams.clear()
    }

    override fun onFileUploadSuccess(fileUploadBean: FileUploadBean) {
        dismissLoading()
        mUploadParams.clear()
        // For example, fileId "7" and savePath "p" run showImage('7','p') in the page.
        callJs("showImage(" + "'" + fileUploadBean.fileId + "'" + "," + "'" + fileUploadBean.savePath + "'" + ")")
    }

    // 图片选择结果：回传给 H5 文件选择器，或直接上传
    private fun onImagesSelected(fragment: H5WebViewFragment, result: Pair<Int, ArrayList<RsImage>>) {
        // Cleared first, so any result, including an empty one, allows the next chooser request.
        fragment.fileChooserPending = false
        val images = result.second
        if (images.isEmpty()) {
            val cb = fragment.filePathCallback
            if (cb != null) {
                cb.onReceiveValue(null)
                fragment.filePathCallback = null
            }
            return
        }
        val callback = fragment.filePathCallback
        // With no pending page input (a bridge openFileChooser call), the images are uploaded by
        // path with the current mUploadParams.
        if (callback == null) {
            // 没有文件选择回调时，自行上传所选图片
            val stringList: MutableList<String> = ArrayList()
            for (image in images) {
                stringList.add(image.path!!)
            }
            fragment.showLoading()
            fragment.uploadHelper.uploadFileListWithParams(stringList, fragment.mUploadParams)
        } else {
            val uriList: MutableList<Uri> = ArrayList()
            // Each image's own URI is used when it has one, and a file URI is built from its path
            // otherwise. Images with neither are left out.
            for (image in images) {
                val uri = image.uri
                if (uri != null) {
                    uriList.add(uri)
                } else if (!TextUtils.isEmpty(image.path)) {
                    uriList.add(Uri.fromFile(File(image.path!!)))
                }
            }
            val result2 = uriList.toTypedArray()
            callback.onReceiveValue(result2)
            // The callback is cleared after use, so it is never called twice.
            fragment.filePathCallback = null
        }
    }

    inner class H5WebViewClient(private var openInNewActivity: Boolean) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // 恢复标题栏的可见性
            if (titlebarView != null) {
                titlebarView.setVisibility(titlebarVisibility)
            }
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
        }

        /**
         * A different host opens outside the app. For the same host, links load in place unless
         * openInNewActivity is set, in which case they open in a new H5WebViewActivity with its
         * title bar shown.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // 其他站点的页面不得使用原生接口，交给系统浏览器打开
            if (request.url.host != Uri.parse(hostUrl).host) {
                startActivity(Intent(Intent.ACTION_VIEW, request.url))
                return true
            }
            if (!openInNewActivity) {
                return super.shouldOverrideUrlLoading(view, request)
            }

            // 比如需要在H5中打开新的H5
            val linkedUrl = request.url.toString()
            val intent = Intent(activity, H5WebViewActivity::class.java)
            intent.putExtra(EXTRA.Web.webUrl, linkedUrl)
            intent.putExtra(EXTRA.Web.webIsShowTitle, true)
            startActivity(intent)
            return true
        }
    }

    inner class H5WebChromeClient : WebChromeClient() {
        /**
         * Returning false while a selection is pending leaves that file input to the WebView.
         * Otherwise the callback is kept and the picker opens with no action, so no "wid" field is
         * added.
         */
        override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            // 已有待处理的选择请求时不再接管
            if (fileChooserPending) {
                return false
            }
            filePathCallback = callback
            openFileChooser(1, null, null)
            return true
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // At 100 the bar is hidden; any lower value shows it again and updates its progress.
            if (newProgress == 100) {
                progressBar.visibility = View.GONE
            } else {
                if (progressBar.visibility == View.GONE) {
                    progressBar.visibility = View.VISIBLE
                }
                progressBar.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // The alert is confirmed at once and shown as a toast; returning true suppresses the
            // WebView's own dialog.
            result.confirm()
            showToast(message)
            return true
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The page title is used only when no webTitle was given and the title is non-empty
            // and does not start with "http". Once it is set, titleText is no longer empty, so
            // later titles are ignored.
            if (TextUtils.isEmpty(titleText) && null != title && !title.isEmpty() && !title.startsWith("http")) {
                titleText = title
                titlebarView.setTitlebarTitleText(titleText)
            }
        }
    }

    companion object {
        /**
         * Task: 文件下载
         */
        private fun handleDownload(fragment: H5WebViewFragment, url: String, userAgent: String?, contentDisposition: String, mimetype: String?, contentLength: Long) {
            var filename: String? = null
            val dispositions = contentDisposition.split(";")
            for (disposition in dispositions) {
                if (!disposition.contains("=")) {
                    continue  // 不是想要的文件名
                }
                val nameValue = disposition.split("=")
                if ("filename" == nameValue[0].trim()) {
                    filename = nameValue[1]
                    if (filename.contains("\"")) {
                        filename = filename.substring(1, filename.length - 1)
                    }
                    break
                }
            }
            fragment.showDownloadDialog(url, filename)
        }

        /**
         * Task: 文件选择
         */
        private fun cancelFileChooser(fragment: H5WebViewFragment) {
            // Clears the pending flag and answers any page input with null so the page's file
            // input is released.
            fragment.fileChooserPending = false
            if (fragment.filePathCallback != null) {
                fragment.filePathCallback!!.onReceiveValue(null)
                fragment.filePathCallback = null
            }
        }

        private fun startImageSelect(actionStr: String?, fragment: H5WebViewFragment) {
            if (!TextUtils.isEmpty(actionStr)) {
                // A non-empty action is stored as the "wid" upload field.
                fragment.mUploadParams["wid"] = actionStr!!
            }
            // Up to 9 images can be chosen per selection.
            fragment.imageSelectHelper.maxCount = 9
            fragment.imageSelectHelper.showImageOptions()
        }

        private fun evaluateJs(fragment: H5WebViewFragment, methodStr: String) {
            if (fragment.activity == null || fragment.requireActivity().isFinishing) {
                return
            }
            // Runs the script with the "javascript:" prefix and ignores its return value.
            fragment.webView.evaluateJavascript("javascript:$methodStr", null)
        }

        private fun closePage(fragment: H5WebViewFragment, v: View?) {
            val activity = fragment.activity
            // Finishes without setting a result, unlike onFinishActivity, which sets RESULT_OK.
            activity?.finish()
        }
    }
}
