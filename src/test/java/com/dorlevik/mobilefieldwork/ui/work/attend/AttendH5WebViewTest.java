/*
 * Checks the attendance H5 screen against a stub server that each test starts in setUp and stops
 * in tearDown. The test signs in and opens the screen with a page path. It checks that the WebView
 * loaded the server URL plus that path plus the signed-in user's id, and that the server serves
 * that page. It then picks a colleague through the contacts picker and expects a reload for the
 * colleague's id. Last, it calls the "jtjy" bridge object's methods directly to check the screens
 * they start and the finish result.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactsUnderStaffListActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.WorkDailyListActivity;
import com.dorlevik.mobilefieldwork.utils.AppConfig;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;
import stubserver.StubServer;

/** The attendance H5 page (nothing in the app starts it): its page from the server setting for the
 *  signed-in user; the page's "jtjy" bridge (called as the page would: Robolectric runs no script). */
@RunWith(RobolectricTestRunner.class)
public class AttendH5WebViewTest {
    /**
     * Set in setUp and stopped in tearDown, so each test runs against a server it started itself.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageLoadsFromTheServerAndItsBridgeReachesTheScreen() throws Exception {
        // This sign-in decides the id 1001 that the first assertion expects at the end of the
        // loaded URL.
        AppRun.login("zhangsan", "123456");
        // EXTRA.DATA carries a path, not a full URL; the screen prefixes AppConfig.serverUrl and
        // appends the user id, as the assertion below spells out.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AttendH5WebViewActivity.class)
                .putExtra(EXTRA.DATA, "/DorlevikPlatform/H5App/attend/kq.html");
        AttendH5WebViewActivity h5 = Robolectric.buildActivity(AttendH5WebViewActivity.class, start).setup().get();
        WebView web = h5.findViewById(R.id.web_view);
        // The shadow only records the last URL handed to the WebView; nothing is fetched or
        // rendered, so the page body is fetched separately below.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppConfig.serverUrl + "/DorlevikPlatform/H5App/attend/kq.html?userId=1001", url);
        // Opening the recorded URL directly confirms the stub server answers that path, with a
        // body that contains the page name.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("kq.html"));
        }

        // The toolbar title starts the colleague picker for a result; that request is taken from
        // the shadow on the next line.
        h5.findViewById(R.id.attend_query_toolbar_title).performClick(); // a colleague's record
        Intent picking = shadowOf(h5).getNextStartedActivityForResult().intent;
        ContactsUnderStaffListActivity picker = Robolectric.buildActivity(ContactsUnderStaffListActivity.class, picking).setup().get();
        // Polls until the picker's adapter holds its one colleague row. The click below uses list
        // position 1 for that one adapter row, so the list's positions run one ahead of the
        // adapter's.
        AppRun.waitFor(() -> picker.getDataAdapter().getCount() == 1);
        ((PullToRefreshListView) picker.findViewById(R.id.base_list_view)).getRefreshableView().performItemClick(null, 1, 0);
        // Separately built activities don't pass results to each other, so the picker's result
        // code and intent are handed to the H5 screen by hand.
        shadowOf(h5).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Picking the colleague reloads the same page with that colleague's id, 1002, in place of
        // the signed-in user's.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("kq.html?userId=1002"));

        // Gets the object the screen registered under the name "jtjy", so its methods can be
        // called the way page script would call them.
        AttendH5WebViewActivity.JSImpl bridge = (AttendH5WebViewActivity.JSImpl) shadowOf(web).getJavascriptInterface("jtjy");
        bridge.navigateToIM();
        // navigateToIM starts the daily work list screen.
        assertEquals(WorkDailyListActivity.class.getName(), AppRun.nextStarted(h5).getComponent().getClassName());
        bridge.backToMenu();
        // backToMenu finishes the screen with RESULT_OK.
        assertTrue(h5.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(h5).getResultCode());
    }
}
