/*
 * Feeds a DownloadTask's main-thread results into the manager's dispatch path for one download. It
 * unregisters the request tag, attaches the original HttpRequest, and reposts success or error to
 * the caller's callback, while progress updates pass straight through.
 */
package app.http;

import app.download.request.ResponseCallback;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.http.impl.RsNetworkResponse;

public class DownloadListener implements ResponseCallback {

    public final DownloadCallback downloadCallback;

    public DownloadListener(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onSuccess(RsNetworkResponse response) {
        downloadCallback.manager.removeCall(downloadCallback.tag);
        response.setHttpRequest(downloadCallback.request);
        downloadCallback.manager.dispatchDownloadResponse(response, downloadCallback.callback);
    }

    @Override
    public void onError(RsHttpError error) {
        downloadCallback.manager.removeCall(downloadCallback.tag);
        error.setHttpRequest(downloadCallback.request);
        downloadCallback.manager.dispatchDownloadError(error, downloadCallback.callback);
    }

    /**
     * Left empty because dispatchDownloadResponse and dispatchDownloadError already call the
     * caller's onFinish.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onProgress(long current, long total, String progress) {
        downloadCallback.callback.onProgress(current, total, progress);
    }
}
