/*
 * An RsHttpError subtype, made from a message and status code or from a cause.
 */
package com.dorlevik.http.error;

public class RsTimeoutError extends RsHttpError {
    public RsTimeoutError(String msg, int statusCode) {
        super(msg, statusCode);
    }

    public RsTimeoutError(Throwable cause) {
        super(cause);
    }
}
