/*
 * Bridges a task to RequestHelper. send posts the builder with this object as the HTTP callback,
 * and each success or error is forwarded unchanged to the task's RequestCallback.
 */
package app.request;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.http.HttpCallback;
import app.http.HttpClient;
import app.http.RequestCallback;

public class HttpRequestHandler implements HttpClient, HttpCallback {

    public RequestCallback callback = null;

    public Context context = null;

    public HttpRequestHandler(Context context, RequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(RsHttpError error) {
        callback.onError(error);
    }

    @Override
    public void send(HttpRequest.RequestBuilder builder) {
        // Passing this as the callback lets replies come back through onSuccess and onError below.
        RequestHelper.postRequest(context, builder, this);
    }

    @Override
    public void onSuccess(String string) {
        callback.onSuccess(string);
    }
}
