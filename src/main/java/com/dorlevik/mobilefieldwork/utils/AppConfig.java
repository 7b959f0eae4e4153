/*
 * serverUrl is read from SessionUtils only once, when the class first loads. A server chosen later
 * must also be assigned to serverUrl to take effect.
 */
package com.dorlevik.mobilefieldwork.utils;

import app.util2.AppContext;

/**
 * The server the app talks to: chosen on the environment switch screen, stored by SessionUtils,
 * read at start.
 */
public class AppConfig {
    /** The release server, used until another address is chosen. */
    public static final String DEFAULT_SERVER_URL = "http://oa.example";

    public static String serverUrl = SessionUtils.getServerUrl(AppContext.getInstance().getContext());
}
