/*
 * Handles the OkHttp result of a resumable download request. On a successful response, the body
 * goes to the manager's executor, which writes it to the save path and reports back through a
 * DownloadListener that wraps this object. A failed call or a non-2xx status becomes an
 * RsHttpError, which is dispatched to the caller's callback on the main thread. The listener reads
 * its results from the public fields here.
 */
package app.http;

import app.download.request.HttpRequest;
import app.download.request.ResponseCallback;

import com.dorlevik.http.error.RsHttpError;

import httperror.HttpErrorFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadCallback implements Callback {

    public final String tag;
    public final HttpTaskManager manager;
    public final ResponseCallback callback;
    public final HttpRequest request;
    public final String path;

    public DownloadCallback(HttpTaskManager manager, String tag, HttpRequest request, ResponseCallback callback, String path) {
        this.manager = manager;
        this.tag = tag;
        this.request = request;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Removes the tag only if it still maps to this call, so a newer request that reused the
        // tag stays registered.
        manager.removeCall(tag, call);
        RsHttpError error = HttpErrorFactory.fromThrowable(e);
        error.setHttpRequest(request);
        manager.dispatchDownloadError(error, callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            // The tag stays registered while the body is written; DownloadListener removes it once
            // the write ends.
            manager.executor.download(response.body(), path, new DownloadListener(this));
        } else {
            manager.removeCall(tag);
            RsHttpError error = HttpErrorFactory.create(response.message(), response.code());
            error.setHttpRequest(request);
            manager.dispatchDownloadError(error, callback);
        }
    }
}
