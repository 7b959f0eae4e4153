/*
 * Runs the in-app update flow: it asks the server for a newer version, shows an update dialog,
 * downloads the APK and hands it to the system installer. One lazily created instance holds the
 * fetched update info, the dialog, the download flags and the retry count, and reset clears them
 * whenever a flow ends or the info is missing. checkVersion fills updateBean and shows the dialog,
 * and the dialog's confirm button goes through onPositiveClick to startDownload. startDownload
 * then chooses between an external link, an already downloaded file, an in-process HTTP download
 * or the system DownloadManager. When installing fails, or the HTTP download fails three times,
 * the download URL is opened externally instead.
 */
package com.dorlevik.mobilefieldwork.module.version

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import callback.DownloadCallback
import app.util.AppGlobal
import app.util.FileOpenUtils
import app.util.ToastUtil
import app.util.UrlUtil
import app.ui.OnDialogClickListener
import app.download.RequestHelper
import app.download.request.HttpRequest
import app.res3.LocalizedStrings
import app.util2.DateUtils
import app.util2.StorageDirs
import app.update.ui.VersionChecker
import app.update.ui.VersionUpdateDialog
import app.update.ui.VersionUpdateListener
import com.priletec.rsbaselib.utils.ActivityHelper
import com.priletec.rsbaselib.utils.event.RsEventManager
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import com.dorlevik.speconsultation.R
import java.io.File

class VersionUpdateManager : OnDialogClickListener {
    /**
     * Sub-path given to StorageDirs.ensureExternalFilesDir; APKs are saved there and deleted from
     * there once the app is up to date.
     */
    private val apkDir = "/apk/"
    /**
     * Result of the last VersionChecker call; null means no check has run or the state was reset,
     * and each entry point returns early (usually through reset) when it is null.
     */
    private var updateBean: VersionUpdateBean? = null
    /**
     * Created in showUpdateDialog and reused afterwards; startDownload and the HTTP callbacks
     * dereference it with !!, so they rely on the dialog having been shown first.
     */
    private var updateDialog: VersionUpdateDialog? = null

    /**下载中*/
    private var isDownloading: Boolean = false

    /**下载失败*/
    private var isDownloadFaile: Boolean = false

    /**
     * Passed to startActivityForResult when the app settings page is opened; this class does not
     * read the result itself.
     */
    private val requestCode = 0x702
    /**
     * Incremented only in the HTTP onFailure and cleared only by reset, so failures add up across
     * manual retries in one session.
     */
    private var retryCount: Int = 0 //重试次数

    /**
     * -1 means no system download is tracked; a positive id is removed from DownloadManager before
     * a new request is enqueued.
     */
    var downloadId: Long = -1 //DownloadManager下载标识
        private set
    private var downloadManager: DownloadManager? = null

    /**
     * The download service comes from the application context, so it does not depend on any
     * activity; later uses dereference it with !!.
     */
    init {
        downloadManager =
            AppGlobal.getInstance().context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
    }

    companion object {
        /**
         * SYNCHRONIZED makes sure only one manager is created even if the first calls come from
         * several threads, because all update state lives on it.
         */
        private val instance: Lazy<VersionUpdateManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VersionUpdateManager()
        }

