/*
 * Every sender here resolves the address through resolveUrl first. The post paths also add the
 * body under data and hand the built request to RequestManager.sendAsync, while the file-saving
 * path sends without a body. postRequest checks the envelope through this package's
 * DownloadCallback; the other senders pass the raw answer on through forward.
 */
package app.download

import android.content.Context
import app.download.request.HttpRequest
import app.download.request.RequestManager
import app.download.request.ResponseCallback
import app.http.HttpCallback
import app.util2.StorageDirs
import callback.DownloadCallback as FileDownloadCallback
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.http.impl.RsNetworkResponse
import com.dorlevik.mobilefieldwork.utils.AppConfig

/**
 * Joins the request classes to RequestManager / HttpTaskManager: puts the server address
 * (AppConfig.serverUrl) in front of relative paths and sends the JSON body as the form field
 * `data`.
 */
object RequestHelper {
    const val BODY_FIELD = "data"

    /** A multipart body needs a part: a request without a body sends an empty JSON object. */
    private const val EMPTY_BODY = "{}"

    /** An address that starts with a scheme is kept; any other path gets the server address. */
    @JvmStatic
    fun resolveUrl(url: String): String {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url
        }
        // trimEnd removes every trailing slash. Example: with base x/, path /p gives x/p, and path
        // p also gives x/p.
        val base = AppConfig.serverUrl.trimEnd('/')
        return if (url.startsWith("/")) base + url else "$base/$url"
    }

    @JvmStatic
    fun prepareRequest(context: Context?, builder: HttpRequest.RequestBuilder) {
        builder.setUrl(resolveUrl(builder.getUrl()))
        // The body goes in through addHeader under the name data. The builder itself is changed in
        // place.
        builder.addHeader(BODY_FIELD, builder.getBody() ?: EMPTY_BODY)
    }

    @JvmStatic
    fun postRequest(context: Context?, builder: HttpRequest.RequestBuilder, callback: HttpCallback) {
        prepareRequest(context, builder)
        // In this file, DownloadCallback is app.download.DownloadCallback, which checks the code.
        // The callback package's class is imported as FileDownloadCallback.
        RequestManager.getInstance(context).sendAsync(builder.build(), DownloadCallback(context, callback))
    }

    /** Sends the request (a file upload) and hands the server's whole answer to onSuccess. */
    @JvmStatic
    fun startDownload(context: Context?, builder: HttpRequest.RequestBuilder, callBack: FileDownloadCallback) {
        prepareRequest(context, builder)
        // There is no envelope check here: forward passes the raw answer text on whatever its
        // code.
        RequestManager.getInstance(context).sendAsync(builder.build(), forward(callBack))
    }

    /** Saves the file at the address in the app's downloads folder, under the URL's name. */
    @JvmStatic
    fun downloadToDefaultDir(context: Context?, httpRequest: HttpRequest.RequestBuilder, callBack: FileDownloadCallback) {
        // ensureDownloadsDir is called on every download, and its absolute path becomes savePath.
        downloadFile(context, httpRequest, StorageDirs.ensureDownloadsDir(context).absolutePath, callBack)
    }

    /** Saves the file at the address to savePath (a file, or a folder that takes the URL's name). */
    @JvmStatic
    fun downloadFile(context: Context?, httpRequest: HttpRequest.RequestBuilder, savePath: String, callBack: FileDownloadCallback) {
        // Only the address is resolved. Unlike the post paths, no data field is added before send
        // writes to savePath.
        httpRequest.setUrl(resolveUrl(httpRequest.getUrl()))
        RequestManager.getInstance(context).send(httpRequest.build(), savePath, forward(callBack))
    }

    /**
     * Maps ResponseCallback onto FileDownloadCallback one to one. onError becomes onFailure, and
     * the response is reduced to its data string.
     */
    private fun forward(callBack: FileDownloadCallback) = object : ResponseCallback {
        override fun onSuccess(response: RsNetworkResponse) = callBack.onSuccess(response.getDataStr())

        override fun onError(error: RsHttpError) = callBack.onFailure(error)

        override fun onProgress(current: Long, total: Long, percent: String) = callBack.onProgress(current, total, percent)

        override fun onFinish() = callBack.onFinish()
    }
}
