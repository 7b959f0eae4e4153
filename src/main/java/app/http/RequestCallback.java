/*
 * A request implements the two answer methods and overrides one trigger. Any trigger a screen
 * calls then walks the ring until it reaches that override. Example: a class that overrides load
 * and is asked to submit goes submit, sendRequest, execute, startRequest, request, load.
 */
package app.http;

import com.dorlevik.http.error.RsHttpError;

/**
 * A request class that sends itself through HttpRequestHandler and hears its answer. Each request
 * class overrides the one trigger its screens were written against (execute, startRequest,
 * request, load, loadData, submit or sendRequest); the trigger names hand on to one another in a ring until they reach
 * the overridden one, and the screens' other names enter the ring at execute.
 */
public interface RequestCallback {
    void onSuccess(String result);

    void onError(RsHttpError error);

    default void execute() {
        startRequest();
    }

    default void startRequest() {
        request();
    }

    default void request() {
        load();
    }

    default void load() {
        loadData();
    }

    default void loadData() {
        submit();
    }

    default void submit() {
        sendRequest();
    }

    /**
     * sendRequest closes the ring back at execute, so at least one trigger in the ring must be
     * overridden, or the calls go round without end.
     */
    default void sendRequest() {
        execute();
    }

    default void doRequest() {
        execute();
    }

    default void requestData() {
        execute();
    }

    default void loadUserList() {
        execute();
    }

    default void sendPraise() {
        execute();
    }

    default void praise() {
        execute();
    }

    default void share() {
        execute();
    }
}
