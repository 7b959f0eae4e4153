/*
 * Shows attendance pages in a WebView, first for the logged-in user and then for any contact
 * picked from a selector. onCreate reads a base URL from EXTRA.DATA, and initViews sets up the
 * WebView and loads the current user's page. Tapping the title opens the contact picker with
 * request code 259. onActivityResult then reloads the page for the picked user and changes the
 * toolbar title. Back steps through the WebView history before closing, and pages call into the
 * app through the object registered as "jtjy".
 */
package com.dorlevik.mobilefieldwork.ui.work.attend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgWeekDeptTreeBean;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.WorkDailyListActivity;
import com.dorlevik.mobilefieldwork.utils.ActivityUtils;
import com.dorlevik.mobilefieldwork.utils.AppConfig;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.bean.RsJSTag;
import com.dorlevik.speconsultation.R;

import log.AppLogger;
import app.util2.ViewFinder;

public class AttendH5WebViewActivity extends BaseActivity {
    private WebView webView;
    /**
     * Base address from the launching intent. When it is null or empty, loadUserPage builds only
     * the query part, giving "?userId=42" for user 42.
     */
    private String hostUrl;

    private TextView titleView;

    //用户ID找人
    //userId=userID
    private void loadUserPage(String userId) {
        // Relative hostUrl values get the server address (AppConfig.serverUrl) in front. "https" also starts with
        // "http", so those URLs are left as is. For example, "/attend/index" and user 42 give
        // serverUrl + "/attend/index?userId=42".
        StringBuilder strBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(hostUrl)) {
            //如果原URL不是http协议，则将http协议的返回地址拼接上去
            if (!hostUrl.startsWith("http")) {
                strBuilder.append(AppConfig.serverUrl);
            }

            strBuilder.append(hostUrl);
        }

        // A base URL that already has a query gets the id joined with "&". For example, "/a?x=1"
        // becomes "/a?x=1&userId=42"; any other base gets "?".
        strBuilder.append(!TextUtils.isEmpty(hostUrl) && hostUrl.contains("?") ? "&" : "?");
        strBuilder.append(String.format("userId=%s", userId));

        AppLogger.log("mHostUrl = " + strBuilder.toString());
        webView.loadUrl(strBuilder.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves both the page and the title as they were.
        if (RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case 259:
                OrgWeekDeptTreeBean contactModel = (OrgWeekDeptTreeBean) data.getSerializableExtra(EXTRA.DATA);
                if (contactModel == null) {
                    return;
                }

                String user_id = contactModel.user_id;
                String user_name = contactModel.user_name;
                // The title names the picked person only when that person is not the logged-in
                // user.
                if (!isCurrentUser(user_id)) {
                    //找他人考勤
                    titleView.setText(user_name + "的考勤查询");
                } else {
                    //找自己详情
                    titleView.setText("考勤查询");
                }
                loadUserPage(user_id);
                break;
        }
    }

    private boolean isCurrentUser(String userId) {
        // equals is called on the picked id, so user_id has to be non-null.
        return userId.equals(AppConfigClient.getInstance().getUserId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attend_h5_webview_activity);

        if (getIntent() != null) {
            hostUrl = getIntent().getStringExtra(EXTRA.DATA);
        }

        // hostUrl must be read before this call, because initViews loads the first page straight
        // away.
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the previous page in the WebView. The activity closes only when the
        // WebView has no history left.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        titleView = (TextView) ViewFinder.findView(this, R.id.attend_query_toolbar_title);

        webView = ((WebView) findViewById(R.id.web_view));
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        final WebSettings webSettings = webView.getSettings();
        // 开启JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(true);
        // Every load goes to the network, so a reloaded attendance page is never served from
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        //页面加载完成前先不加载网络图片
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadWithOverviewMode(true);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        //开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        // WebView设置WebViewClient(负责处理主要的请求和通知)
        webView.setWebViewClient(new AttendWebViewClient());
        // WebView设置WebChromeClient(负责辅助页面内容进度UI视图, 如title、图标、加载进度条、JavaScript对话框)
        webView.setWebChromeClient(new AttendChromeClient());
        // 为AppWebView添加JS交互接口
        webView.addJavascriptInterface(new JSImpl(), "jtjy");

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 259 is the request code that onActivityResult checks for.
                ActivityUtils.startContactSelect(AttendH5WebViewActivity.this, 259);
            }
        });

        //加载默认当前用户自己
        loadUserPage(AppConfigClient.getInstance().getUserId());
    }

    // region 页面中JS加载和页面用户交互功能实现

    /**
     * 页面中JS加载和页面用户交互功能实现
     *
     */
    class AttendChromeClient extends WebChromeClient {
        //当webview调用window.alert方法的时候会被回调
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is dismissed at once and its text is shown as a toast. Returning true
            // keeps the WebView from showing its own dialog.
            result.confirm();
            showToast(message);
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // A JavaScript confirm() is answered as accepted without asking the user.
            result.confirm();
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

            result.confirm();
            return super.onJsPrompt(view, url, message, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            //当webview调用js的geolocation时被回调
            //accept 设为true表示允许被调用，false为禁止的
            AppLogger.log("origin = " + origin);
            // Geolocation is granted to every origin that asks. The false flag means the grant is
            // not remembered for later requests.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    public class AttendWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String s) {
            // Network images, blocked in initViews until loading ends, are turned back on here.
            // The settings object belongs to this WebView, so later loads are no longer blocked.
            webView.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(webView, s);
        }

        @Override
        public void onReceivedError(WebView webView, int status, String describe, String url) {
            // Each load error the WebView reports shows the network error toast.
            showToastRes(R.string.network_error);
            super.onReceivedError(webView, status, describe, url);
        }

        //证书校验失败时取消加载
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default behaviour lets the WebView open links itself instead of handing them to
            // another app.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    /**
     * Exposed to the page as window.jtjy. backToMenu closes this screen with RESULT_OK, and
     * navigateToIM opens the work daily list.
     */
    class JSImpl implements RsJSTag {
        @JavascriptInterface
        public void backToMenu() {
            AppLogger.log("exitApp.");
            Intent intent = new Intent();
            // The result carries no data, only RESULT_OK, telling the caller the page asked to go
            // back to the menu.
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void navigateToIM() {
            Intent intent = new Intent(AttendH5WebViewActivity.this, WorkDailyListActivity.class);
            // The daily list opens on top of this screen, so Back returns to the attendance page.
            startActivity(intent);
        }
    }

    // endregion
}
