/*
 * Shows a server page in a WebView and lets that page control the activity through a JavaScript
 * bridge named yinpeng, which can start a file download or close the screen. The page URL comes
 * from the intent's EXTRA.URL when extras are present, otherwise from homeUrl. Downloads are
 * accepted only for URLs with the same scheme, host and port as AppConfig.serverUrl. A handler
 * shows a loading dialog during each download; the result is opened as a local file, or, on error,
 * the URL itself is opened. Once the page has loaded without error, the back key is routed to the
 * page's backToPrepage function.
 */
package com.dorlevik.mobilefieldwork.ui.work.notice.view.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.utils.AppConfig;
import app.filedownload.AppUtils;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.bean.RsJSTag;
import com.dorlevik.speconsultation.R;

import java.util.Timer;
import java.util.TimerTask;

import callback.DownloadCallback;
import unnamed.DownloadListener;
import app.download.RequestHelper;
import app.download.request.HttpRequest;
import log.AppLogger;

/**
 * 通知公告、制度信息 WebView加载界面
 * @ClassName: NoticeHtmlActivity
 *
 */
public class NoticeHtmlActivity extends BaseActivity implements DownloadListener {

    private WebView webView = null;
    private WebSettings webSettings;
    private ProgressBar progressBar;

    /**
     * Default page on the configured server; onCreate replaces it whenever the intent carries
     * extras.
     */
    private String homeUrl = AppConfig.serverUrl + "/cms/redirectUrl.html?siteId=1&isLogin=true&path=../../yinpeng";
    /**
     * pageLoaded becomes true at 100% progress, and loadError becomes true on any reported load
     * error; together they decide what the back key does.
     */
    private boolean pageLoaded = false;
    private boolean loadError = false;
    /**
     * Last download URL. Both JSImpl.download and download set it, and the error callback reads it
     * again.
     */
    private String downloadPath = "";

    /**
     * javascript调用接口
     * @Description: 下载文件，关闭界面
     *
     */
    class JSImpl implements RsJSTag {
        private DownloadListener mListener = null;

        public JSImpl(DownloadListener listener) {
            mListener = listener;
        }

        /**
         * 下载文件
         */
        @JavascriptInterface
        public void download(String path) {
            AppLogger.debug("[JavaScriptObject] download path =  " + path);
            // The listener recomputes downloadPath, so this raw value is replaced before any
            // download starts.
            downloadPath = path;
            mListener.download(path);
        }

        /**
         * 关闭当前界面
         */
        @JavascriptInterface
        public void exitApp() {
            mListener.exitApp();
        }
    }

    /**
     * Runs a script in the page after 100 ms by loading a javascript: URL on the UI thread.
     */
    private void runJavascript(String jsFun) {
        final String js = jsFun;
        runDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + js);
            }
        }, 100);
    }

    /**
     * 初始化WebView设置
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);

        webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8"); //设置字符编码
        webSettings.setDomStorageEnabled(true); // 设置DOM Storage可用
        webSettings.setJavaScriptEnabled(true); // 设置JavaScript可用
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);     // 设置JavaScript打开新窗口可用
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存策略
        webSettings.setLoadsImagesAutomatically(true);  // 设置是否加载网页图片
        webSettings.setLoadWithOverviewMode(true);   // 设置是否以概览模式加载网页的内容
        webSettings.setAllowFileAccess(true);      // 允许访问文件
        webSettings.setSavePassword(false);      // 不允许保存密码

        // Page scripts reach JSImpl as window.yinpeng, for example by calling
        // yinpeng.download(path).
        webView.addJavascriptInterface(new JSImpl(this), "yinpeng");
    }

    /**
     * 加载网页
     */
    private void loadWebPage() {

        // 焦点
        webView.requestFocusFromTouch();
        // 在WebView中打开链接,避免跳出WebView窗口
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                loadError = true;

            }

            // Loading the URL in the same view and returning true keeps link navigation inside
            // this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the page counts as loaded and the bar is hidden; any later progress below
                // 100 shows the bar again.
                if (newProgress == 100) {
                    pageLoaded = true;
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });

        // 加载网页
        webView.loadUrl(homeUrl);
    }

    @Override
    public void exitApp() {
        finish();
    }

    @Override
    protected void runDelayed(final Runnable runnable, long millis) {
        Timer waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(runnable);
            }
        }, millis);
    }

    @Override
    public void download(String path) {

        // Paths that do not contain the server URL are treated as relative to it: a path such as
        // /files/a.pdf becomes serverUrl + /files/a.pdf.
        if (!path.contains(AppConfig.serverUrl)) {
            downloadPath = AppConfig.serverUrl + path;
        } else {
            downloadPath = path;
        }
        // A URL that still points elsewhere is only logged and ignored, and no dialog is shown.
        if (!isServerUrl(downloadPath)) {
            AppLogger.debug("[download] ignored path =  " + downloadPath);
            return;
        }
        // Sent through the handler so that the dialog is shown on the UI thread, even when this
        // call came from the JavaScript bridge.
        handler.sendEmptyMessage(msgDownloading);
        RequestHelper.downloadToDefaultDir(this, new HttpRequest.RequestBuilder(downloadPath), new DownloadCallback() {
            @Override
            public void onProgress(long total, long current) {
            }

            @Override
            public void onSuccess(String localPath) {
                AppLogger.debug("[download local path ]  =  " + localPath);
                AppUtils.openFile(NoticeHtmlActivity.this, localPath);
            }

            // On failure the URL is passed to AppUtils.openUrl instead of opening a local file.
            @Override
            public void onError(Throwable t) {
                AppUtils.openUrl(NoticeHtmlActivity.this, downloadPath);
            }

            // Dismisses the loading dialog shown when the download started.
            @Override
            public void onComplete() {
                handler.sendEmptyMessage(msgFinished);
            }
        });
    }

    /**
     * Compares scheme and host case-insensitively and ports exactly. Uri.getPort returns -1 when
     * no port is written, so a URL with an explicit default port does not match one without it.
     */
    private boolean isServerUrl(String url) {
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(AppConfig.serverUrl);
        return server.getHost() != null && server.getHost().equalsIgnoreCase(target.getHost())
                && server.getPort() == target.getPort()
                && server.getScheme() != null && server.getScheme().equalsIgnoreCase(target.getScheme());
    }

    private final int msgDownloading = 0;
    private final int msgFinished = 1;
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the UI thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case msgDownloading:
                    showLoadingDialog(R.string.file_downloading);
                    break;
                case msgFinished:
                    dismissLoadingDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wqb_h5_webview_activity);
        // Whenever the intent carries any extras, homeUrl is replaced with the EXTRA.URL value.
        if (getIntent() != null && getIntent().getExtras() != null) {
            homeUrl = (String) getIntent().getExtras().get(EXTRA.URL);
        }
        // initWebView must run first, because loadWebPage uses webView and progressBar.
        initWebView();
        loadWebPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the page has loaded without error, back is handled by the page's backToPrepage
            // and the key is consumed; otherwise the activity finishes.
            if (pageLoaded && !loadError) {
                runJavascript("backToPrepage()");
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
