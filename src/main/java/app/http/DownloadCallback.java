package app.http;

import app.download.request.HttpRequest;
import app.download.request.ResponseCallback;

import com.dorlevik.http.error.RsHttpError;

import httperror.HttpErrorFactory;

import java.io.IOException;

import jc.a0_2;
import jc.e_2;

/**
 * Completion handler for send(). Failures unregister the tag at once. A successful response keeps
 * the tag registered while the body is written to path on the executor.
 */
public class DownloadCallback implements e_2 {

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
    public void a(jc.d_2 call, IOException e) {
        manager.removeCall(tag, call);
        RsHttpError error = HttpErrorFactory.fromThrowable(e);
        error.setHttpRequest(request);
        manager.dispatchDownloadError(error, callback);
    }

    @Override
    public void b(jc.d_2 call, a0_2 response) {
        if (response.o()) {
            // DownloadListener unregisters the tag and reports once writing finishes.
            manager.executor.download(response.a(), path, new DownloadListener(this));
        } else {
            manager.removeCall(tag);
            RsHttpError error = HttpErrorFactory.create(response.q(), response.d());
            error.setHttpRequest(request);
            manager.dispatchDownloadError(error, callback);
        }
    }
}
