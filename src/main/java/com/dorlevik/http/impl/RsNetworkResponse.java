/*
 * Holds a reply's status, body bytes and headers, all fixed at construction; the request can be
 * attached afterwards through setHttpRequest.
 */
package com.dorlevik.http.impl;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.download.request.HttpRequest;

/**
 * A finished response: status, body bytes and headers; for a download, the body is the saved
 * file's path.
 */
public class RsNetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, List<String>> headers;
    /**
     * Not final and not set by either constructor, so it stays null until setHttpRequest is
     * called.
     */
    public HttpRequest httpRequest;

    public RsNetworkResponse(int statusCode, byte[] data, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }

    /**
     * For a body alone, the status defaults to 200 and the headers to an immutable empty map.
     */
    public RsNetworkResponse(byte[] data) {
        this(200, data, Collections.<String, List<String>>emptyMap());
    }

    public void setHttpRequest(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    public String getDataStr() {
        // Decodes the body as UTF-8; a null body reads as "".
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }
}
