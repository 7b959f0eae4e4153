/*
 * Sits between the transport and an HttpCallback. It parses each answer and decides from the
 * envelope's code whether the answer is a success or an error, so the wrapped callback sees only
 * answers that passed this check. Transport errors pass through unchanged.
 */
package app.download;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.http.impl.RsNetworkResponse;

import org.json.JSONObject;

import app.download.request.HttpCallbackAdapter;
import app.http.HttpCallback;

/**
 * Reads the server's envelope {"code": "1", "msg": ..., "result": ...}: code 1 hands the whole
 * answer to onSuccess, any other code (or an answer that is no JSON object) reaches onError with
 * that code and message.
 */
public class DownloadCallback extends HttpCallbackAdapter {
    public static final String SUCCESS_CODE = "1";
    private final Context context;
    private final HttpCallback callback;

    public DownloadCallback(Context context, HttpCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RsNetworkResponse response) {
        String body = response.getDataStr();
        JSONObject json;
        // An answer that is not a JSON object becomes an error carrying the HTTP status code, with
        // the text in its message.
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            callback.onError(new RsHttpError("Unreadable answer: " + body, response.statusCode));
            return;
        }
        String code = json.optString("code");
        // The whole body is passed on, not only result, so callers parse the envelope again.
        if (SUCCESS_CODE.equals(code)) {
            callback.onSuccess(body);
            return;
        }
        // Any other code becomes the error status: code 0 gives 0, while a missing or non-numeric
        // code gives -1, because optString returns empty text and parseInt fails. The message
        // falls back to the body when msg is absent.
        int statusCode;
        try {
            statusCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            statusCode = -1;
        }
        callback.onError(new RsHttpError(json.optString("msg", body), statusCode));
    }

    @Override
    public void onError(RsHttpError error) {
        callback.onError(error);
    }

    /**
     * HttpCallback has no finish step, so nothing is forwarded.
     */
    @Override
    public void onFinish() {
    }
}
