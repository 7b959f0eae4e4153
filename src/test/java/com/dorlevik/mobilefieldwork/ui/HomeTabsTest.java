/*
 * Each test starts the StubServer, signs zhangsan in through the login screen and builds
 * HomeActivity through AppRun.home. The work-tab test waits for the menu rows to load, checks the
 * seeded menu names, and taps 会议 to see WorkMeetingListActivity requested. The me-tab test waits
 * for the profile name, checks the post name and the 修改密码 row, then taps logout and expects
 * LoginActivity.
 */
package com.dorlevik.mobilefieldwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.login.LoginActivity;
import com.dorlevik.mobilefieldwork.ui.work.meeting.WorkMeetingListActivity;
import com.dorlevik.speconsultation.R;
import stubserver.StubServer;

/**
 * From the app's start: the work tab lists the seeded works_ios menus and a tap opens the
 * module's screen; the me tab shows the user's profile and logout returns to login.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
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
    public void workTabListsTheMenusAndATapOpensTheModule() throws Exception {
        Activity home = AppRun.home("zhangsan");
        View root = home.getWindow().getDecorView();
        // The menus come from the server, so the appearance of 会议 marks the list as loaded before
        // the others are checked.
        AppRun.waitFor(() -> AppRun.menuRow(root, "会议") != null);
        for (String name : new String[] {"考勤", "工作圈", "日报周报", "客户", "交接班", "巡检填报"}) {
            // The name is passed as the assertion message, so a failure reports which menu is
            // missing.
            assertTrue(name, AppRun.menuRow(root, name) != null);
        }
        AppRun.menuRow(root, "会议").performClick();
        assertEquals(WorkMeetingListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabShowsTheProfileAndLogoutReturnsToLogin() throws Exception {
        Activity home = AppRun.home("zhangsan");
        TextView name = home.findViewById(R.id.home_tab_fragment_person_name_tv);
        // contentEquals compares the CharSequence directly and waits until the profile request has
        // filled the name in.
        AppRun.waitFor(() -> "张三".contentEquals(name.getText()));
        assertEquals("经理", ((TextView) home.findViewById(R.id.home_tab_fragment_person_postname_tv)).getText().toString());
        assertTrue(AppRun.menuRow(home.getWindow().getDecorView(), "修改密码") != null);
        home.findViewById(R.id.home_tab_fragment_person_logout_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
