/*
 * An RsHttpError subtype, made from a message and status code or from a cause.
 */
package com.dorlevik.http.error;

public class RsServerError extends RsHttpError {
    public RsServerError(String msg, int statusCode) {
        super(msg, statusCode);
    }

    public RsServerError(Throwable cause) {
        super(cause);
    }
}
