/*
 * Drives the H5 container screen opened from a work menu, checking the URL it loads, how it
 * handles links, and calls into the object its WebView registered under the name "jtjy". Each test
 * starts a StubServer in setUp and stops it in tearDown. The WebView runs no page script, so tests
 * fetch the loaded URL's content themselves and invoke bridge methods directly. Asynchronous UI
 * steps are awaited with AppRun.waitFor, whose conditions call later() first so that every check
 * also moves the main looper 50 ms forward. Results of started activities are fed back through
 * Robolectric's shadow activity.
 */
package com.dorlevik.mobilefieldwork.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.RTFileBrowserActivity;
import com.dorlevik.mobilefieldwork.utils.AppConfig;
import com.dorlevik.speconsultation.R;
import stubserver.StubServer;

/**
 * A work menu with a URL opens the H5 container on the stand-in's page; the page's
 * bridge "jtjy" reaches the app (Robolectric's WebView runs no script: the test calls it as the page would).
 */
@RunWith(RobolectricTestRunner.class)
public class H5WebViewTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
        // Granted on the application for every test, before any screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 张三 taps the menu on the work tab; the screen it opens. */
    private static Activity open(String menu) throws Exception {
        return AppRun.fromWorkMenu("zhangsan", menu, H5WebViewActivity.class);
    }

    /** The page the container loaded, with the text the stand-in serves there. */
    private static String page(Activity h5, String expectedUrl) throws Exception {
        // The URL comes from the WebView's shadow, so it reflects the last loadUrl call even
        // though nothing renders; it must equal AppConfig.serverUrl followed by the expected path
        // and query.
        String url = shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(AppConfig.serverUrl + expectedUrl, url);
        // The page is then fetched over a plain URL connection and decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Lets the container's 50 ms delays pass. */
    private static boolean later() {
        // Returns true so it can sit first in a waitFor condition joined with &&: each poll
        // advances the main looper's clock 50 ms, running tasks posted for that window, and only
        // then tests the real condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    private static RTWebJsImpl bridge(Activity h5) {
        // Whatever the WebView registered under "jtjy" is cast to RTWebJsImpl; a different
        // registered type makes the cast throw ClassCastException.
        return (RTWebJsImpl) shadowOf((WebView) h5.findViewById(R.id.web_view)).getJavascriptInterface("jtjy");
    }

    /** The page's link to that address, tapped: what the WebView asks its client before it loads it. */
    private static boolean tapLink(Activity h5, String url) {
        WebView view = h5.findViewById(R.id.web_view);
        // Calls the client's request-based shouldOverrideUrlLoading directly, as a main-frame GET
        // with a user gesture and no redirect; true means the client took the link over rather
        // than letting the WebView load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserNotInTheBridgedPage() throws Exception {
        Activity h5 = open("工作报表");
        // Read before the tap so the last assertion can show the WebView did not navigate.
        String shown = shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(tapLink(h5, "https://other.example/page.html"));
        // The URL on the other host must leave the app as an ACTION_VIEW intent carrying that
        // exact Uri.
        Intent browser = AppRun.nextStarted(h5);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://other.example/page.html"), browser.getData());
        assertEquals(shown, shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void reportMenuShowsItsPageAndAnImageTheBridgeUploadsReachesThePage() throws Exception {
        Activity h5 = open("工作报表");
        // The query carries userId and currentUserId 1001 and jtjy=jtjy.
        assertTrue(page(h5, "/DorlevikPlatform/H5App/report/index.html?userId=1001&currentUserId=1001&jtjy=jtjy").contains("index.html"));

        bridge(h5).uploadImage(1, "w1");
        FragmentManager screens = ((H5WebViewActivity) h5).getSupportFragmentManager();
        // The options dialog is looked up in the activity's own fragment manager; each poll's 50
        // ms step lets a delayed show run.
        AppRun.waitFor(() -> later() && screens.findFragmentByTag("RsImageOptionsDialogFragment") != null);
        ((DialogFragment) screens.findFragmentByTag("RsImageOptionsDialogFragment")).getView()
                .findViewById(R.id.rs_image_options_item_file_tv).performClick();
        AppRun.waitFor(() -> shadowOf(h5).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(h5).getNextStartedActivityForResult();
        // A three-byte file in the app's files dir; its file Uri comes back as the picker's
        // RESULT_OK data.
        File photo = new File(h5.getFilesDir(), "photo.png");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(h5).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        WebView view = h5.findViewById(R.id.web_view);
        // The upload's outcome reaches the page only as evaluated script, so the wait is for any
        // script at all.
        AppRun.waitFor(() -> later() && shadowOf(view).getLastEvaluatedJavascript() != null);
        String js = shadowOf(view).getLastEvaluatedJavascript();
        // The script must be showImage with a numeric first argument and a path of the form
        // /digits/name.ext, for example javascript:showImage('1','/123/abc.png').
        assertTrue(js, js.matches("javascript:showImage\\('\\d+','/\\d+/\\w+\\.\\w+'\\)"));
    }

    @Test
    public void aFileThePageAsksToDownloadIsSavedUnderTheShownNameAndOpened() throws Exception {
        Activity h5 = open("工作报表");
        // the page's script reaches only the bridge methods marked @JavascriptInterface
        java.lang.reflect.Method download = RTWebJsImpl.class.getMethod("download", String.class);
        assertTrue(download.isAnnotationPresent(android.webkit.JavascriptInterface.class));
        // Invoked reflectively, after the annotation check, with the server path of the file to
        // fetch.
        download.invoke(bridge(h5), "/uploadfile/notice/schedule.txt");
        // This dialog lives in the child fragment manager of the activity's first fragment, not in
        // the activity's own manager as in the upload test.
        FragmentManager inner = ((H5WebViewActivity) h5).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        AppRun.waitFor(() -> later() && inner.findFragmentByTag("fileDownloadDialogFragment") != null);
        View dialog = ((DialogFragment) inner.findFragmentByTag("fileDownloadDialogFragment")).getView();
        // Waits until the name field shows schedule.txt, the last segment of the requested path.
        AppRun.waitFor(() -> later() && "schedule.txt".contentEquals(((android.widget.EditText) dialog.findViewById(R.id.file_dwnload_dialog_file_name_edit)).getText()));
        dialog.findViewById(R.id.file_dwnload_dialog_confirm_btn).performClick();
        AppRun.waitFor(() -> later() && shadowOf(h5).peekNextStartedActivity() != null);
        Intent shown = shadowOf(h5).getNextStartedActivity();
        // The saved file must open in RTFileBrowserActivity.
        assertEquals(RTFileBrowserActivity.class.getName(), shown.getComponent().getClassName());
        // extra_data holds the saved file's path; its UTF-8 content must read 放假安排.
        assertEquals("放假安排", new String(Files.readAllBytes(new File(shown.getStringExtra("extra_data")).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void workflowMenuShowsTheWorkflowPageAndExitAppClosesIt() throws Exception {
        Activity h5 = open("流程");
        assertTrue(page(h5, "/DorlevikPlatform/jsp/workFlow/app/index.jsp?userId=1001&baseId=2001&jtjy=jtjy").contains("index.jsp"));
        // exitApp must finish the container with RESULT_OK.
        bridge(h5).exitApp();
        assertTrue(h5.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(h5).getResultCode());
    }
}
