/*
 * Keeps the message twice, as the exception message and in msgStr, which toString shows next to
 * the status code.
 */
package com.dorlevik.http.error;

import app.download.request.HttpRequest;

/**
 * A failed request: a transport failure (the cause), an HTTP status, or an answer whose code is
 * not success (statusCode is then that code and msgStr the server's message).
 */
public class RsHttpError extends Exception {
    public int statusCode;
    public String msgStr;
    public HttpRequest httpRequest;

    /**
     * statusCode stays 0 here and in the cause constructor.
     */
    public RsHttpError(String msg) {
        super(msg);
        this.msgStr = msg;
    }

    public RsHttpError(String msg, int statusCode) {
        this(msg);
        this.statusCode = statusCode;
    }

    public RsHttpError(Throwable cause) {
        // A null cause gives a null message and a null msgStr; otherwise the cause's message is
        // copied.
        super(cause == null ? null : cause.getMessage(), cause);
        this.msgStr = getMessage();
    }

    /**
     * httpRequest is set only through this setter, after construction.
     */
    public void setHttpRequest(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    @Override
    public String toString() {
        return "RsHttpError{statusCode=" + statusCode + ", msg=" + msgStr + '}';
    }
}
