/*
 * Gives one outcome per request: the raw text on success or an RsHttpError, with no separate
 * finish call.
 */
package app.http;

import com.dorlevik.http.error.RsHttpError;

/**
 * The answer of one request: the whole answer text on success, or the error.
 */
public interface HttpCallback {
    void onSuccess(String result);

    void onError(RsHttpError error);
}
