package com.dorlevik.rssdk.bean;

/**
 * Marks an object handed to a WebView with addJavascriptInterface: its @JavascriptInterface
 * methods are what the page's script may call.
 */
public interface RsJSTag {
}
