/*
 * Keeps the server address in a private shared-preferences file and copies every change into two
 * static fields that other code reads. Signing out clears the stored login and the AppConfigClient
 * instance.
 */
package com.dorlevik.mobilefieldwork.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.login.LoginPrefs;

/**
 * The stored server address and the signed-in session.
 */
public class SessionUtils {
    private static final String PREFS = "session";
    private static final String KEY_SERVER_URL = "server_url";

    public static String getServerUrl(Context context) {
        // With no context the preferences cannot be read, so the built-in default is returned. The
        // same default applies when no address has been saved yet.
        if (context == null) {
            return AppConfig.DEFAULT_SERVER_URL;
        }
        return prefs(context).getString(KEY_SERVER_URL, AppConfig.DEFAULT_SERVER_URL);
    }

    public static void saveServerUrl(Context context, String url) {
        // apply() saves in the background. The two static copies are also updated here, so readers
        // of AppConfig.serverUrl and CarApplyConfig.baseUrl get the new address without going back
        // to preferences.
        prefs(context).edit().putString(KEY_SERVER_URL, url).apply();
        AppConfig.serverUrl = url;
        app.filedownload.CarApplyConfig.baseUrl = url;
    }

    /** Signs out: the stored login and the config it filled are dropped. */
    public static void clearSession(Context context) {
        LoginPrefs.clearLoginData(context);
        AppConfigClient.getInstanceLazy().clear();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
