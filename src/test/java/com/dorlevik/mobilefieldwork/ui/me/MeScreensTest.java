/*
 * Drives the personal-area screens under Robolectric against a stub server started before each
 * test and stopped after it. Tests that need a session log in through the login screen first. The
 * tests cover storing trimmed feedback, refusing blank feedback, saving a typed server address and
 * logging in there, the update dialog raised by a newer server version, installing an update once
 * its system download completes, and uploading a new profile photo. Server-side effects are
 * checked through the records the stub keeps for each collection, such as feedback.
 */
package com.dorlevik.mobilefieldwork.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.contacts.bean.ContactDetailBean;
import com.dorlevik.mobilefieldwork.ui.login.LoginActivity;
import com.dorlevik.mobilefieldwork.ui.me.view.activity.MeEnvSwitchActivity;
import com.dorlevik.mobilefieldwork.utils.AppConfig;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;
import app.util.UrlUtil;
import app.util2.IntentExtras;
import stubserver.StubServer;

/** The me screens against the stand-in: feedback, the server switch, the version check, the personal photo. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Types fixed credentials into the launched login screen, taps login and waits until the login
     * screen starts its next activity, which the tests treat as a successful sign-in.
     */
    private void login() throws Exception {
        Activity login = AppRun.launch();
        ((EditText) login.findViewById(R.id.login_exp_name_edt)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_pass_edt)).setText("123456");
        login.findViewById(R.id.login_login_btn).performClick();
        AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    @Test
    public void feedbackIsStoredAndTheScreenCloses() throws Exception {
        login();
        Activity feedback = Robolectric.buildActivity(MeUsageFeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.me_usage_feedback_content)).setText("  打卡页面太慢  ");
        // The title bar's right-hand text acts as the submit button.
        feedback.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(feedback::isFinishing);
        assertEquals("打卡页面太慢", server.records("feedback").get(0).get("feedBackContent"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        login();
        Activity feedback = Robolectric.buildActivity(MeUsageFeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.me_usage_feedback_content)).setText("   ");
        feedback.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // These checks run right after the click, with no wait: nothing is recorded and the screen
        // stays open.
        assertTrue(server.records("feedback").isEmpty());
        assertTrue(!feedback.isFinishing());
    }

    @Test
    public void envSwitchSavesTheTypedAddressAndLoginGoesThere() throws Exception {
        StubServer other = StubServer.start(0);
        try {
            Activity env = Robolectric.buildActivity(MeEnvSwitchActivity.class).setup().get();
            ((EditText) env.findViewById(R.id.edt_other)).setText(other.url().substring("http://".length()));
            env.findViewById(R.id.btn_save).performClick();
            assertEquals(other.url(), AppConfig.serverUrl);
            Intent next = shadowOf(env).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            server.stop(); // only the typed server answers now
            // The login wait ends only when sign-in starts the next screen, and that needs the
            // typed server to answer.
            login();
        } finally {
            other.stop();
        }
    }

    @Test
    public void newerVersionOnTheServerBringsUpTheUpdateDialog() throws Exception {
        // A server version above the app's own makes the launch check raise the update dialog.
        server.setAppVersion("2");
        AppRun.launch();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFinishedSystemDownloadOfTheUpdateIsInstalledNotAnotherDownload() throws Exception {
        server.setAppVersion("2", "2099-01-01 00:00:00"); // a deadline ahead: the system DownloadManager fetches the apk
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long other = dm.enqueue(new DownloadManager.Request(Uri.parse("http://example.com/other.zip")) // another download on the device
                .setDestinationUri(Uri.fromFile(new File(app.getFilesDir(), "other.zip"))));
        // The unrelated request is marked failed, so the app has to tell its own update download
        // apart from an entry already in the queue.
        shadowOf(shadowOf(dm).getRequest(other)).setStatus(DownloadManager.STATUS_FAILED);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true); // the user allowed installs
        AppRun.launch();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.version_update_dialog_confirm_tv).performClick();
        // Two requests mean the app has enqueued its update after the unrelated one, and the test
        // takes the update's id to be other + 1.
        AppRun.waitFor(() -> shadowOf(dm).getRequestCount() == 2);
        ShadowDownloadManager.ShadowRequest update = shadowOf(shadowOf(dm).getRequest(other + 1));
        update.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The destination file is given content so that installing has a real file to hand over.
        try (FileOutputStream out = new FileOutputStream(update.getDestination().getPath())) {
            out.write("stub apk contents".getBytes());
        }
        // The completion broadcast carries the update's id, which the receiver must match before
        // it installs anything.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, other + 1));
        shadowOf(Looper.getMainLooper()).idle(); // the receiver runs
        boolean installing = false;
        // Drains every started activity, and any one with the package-archive MIME type counts as
        // the install.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            installing |= "application/vnd.android.package-archive".equals(started.getType());
        }
        // If no install intent was found, the latest toast text is printed as the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), installing);
    }

    /** Taps the me tab's photo once the profile is in: personal info opens with the profile, its photo address included. */
    private ContactDetailBean meInfo(Activity home) {
        TextView name = home.findViewById(R.id.home_tab_fragment_person_name_tv);
        // Waits for the profile name to appear, because the photo tap is only useful once the
        // profile has loaded.
        AppRun.waitFor(() -> "张三".contentEquals(name.getText()));
        home.findViewById(R.id.home_tab_fragment_person_head_img).performClick();
        // The intent is kept in the field so the caller can build the personal-info screen from
        // that same intent.
        opened = AppRun.nextStarted(home);
        return (ContactDetailBean) opened.getSerializableExtra(IntentExtras.EXTRA_DATA);
    }

    /**
     * Set by meInfo and read by the photo test to start MeInfoActivity; it holds only the most
     * recently opened intent.
     */
    private Intent opened;

    @Test
    public void aNewPhotoShowsOnTheMeTabAndAfterTheNextLogin() throws Exception {
        // The storage read permission is granted before the photo flow starts, since that flow
        // reads the picked image from a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = AppRun.home("zhangsan");
        meInfo(home);
        Activity info = Robolectric.buildActivity(MeInfoActivity.class, opened).setup().get();
        info.findViewById(R.id.me_info_head_layout).performClick();
        Activity photo = Robolectric.buildActivity(MePersonalPhotoActivity.class, AppRun.nextStarted(info)).setup().get();
        photo.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The photo screen asks for a gallery pick, and its request intent is needed to deliver
        // the result back.
        ShadowActivity.IntentForResult gallery = shadowOf(photo).getNextStartedActivityForResult();
        // An 8x8 PNG written to the app's files directory serves as the picked image.
        File file = new File(photo.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is shaped as the image selector returns it: a list of images under
        // select_result.
        ArrayList<RsImage> picked = new ArrayList<>(List.of(new RsImage(null, file.getPath(), file.getName(), 0)));
        shadowOf(photo).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        // The photo screen finishes once the new photo has been handled.
        AppRun.waitFor(photo::isFinishing);
        String url = meInfo(home).getUserPhoto();
        // The profile now points at an uploaded file under /uploadfile/.
        assertTrue(url, url.startsWith("/uploadfile/"));
        String afterLogin = meInfo(AppRun.home("zhangsan")).getUserPhoto(); // the saved path, the same file
        // Both paths are compared after being resolved to full upload URLs, so two spellings that
        // name the same file still count as equal.
        assertEquals(UrlUtil.resolveDefaultUploadUrl(url), UrlUtil.resolveDefaultUploadUrl(afterLogin));
    }
}
