/*
 * Same two constructors as RsHttpError; only the type sets it apart.
 */
package com.dorlevik.http.error;

public class RsHttpCanceledError extends RsHttpError {
    public RsHttpCanceledError(String msg, int statusCode) {
        super(msg, statusCode);
    }

    public RsHttpCanceledError(Throwable cause) {
        super(cause);
    }
}
