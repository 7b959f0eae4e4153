/*
 * Adds nothing to RsHttpError but its type, letting handlers single it out.
 */
package com.dorlevik.http.error;

public class RsConnectionError extends RsHttpError {
    public RsConnectionError(String msg, int statusCode) {
        super(msg, statusCode);
    }

    public RsConnectionError(Throwable cause) {
        super(cause);
    }
}
