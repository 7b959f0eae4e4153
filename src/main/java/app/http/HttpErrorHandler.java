/*
 * Shows the message it was built with as a short toast each time handle is called. The message is
 * fixed at construction, and a null or empty message shows nothing.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;

import app.util.ToastUtil;

/**
 * Tells the user why a request failed: the server's message, or the error text.
 */
public class HttpErrorHandler {
    private final Context context;
    private final String message;

    public HttpErrorHandler(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void handle() {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShortToast(message);
        }
    }
}
