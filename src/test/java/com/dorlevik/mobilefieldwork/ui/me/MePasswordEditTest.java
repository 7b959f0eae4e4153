/*
 * Checks the password change screen. Each test first logs in as zhangsan so the edit activity has
 * a session, then types the old and new passwords and taps the title bar's right-hand text to
 * submit. A successful change sends the user back to the login screen; after that the new password
 * must reach home and the old one must bring up the wrong-password popup. A wrong old password
 * must only raise a toast. The server is restarted for every test, so a changed password never
 * carries into the other test.
 */
package com.dorlevik.mobilefieldwork.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.HomeActivity;
import com.dorlevik.mobilefieldwork.ui.login.LoginActivity;
import com.dorlevik.speconsultation.R;
import stubserver.StubServer;

/** The password change screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MePasswordEditTest {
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
     * Always logs in as zhangsan; only the password varies, so one helper serves the first login
     * and both retries.
     */
    private Activity login(String password) throws Exception {
        Activity login = AppRun.launch();
        ((EditText) login.findViewById(R.id.login_exp_name_edt)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_pass_edt)).setText(password);
        login.findViewById(R.id.login_login_btn).performClick();
        return login;
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLongerDoes() throws Exception {
        Activity first = login("123456");
        // getNextStartedActivity takes the home intent off this activity's queue; nothing later
        // reads that queue.
        AppRun.waitFor(() -> shadowOf(first).getNextStartedActivity() != null);
        MePasswordEditActivity edit = Robolectric.buildActivity(MePasswordEditActivity.class).setup().get();
        edit.oldPwdEdit.setText("123456");
        edit.newPwdEdit.setText("654321");
        edit.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // A started LoginActivity is the sign that the server accepted the change.
        AppRun.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        Activity withNew = login("654321");
        AppRun.waitFor(() -> shadowOf(withNew).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(withNew).getNextStartedActivity().getComponent().getClassName());

        Activity withOld = login("123456");
        // The popup marks the moment the rejected login has been answered, so the null check that
        // follows is not made too early.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertNull(shadowOf(withOld).getNextStartedActivity());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() throws Exception {
        Activity first = login("123456");
        AppRun.waitFor(() -> shadowOf(first).getNextStartedActivity() != null);
        MePasswordEditActivity edit = Robolectric.buildActivity(MePasswordEditActivity.class).setup().get();
        edit.oldPwdEdit.setText("bad");
        edit.newPwdEdit.setText("654321");
        edit.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The toast is the only feedback for a wrong old password; waiting for it makes sure the
        // reply arrived before checking that nothing was started.
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(edit.getString(R.string.me_password_edit_old_wrong_txt), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}
