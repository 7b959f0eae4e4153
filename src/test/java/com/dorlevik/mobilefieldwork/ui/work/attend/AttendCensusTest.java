/*
 * Signs in through the launcher's own form against a StubServer that is started before each test,
 * then builds the monthly attendance statistics screen and checks the counts it loads for the
 * seeded day. The login helper is public and static and waits for HomeActivity itself. Month
 * navigation is checked by stepping back one month and forward again.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.HomeActivity;
import com.dorlevik.speconsultation.R;
import stubserver.StubServer;

/** Attendance statistics: today's seeded day (in time, left early) counted in the month's summary. */
@RunWith(RobolectricTestRunner.class)
public class AttendCensusTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in on the launcher as the given user and waits for the home screen to be started
     *  (screens the launcher starts before it, such as the version check's, are passed over). */
    public static void login(String account) throws Exception {
        Activity login = AppRun.launch();
        ((EditText) login.findViewById(R.id.login_exp_name_edt)).setText(account);
        ((EditText) login.findViewById(R.id.login_pass_edt)).setText("123456");
        login.findViewById(R.id.login_login_btn).performClick();
        // Each check takes the next started intent off the queue, so screens started before the
        // home screen are consumed. The wait ends only when HomeActivity is started.
        AppRun.waitFor(() -> {
            Intent next = shadowOf(login).getNextStartedActivity();
            return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void theMonthSummaryCountsTodaysRecords() throws Exception {
        login("zhangsan");
        Activity census = Robolectric.buildActivity(AttendMainKqCensusActivity.class).setup().get();
        TextView early = census.findViewById(R.id.attend_main_kq_census_zaotui_tv);
        TextView late = census.findViewById(R.id.attend_main_kq_census_chidao_tv);
        // The counts arrive asynchronously, and an empty early-leave text means the summary has
        // not been filled yet.
        AppRun.waitFor(() -> early.getText().length() > 0);
        // Each count text holds the number, a line break, then its label.
        assertEquals("1\n早退", early.getText().toString());
        assertEquals("0\n迟到", late.getText().toString());
        // back to this month through the previous one: the month is named as it was at the start
        TextView month = census.findViewById(R.id.attend_main_kq_census_cur_month_tv);
        String shown = month.getText().toString();
        census.findViewById(R.id.attend_main_kq_census_pre_month_tv).performClick();
        census.findViewById(R.id.attend_main_kq_census_next_month_tv).performClick();
        assertEquals(shown, month.getText().toString());
    }
}
