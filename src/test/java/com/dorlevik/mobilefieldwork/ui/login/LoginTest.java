/*
 * Drives the login screen end to end against a StubServer that each test starts before and stops
 * after, so every test begins with fresh accounts and no issued codes. typeAndLogin fills both
 * fields and taps login. Each test then waits for the asynchronous answer and checks which screen
 * the login activity started, or that it started none. The code path spans two activities: the
 * login screen starts a frame host carrying the code fragment, and the test builds that host from
 * the captured intent, reads the issued code from the server and types it in.
 */
package com.dorlevik.mobilefieldwork.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.HomeActivity;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.speconsultation.R;
import com.priletec.rsbaselib.ui.base.DefaultFrameLayoutActivity;
import stubserver.StubServer;

/** Password login, the wrong-password hint and the SMS-code login, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Started in setUp and stopped in tearDown, so no test sees another's state.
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

    private Activity typeAndLogin(String account, String password) throws Exception {
        Activity login = AppRun.launch();
        ((EditText) login.findViewById(R.id.login_exp_name_edt)).setText(account);
        ((EditText) login.findViewById(R.id.login_pass_edt)).setText(password);
        // The click only sends the request; callers watch the returned activity for started
        // screens or popups.
        login.findViewById(R.id.login_login_btn).performClick();
        return login;
    }

    @Test
    public void passwordLoginOpensHomeWithTheUser() throws Exception {
        Activity login = typeAndLogin("zhangsan", "123456");
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The stored user's name comes from the server's reply, so this proves the session was
        // saved and not only that the screen changed.
        assertEquals("张三", AppConfigClient.getInstanceLazy().getUser().getUserName());
    }

    @Test
    public void wrongPasswordShowsTheHintAndStays() throws Exception {
        Activity login = typeAndLogin("zhangsan", "bad");
        // The hint is a PopupWindow tracked on the application, not a dialog of the activity,
        // hence the application shadow.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(login.getString(R.string.rs_login_show_pw_txt), ((TextView) hint.getContentView()).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void accountNeedingACodeLogsInWithTheIssuedCode() throws Exception {
        Activity login = typeAndLogin("wangwu", "123456");
        AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent codeScreen = shadowOf(login).getNextStartedActivity();
        assertEquals(DefaultFrameLayoutActivity.class.getName(), codeScreen.getComponent().getClassName());
        // The host picks its fragment from the "fragment_class" extra, which is why building it
        // from this same intent shows the code screen.
        assertEquals(LoginAuthCodeFragment.class, codeScreen.getSerializableExtra("fragment_class"));

        Activity host = Robolectric.buildActivity(DefaultFrameLayoutActivity.class, codeScreen).setup().get();
        // A code exists only once the code screen has requested one, so the test waits for the
        // server to record it for wangwu before typing it.
        AppRun.waitFor(() -> server.lastIssuedCode("wangwu") != null);
        ((EditText) host.findViewById(R.id.login_authcode_code_edt)).setText(server.lastIssuedCode("wangwu"));
        host.findViewById(R.id.login_authcode_login_btn).performClick();
        AppRun.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(AppConfigClient.getInstanceLazy().getUser().getUserId());
    }
}