        fun getManager(): VersionUpdateManager {
            return instance.value
        }
    }

    /**
     * Clears the session state, including downloadId, but neither dismisses the dialog nor cancels
     * a download that is already enqueued.
     */
    private fun reset() {
        updateBean = null
        updateDialog = null
        isDownloading = false
        isDownloadFaile = false
        retryCount = 0
        downloadId = -1
    }

    /**
     * 手动授权安装
     */
    fun showPermissionDialog() {
        // Returns silently when no activity is in front, because the dialog needs an activity.
        val topActivity = ActivityHelper.getInstanceLazy().topActivity ?: return
        val dialogBuilder = AlertDialog.Builder(topActivity)
        //设置提示内容
        dialogBuilder.setMessage(
            LocalizedStrings.getString(
                R.string.rs_permisssion_install_packages_txt, "mob_msg_0010"
            )
        )
        //提示框的确定按钮和事件
        dialogBuilder.setPositiveButton(LocalizedStrings.getTitle(R.string.rs_manual_permission)) { dialog, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.parse("package:${topActivity.packageName}")
            intent.data = uri
            //使用特定请求码标识 手动安装权限页返回
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            topActivity.startActivityForResult(intent, requestCode)
        }
        //提示框的返回按钮和事件
        dialogBuilder.setNegativeButton(LocalizedStrings.getTitle(R.string.rs_base_cancel), null)
        dialogBuilder.show()
    }

    /**
     * If update_time has already passed and a user is logged in, declining ends the process, so an
     * update becomes mandatory after that time; before that time declining just clears the state.
     */
    override fun onNegativeClick(dialog: Dialog) {
        if (updateBean == null) {
            reset()
            return
        }
        // Read before reset because reset nulls updateBean; an update_time that is earlier than
        // now makes the exit check true.
        val lastUpdateTime =
            DateUtils.toMillis(updateBean!!.update_time, "yyyy-MM-dd HH:mm:ss")
        reset()
        if (lastUpdateTime < System.currentTimeMillis() && !TextUtils.isEmpty(AppConfigClient.getInstanceLazy().loginUserId)) {
            System.exit(0)
        }
    }

    /**
     * The checks run in order: missing info closes the dialog, taps during a download are ignored,
     * and after a failure the download URL is opened externally. Only after those does the code
     * check the install permission and start the download.
     */
    override fun onPositiveClick(dialog: Dialog) {
        if (updateBean == null) {
            updateDialog?.dismiss()
            reset()
            return
        }
        if (isDownloading) { //下载中
            return
        }
        if (isDownloadFaile) {
            FileOpenUtils.openFile(AppGlobal.getInstance().context, updateBean!!.download_url)
            return
        }

        // canRequestPackageInstalls only exists from API 26; on older systems no check is made
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {                                  //Android 8.0
            val topActivity = ActivityHelper.getInstanceLazy().topActivity ?: return
            val haveInstallPermission: Boolean =
                topActivity.packageManager.canRequestPackageInstalls()
            if (!haveInstallPermission) { //未授权安装未知来源
                showPermissionDialog()
                return
            }
        }

        startDownload()
    }

    /**
     * 检测最新版本信息
     * @param isForceCheck 是否强制从Server获取最新版本信息
     */
    fun checkVersion(isForceCheck: Boolean = false) {
        // A cached result is reused unless the check is forced; an empty apk_size means "no
        // update", and in that case the server is asked again.
        if (!isForceCheck && null != updateBean && updateBean!!.apk_size != "") { //已检测过则直接显示新版本信息
            showUpdateDialog()
            return
        }
        // While a download runs, only the current info is broadcast again, so reset does not wipe
        // the state of that download.
        if (isDownloading && null != updateBean) { //正在下载APP更新
            val map = HashMap<String, Any>()
            map["sub_key_me_version_update"] = updateBean!!
            RsEventManager.getInstanceLazy().dispatchEvent(
                "event_me_notification",
                "sub_key_me_version_update",
                map
            )
            return
        }
        val topActivity = ActivityHelper.getInstanceLazy().topActivity ?: return
        // Clearing the state first also drops the old dialog reference, so the next
        // showUpdateDialog builds a new dialog on the current top activity.
        reset()
        VersionChecker(topActivity, object : VersionUpdateListener {
            override fun onVersionUpdate(bean: VersionUpdateBean?) {
                updateBean = bean
                val map = HashMap<String, Any>()
                // The event is sent even for a null bean, with an empty map, so listeners get a
                // notice in both cases.
                if (null != bean) {
                    map["sub_key_me_version_update"] = bean
                }
                RsEventManager.getInstanceLazy().dispatchEvent(
                    "event_me_notification",
                    "sub_key_me_version_update",
                    map
                )

                // A non-empty apk_size is what marks an update as available.
                if (null != updateBean && "" != updateBean!!.apk_size) { //有更新
                    showUpdateDialog()
                } else {                                                                       //已是最新版本
                    // When the app is up to date, leftover .apk files are deleted from both the
                    // downloads directory and the apk directory.
                    val context = AppGlobal.getInstance().context
                    val dirDownloadFile = File(
                        StorageDirs.ensureDownloadsDir(
                            context
                        ).absolutePath
                    )
                    deleteApkFiles(dirDownloadFile)
                    val dirApkFile =
                        StorageDirs.ensureExternalFilesDir(context, apkDir)
                    deleteApkFiles(dirApkFile)
                }
            }
        }).check()
    }

    /**
     * 删除安装包
     */
    private fun deleteApkFiles(dir: File) {
        // listFiles gives null for a missing directory or an I/O error, and then nothing is
        // deleted; only top-level files ending in ".apk" are removed, and subdirectories are not
        // searched.
        val listFiles = dir.listFiles() ?: return
        for (file: File in listFiles) {
            val rFile = File(file.path)
            val fileName = rFile.name
            if (fileName.endsWith(".apk")) {
                rFile.delete()
            }
        }
    }

    /**
     * Clears all state and shows a fixed toast; after this a confirm tap only closes the dialog,
     * because updateBean is null.
     */
    fun onDownloadError() {
        reset()
        ToastUtil.showShortToast("新版本更新下载异常.")
    }

    /**下载完后 进行安装*/
    fun onFileDownloaded(filePath: String) {
        isDownloading = false
        if (updateBean == null) {
            reset()
            return
        }
        val apkFilePath = Uri.parse(filePath).path
        if (TextUtils.isEmpty(apkFilePath)) {
            reset()
            return
        }
        val apkFile = File(apkFilePath)
        val apkUrl = UrlUtil.resolveDefaultUploadUrl(updateBean!!.download_url)
        // A missing file returns without reset, so updateBean and the dialog stay as they were.
        if (!apkFile.exists()) {
            return
        }
        val apkPath = apkFile.absolutePath
        installApk(apkUrl, apkPath)
    }

    /**
     * 开始下载新版本安装包
     */
    fun startDownload() {
        if (updateBean == null) {
            reset()
            return
        }
        val context = AppGlobal.getInstance().context
        val apkUrl = UrlUtil.resolveDefaultUploadUrl(updateBean!!.download_url)
        // upload_type "2" skips downloading: the state is cleared and the resolved link is opened
        // externally.
        if ("2" == updateBean!!.upload_type) { //直接打开下载链接
            reset()
            FileOpenUtils.openFile(
                context = context,
                fileUrl = apkUrl
            )
            return
        }

        val appName: String = context.getString(R.string.app_name)
        // Example: app name "App" and version "1.2" give "App_1.2.apk"; an empty version gives
        // "App.apk".
        val apkName = if (!TextUtils.isEmpty(updateBean!!.crrent_version_name)) {
            "${appName}_${updateBean!!.crrent_version_name}.apk"
        } else {
            "${appName}.apk"
        }
        val apkDirFile = StorageDirs.ensureExternalFilesDir(context, apkDir)
        val namedApkFile = File(apkDirFile.absolutePath, apkName)
        // Comparing canonical parents keeps the file inside apkDir; a version name such as "../x"
        // would resolve outside it, so the plain "App.apk" name is used instead.
        val apkPath = if (namedApkFile.canonicalFile.parentFile == apkDirFile.canonicalFile) {
            namedApkFile
        } else {
            File(apkDirFile.absolutePath, "${appName}.apk")
        }
        // An existing file whose length equals apk_size counts as complete and is installed at
        // once; a different length falls through and is downloaded again over it. A non-numeric
        // apk_size makes toLong throw.
        if (apkPath.exists()) {
            val apkSize = updateBean!!.apk_size.toLong()
            if (apkSize == apkPath.length()) {
                //已经下载 直接进行安装
                updateDialog!!.setConfirmText(LocalizedStrings.getTitle(R.string.version_update_install_now_txt))
                updateDialog!!.showUpdateFailed(null)
                installApk(apkUrl, apkPath.absolutePath)
                return
            }
        }

        // The buttons are hidden and the label reads "downloading 0%" until the first progress
        // callback arrives.
        isDownloading = true
        updateDialog!!.setButtonsVisibility(View.GONE)
        val appDownloadingStz = LocalizedStrings.getString(
            R.string.version_update_downloading_txt,
            "dynamic_msg_downloading"
        )
        updateDialog!!.setConfirmTextAndAppend(
            appDownloadingStz, "0%"
        )
        updateDialog!!.showUpdateFailed(null)

        // If update_time has passed, the download runs over HTTP with visible progress in the open
        // dialog. Otherwise the dialog is dismissed and DownloadManager works in the background,
        // with isDownloading staying true until onFileDownloaded or onDownloadError runs.
        val isForceDownload =
            DateUtils.toMillis(updateBean!!.update_time, "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()
        if (isForceDownload) {
            downloadViaHttp(apkUrl, apkPath)
        } else {
            ToastUtil.showShortToast("${appName}正在更新...")
            //关闭弹出
            updateDialog?.dismiss()
            downloadViaSystem(apkUrl, apkPath)
        }
    }

    /**
     * DownloadManager下载
     */
    private fun downloadViaSystem(apkUrl: String, apkFile: File) {
        // The previous job is removed so only one system download is tracked at a time.
        if (downloadId > 0) {
            downloadManager!!.remove(downloadId)
        }
        val request = DownloadManager.Request(Uri.parse(apkUrl))
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setVisibleInDownloadsUi(true)
        // The title is the file name cut at its first dot, so "App_1.2.apk" becomes "App_1".
        var appName: String = apkFile.name
        val posi = appName.indexOf(".")
        if (-1 != posi) {
            appName = appName.substring(0, posi)
        }
        request.setTitle(appName)
        request.setDescription("正在下载")

        request.setDestinationUri(Uri.fromFile(apkFile))
        downloadId = downloadManager!!.enqueue(request)
    }

    /**
     * HTTP下载APK文件
     */
    private fun downloadViaHttp(apkUrl: String, apkFile: File) {
        // Progress, success and failure all update the shared dialog, so the dialog must still
        // exist when these callbacks arrive.
        val context = AppGlobal.getInstance().context
        RequestHelper.downloadFile(
            context = context,
            httpRequest = HttpRequest.RequestBuilder(apkUrl),
            savePath = apkFile.absolutePath,
            callBack = object : DownloadCallback {
                override fun onProgress(
                    downloadSize: Long,
                    totalSize: Long,
                    progressStr: String
                ) {
                    // A negative totalSize means the size is unknown, so the label is not updated.
                    if (0 > totalSize) { //文件大小获取异常,不获取进度
                        return
                    }
                    updateDialog!!.setConfirmTextAndAppend(
                        LocalizedStrings.getString(
                            R.string.version_update_downloading_txt,
                            "dynamic_msg_downloading"
                        ), progressStr
                    )
                }

                override fun onSuccess(filePath: String) {
                    isDownloading = false
                    updateDialog!!.setConfirmText(LocalizedStrings.getTitle(R.string.version_update_install_now_txt))
                    // Installs from the path reported by the callback, not from apkFile.
                    installApk(apkUrl, filePath)
                }

                override fun onFailure(error: RsHttpError) {
                    isDownloading = false
                    error.msgStr
                    // Retrying is manual: the "continue" button leads back through onPositiveClick
                    // to startDownload. On the third failure isDownloadFaile is set, and later
                    // taps open the URL instead.
                    retryCount++
                    if (retryCount > 2) { //尝试三次
                        isDownloadFaile = true
                        updateDialog!!.setButtonsVisibility(View.VISIBLE)
                        updateDialog!!.setConfirmText(LocalizedStrings.resolveTitle("重新下载"))
                        updateDialog!!.showUpdateFailed(
                            "APP" + LocalizedStrings.getString(
                                R.string.version_update_download_faile_txt,
                                "mob_msg_0039"
                            )
                        )
                        // deleteOnExit only deletes the partial file when the VM exits normally,
                        // not right away.
                        apkFile.deleteOnExit()

                        FileOpenUtils.openFile(
                            context = context,
                            fileUrl = apkUrl
                        )
                        return
                    }
                    updateDialog!!.setButtonsVisibility(View.VISIBLE)
                    updateDialog!!.setConfirmText(LocalizedStrings.resolveTitle("继续更新"))
                    updateDialog!!.showUpdateFailed(
                        LocalizedStrings.resolveTitle("当前网络可能存在异常波动，APP更新已被暂停")
                    )
                }
            })
    }

    fun getDownloadManager(): DownloadManager? {
        return downloadManager
    }

    /**
     * 弹出新版本升级提示窗
     */
    private fun showUpdateDialog() {
        // The dialog is built once against the top activity of that moment and then only gets new
        // info before each show.
        val topActivity = ActivityHelper.getInstanceLazy().topActivity ?: return
        if (null == updateDialog) {
            updateDialog = VersionUpdateDialog(topActivity, this)
        }
        updateDialog!!.setUpdateInfo(updateBean)
        updateDialog!!.show()
    }

    /**
     * 安装升级文件
     */
    private fun installApk(apkUrl: String, apkPath: String) {
        // From Android 7 the APK is exposed through a FileProvider content URI with read
        // permission; older versions pass a file URI directly.
        val topActivity = ActivityHelper.getInstanceLazy().topActivity ?: return
        val context = topActivity.applicationContext
        val apkFile = File(apkPath)
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            //版本在7.0以上是不能直接通过uri访问的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val apkUri = FileProvider.getUriForFile(
                    context,
                    "com.dorlevik.speconsultation.fileProvider",
                    apkFile
                )
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            } else {
                intent.setDataAndType(
                    Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive"
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            topActivity.startActivity(intent)
        } catch (e: Exception) {
            // Any exception, for example a path the FileProvider refuses or no activity able to
            // handle the intent, marks the flow as failed and opens the download URL as a
            // fallback.
            isDownloadFaile = true
            updateDialog?.setConfirmText(LocalizedStrings.getTitle(R.string.version_update_update_now_txt))
            val installFaileTxt: String =
                LocalizedStrings.getString(
                    R.string.version_update_installed_faile_txt,
                    "mob_msg_0040"
                )
            updateDialog?.showUpdateFailed(installFaileTxt)
            ToastUtil.showShortToast(installFaileTxt)
            apkFile.deleteOnExit()
            FileOpenUtils.openFile(
                context = context,
                fileUrl = apkUrl
            )
        }
    }

}
