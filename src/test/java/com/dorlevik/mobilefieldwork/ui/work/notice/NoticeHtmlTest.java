/*
 * Checks that the notice screen loads its page from the stub server and that the page's JavaScript
 * object behaves as the page expects. Each test starts the server, then builds the activity, and
 * stops the server afterwards. Page script calls are simulated by callJs, which looks up the
 * "yinpeng" object through Robolectric's WebView shadow and invokes its methods by reflection. A
 * download from the server must end in a viewer Intent for a content address the app can read
 * back. A download from another host must start nothing, and exitApp must finish the screen.
 */
package com.dorlevik.mobilefieldwork.ui.work.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.notice.view.activity.NoticeHtmlActivity;
import com.dorlevik.mobilefieldwork.utils.AppConfig;
import com.dorlevik.speconsultation.R;
import stubserver.StubServer;

/** The CMS page in a WebView, its JS object "yinpeng" downloading a file and closing the screen. */
@RunWith(RobolectricTestRunner.class)
public class NoticeHtmlTest {
    private StubServer server;
    private NoticeHtmlActivity activity;

    @Before
    public void setUp() {
        // The server is started before the activity is built, so the page the activity loads in
        // setup can already be fetched.
        server = AppRun.startServer();
        activity = Robolectric.buildActivity(NoticeHtmlActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Calls a method of the page's JS object as the page's script would. */
    private void callJs(String name, Object... args) throws Exception {
        WebView web = activity.findViewById(R.id.web_view);
        // Robolectric's shadow keeps every object added with addJavascriptInterface under its
        // name, so this is the same object the page's script would call.
        Object js = shadowOf(web).getJavascriptInterface("yinpeng");
        // The first declared method with the same name and argument count wins, so overloads that
        // differ only in parameter types are not told apart.
        for (Method m : js.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // Needed when the interface class or method is not public; otherwise invoke throws
                // IllegalAccessException.
                m.setAccessible(true);
                m.invoke(js, args);
                return;
            }
        }
        // Reached only when no method matches, which fails the test with the missing name.
        throw new AssertionError("no " + name);
    }

    @Test
    public void pageComesFromTheServerAndDownloadOpensTheFile() throws Exception {
        String url = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppConfig.serverUrl + "/cms/redirectUrl.html"));
        // Fetching the loaded address proves the stub server really serves that page.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("redirectUrl.html"));
        }

        callJs("download", "/uploadfile/notice/rules.pdf");
        // The download runs off the test thread, so poll until some activity has been started.
        AppRun.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Through the app's FileProvider: a file:// address would throw FileUriExposedException.
        assertEquals("application/pdf", view.getType());
        // Reading through the content resolver proves the provider serves the downloaded file and
        // that it is not empty.
        try (InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void downloadFromAnotherHostIsIgnored() throws Exception {
        // The address names the server only in its query: it is not the server's, so nothing is fetched.
        callJs("download", "http://elsewhere.example/x.pdf?from=" + AppConfig.serverUrl);
        // Polls for a full second so a download that wrongly went ahead would have time to start a
        // viewer before the check.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) AppRun.waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exitAppClosesTheScreen() throws Exception {
        callJs("exitApp");
        // Checked straight after the call, without waiting, so exitApp must finish the activity
        // within the call.
        assertTrue(activity.isFinishing());
    }
}
