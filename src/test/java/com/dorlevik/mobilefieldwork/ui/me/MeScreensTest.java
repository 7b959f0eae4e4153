package com.dorlevik.mobilefieldwork.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.login.LoginActivity;
import com.dorlevik.mobilefieldwork.ui.me.view.activity.MeEnvSwitchActivity;
import com.dorlevik.mobilefieldwork.utils.AppConfig;
import com.dorlevik.speconsultation.R;
import stubserver.StubServer;

/** The me screens against the stand-in: feedback, the server switch, the version check. */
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
        ((MeUsageFeedbackActivity) feedback).submitFeedback();
        AppRun.waitFor(feedback::isFinishing);
        assertEquals("打卡页面太慢", server.records("feedback").get(0).get("feedBackContent"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        login();
        Activity feedback = Robolectric.buildActivity(MeUsageFeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.me_usage_feedback_content)).setText("   ");
        ((MeUsageFeedbackActivity) feedback).submitFeedback();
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
            login();
        } finally {
            other.stop();
        }
    }

    @Test
    public void newerVersionOnTheServerBringsUpTheUpdateDialog() throws Exception {
        server.setAppVersion("2");
        AppRun.launch();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
