/*
 * Implementations write only send. execute forwards to it unchanged, so both names reach the same
 * code.
 */
package app.http;

import app.download.request.HttpRequest;

/**
 * Sends a built request; the answer goes to the callback the client was made with.
 */
public interface HttpClient {
    void send(HttpRequest.RequestBuilder builder);

    default void execute(HttpRequest.RequestBuilder builder) {
        send(builder);
    }
}
