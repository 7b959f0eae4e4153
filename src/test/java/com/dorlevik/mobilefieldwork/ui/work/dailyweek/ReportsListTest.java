/*
 * Exercises the daily and weekly report list screens against a StubServer that is started for each
 * test and stopped after it. Each add flow works the same way. It taps an add button or an empty
 * row's link, builds the add activity from the Intent the list started, fills and saves it, and
 * waits for it to finish. It then feeds the add screen's result intent back into the list through
 * receiveResult, because Robolectric does not pass results between separately built activities.
 * Visibility checks walk the view tree for a TextView with exactly the expected text, polled
 * through AppRun.waitFor because the lists fill asynchronously.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgSubUserListActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.WorkDailyAddActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.WorkDailyListActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.WorkWeekAddActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.WorkWeekListActivity;
import com.dorlevik.speconsultation.R;
import com.priletec.rsbaselib.ui.calendar.fragment.CalendarWeekFragment;
import stubserver.StubServer;

/**
 * The daily and weekly lists against the stand-in: what the add screens save shows on the picked day or week,
 * and a superior picks a subordinate and sees that person's reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsListTest {
    /**
     * Assigned anew in setUp and stopped in tearDown, so each test talks to a server of its own.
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

    /**
     * Depth-first search that returns true if v or any descendant is a TextView whose whole text
     * equals text. Partial matches count as absent, and a group with no children returns false.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps the add button, fills and saves the add screen it opens, and hands its result back to the list. */
    private void addDaily(WorkDailyListActivity list, String project, String plan) {
        addDaily(list, list.findViewById(R.id.work_daily_list_daily_add_btn), project, plan);
    }

    /** The same from the given add button or link. */
    private void addDaily(WorkDailyListActivity list, View tap, String project, String plan) {
        tap.performClick();
        // The Intent the list launched is used both to build the add activity, so the add screen
        // gets its extras, and as the request passed to receiveResult.
        Intent start = shadowOf(list).getNextStartedActivity();
        WorkDailyAddActivity add = Robolectric.buildActivity(WorkDailyAddActivity.class, start).setup().get();
        // The project name goes through AppRun.typeInto, while the plan text is set directly on
        // its EditText.
        AppRun.typeInto(add.findViewById(R.id.dailyweek_project_name_sedt), project);
        ((EditText) add.findViewById(R.id.dailyweek_plan_text_edt)).setText(plan);
        add.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The add screen's result intent is read only after the screen is finishing, so the save
        // must have completed before the list is given the result.
        AppRun.waitFor(add::isFinishing);
        // Delivers the add screen's result to the list as if it had returned from
        // startActivityForResult. Without this, the list is not told of the new report.
        shadowOf(list).receiveResult(start, Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }

    /** The same for the weekly list: taps the given add button or link, fills and saves the weekly add screen. */
    private void addWeekly(WorkWeekListActivity list, View tap, String project, String plan) {
        tap.performClick();
        Intent start = shadowOf(list).getNextStartedActivity();
        WorkWeekAddActivity add = Robolectric.buildActivity(WorkWeekAddActivity.class, start).setup().get();
        AppRun.typeInto(add.findViewById(R.id.work_week_project_title_sedt), project);
        ((EditText) add.findViewById(R.id.work_week_plan_text_edt)).setText(plan);
        // The weekly add screen also takes a recipient user id, here "1001", typed the same way as
        // the title.
        AppRun.typeInto(add.findViewById(R.id.work_week_to_userid_sedt), "1001");
        add.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(add::isFinishing);
        shadowOf(list).receiveResult(start, Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }

    @Test
    public void dailyListShowsTheReportSavedForThePickedDay() throws Exception {
        AppRun.login("lisi", "123456");
        WorkDailyListActivity list = Robolectric.buildActivity(WorkDailyListActivity.class).setup().get();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Looks through the seven cells of every week page among the calendar's child fragments
        // and clicks the cell whose DAY_OF_YEAR matches yesterday. Fragments that are not
        // CalendarWeekFragment fail the instanceof test and are skipped.
        for (Fragment page : list.calendarFragment.getChildFragmentManager().getFragments()) // the day's cell, on its week page
            for (int i = 0; page instanceof CalendarWeekFragment && i < 7; i++)
                if (((CalendarWeekFragment) page).adapter.getItem(i).calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR))
                    ((CalendarWeekFragment) page).gridView.performItemClick(null, i, 0);
        // The empty-day message shows that the picked day has loaded before a report is added for
        // it.
        AppRun.waitFor(() -> shows(list.todayLayout, list.getString(R.string.work_daily_no_data_today)));
        addDaily(list, "站点巡检", "巡检三号站点");
        // todayLayout shows the selected day's reports, so both the project name and the plan text
        // must appear there.
        AppRun.waitFor(() -> shows(list.todayLayout, "站点巡检"));
        assertTrue(shows(list.todayLayout, "巡检三号站点"));

        // Going back to today must show the empty message again, which proves the report was saved
        // for the picked day rather than for today.
        list.findViewById(R.id.backToToday).performClick(); // today holds nothing
        AppRun.waitFor(() -> shows(list.todayLayout, list.getString(R.string.work_daily_no_data_today)));
    }

    @Test
    public void theEmptyPlanRowsAddLinkAddsTomorrowsPlan() throws Exception {
        AppRun.login("lisi", "123456");
        WorkDailyListActivity list = Robolectric.buildActivity(WorkDailyListActivity.class).setup().get();
        AppRun.waitFor(() -> shows(list.planLayout, list.getString(R.string.work_daily_no_data_tomorrow)));
        // Adds through the link inside planLayout rather than the main add button, so the report
        // must then appear in planLayout.
        addDaily(list, list.planLayout.findViewById(R.id.work_week_list_click_txt), "设备保养", "保养一号泵");
        AppRun.waitFor(() -> shows(list.planLayout, "设备保养"));
        // Today's section stays empty, so the link saved tomorrow's plan and not a report for
        // today.
        assertTrue(shows(list.todayLayout, list.getString(R.string.work_daily_no_data_today)));
    }

    @Test
    public void theEmptyNextWeekRowsAddLinkAddsANextWeekPlan() throws Exception {
        AppRun.login("lisi", "123456");
        WorkWeekListActivity list = Robolectric.buildActivity(WorkWeekListActivity.class).setup().get();
        // next is the next-week section, and the add link is looked up inside it so that this
        // row's link is the one tapped.
        ViewGroup next = list.findViewById(R.id.work_week_list_plan_layout);
        AppRun.waitFor(() -> shows(next, list.getString(R.string.work_week_no_data_next_week)));
        addWeekly(list, next.findViewById(R.id.work_week_list_click_txt), "管网巡查", "巡查东区管网");
        AppRun.waitFor(() -> shows(next, "管网巡查"));
    }

    @Test
    public void weeklyListShowsASavedPlan() throws Exception {
        AppRun.login("lisi", "123456");
        WorkWeekListActivity list = Robolectric.buildActivity(WorkWeekListActivity.class).setup().get();
        ViewGroup week = list.findViewById(R.id.work_week_list_layout);
        AppRun.waitFor(() -> shows(week, list.getString(R.string.work_week_no_data_this_week)));
        addWeekly(list, list.findViewById(R.id.work_week_list_weekly_add_btn), "设备改造", "完成二号线改造");
        // Both the title and the plan text must show in this week's section.
        AppRun.waitFor(() -> shows(week, "设备改造"));
        assertTrue(shows(week, "完成二号线改造"));

        // Moving to the next week must show the empty this-week message again, so the plan stays
        // tied to the current week.
        list.findViewById(R.id.work_weekly_list_next_week_tv).performClick();
        AppRun.waitFor(() -> shows(week, list.getString(R.string.work_week_no_data_this_week)));
    }

    @Test
    public void superiorPicksASubordinateAndSeesTheirReports() throws Exception {
        AppRun.login("lisi", "123456");
        // lisi saves a report for today through a list screen that is then left alone. Only the
        // server keeps the report for the check below.
        addDaily(Robolectric.buildActivity(WorkDailyListActivity.class).setup().get(), "设备维修", "更换二号泵");

        // Logging in again switches the session to zhangsan, whose own day is empty, as the next
        // wait confirms.
        AppRun.login("zhangsan", "123456");
        WorkDailyListActivity list = Robolectric.buildActivity(WorkDailyListActivity.class).setup().get();
        AppRun.waitFor(() -> shows(list.todayLayout, list.getString(R.string.work_daily_no_data_today)));
        list.titleText.performClick();
        // The Intent started by tapping the title serves both to build the picker and as the
        // request for receiveResult, as in addDaily.
        Intent start = shadowOf(list).getNextStartedActivity();
        OrgSubUserListActivity picker = Robolectric.buildActivity(OrgSubUserListActivity.class, start).setup().get();
        ViewGroup users = picker.findViewById(R.id.org_sub_user_user_list_layout);
        AppRun.waitFor(() -> shows(users, "李四"));
        // The logged-in user's own name must be absent from the picker's list.
        assertTrue(!shows(users, "张三"));
        // The first row is taken to be the entry just waited for.
        users.getChildAt(0).performClick();
        shadowOf(list).receiveResult(start, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        AppRun.waitFor(() -> shows(list.todayLayout, "设备维修"));
        // After the pick, the title names whose daily reports are shown, and the add button is
        // hidden while another user's reports are listed.
        assertEquals("李四的日报", list.titleText.getText().toString());
        assertEquals(View.GONE, list.dailyAddButton.getVisibility());
    }
}
