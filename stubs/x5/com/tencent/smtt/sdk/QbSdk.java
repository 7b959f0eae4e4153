// Stand-in for Tencent's X5 browser kernel SDK (QbSdk): the real one downloads its kernel from
// Tencent's servers at start, which neither this host nor its tests can reach. It records the
// settings and reports at once that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the settings, Wi-Fi flag and listener but never reads them, whereas the real SDK uses them
 * while fetching its kernel.
 */
public class QbSdk {
    private static final Map<String, Object> settings = new HashMap<>();
    private static boolean downloadWithoutWifi;
    private static TbsListener listener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void setDownloadWithoutWifi(boolean allowed) {
        downloadWithoutWifi = allowed;
    }

    public static void initTbsSettings(Map<String, Object> map) {
        settings.putAll(map);
    }

    public static void setTbsListener(TbsListener tbsListener) {
        listener = tbsListener;
    }

    /** No kernel is installed: the callback hears that the system WebView serves. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
