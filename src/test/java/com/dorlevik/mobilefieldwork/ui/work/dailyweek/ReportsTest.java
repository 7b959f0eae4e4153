/*
 * Runs daily reports and weekly plans end to end under Robolectric. setUp starts a new server for
 * each test, AppRun logs an account in, and each test drives the real activities by clicking their
 * views. Results are checked two ways: through rows the server records, and by fetching lists
 * again with the app's own presenter and task classes, which dailyList and weekList turn into
 * blocking calls. A screen started for a result is built by hand from the intent its caller
 * started, and its result is handed back with receiveResult, because Robolectric records started
 * activities but does not launch them.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgSubUserListActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.WorkDailyListActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.WorkDailyAddActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.WorkDailyProjectListActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyItemBean;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyListBean;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.WorkWeekAddActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.WorkWeekListActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.bean.WorkWeekListBean;
import com.dorlevik.speconsultation.R;
import app.util2.IntentExtras;
import app.workweek.WorkWeekDeleteTask;
import app.workweek.WorkWeekListTask;
import daily.WorkDailyListView;
import presenter.WorkDailyListPresenter;
import stubserver.StubServer;
import workweekview.WorkWeekDelView;
import workweekview.WorkWeekListView;

/** Daily reports and weekly plans through the app's screens and requests, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Computed once when the class loads, as yyyy-MM-dd in the default time zone. The same string
     * is sent as the list date and the week date and is compared with each report's getDailyDate,
     * so all of them rely on this one format.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private StubServer server;

    @Before
    public void setUp() {
        // A new server per test keeps records("dailies").get(0) and similar lookups pointing at
        // rows the current test created.
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        // Stopped after every test, before the next setUp starts another one.
        server.stop();
    }

    /**
     * Every account used here shares the password "123456". Calling this again in the middle of a
     * test switches the session to another account.
     */
    private void login(String account) throws Exception {
        AppRun.login(account, "123456");
    }

    private WorkDailyListBean dailyList(String userId) {
        // The presenter answers through a callback, so its bean is caught in an AtomicReference
        // and the method polls until it is set.
        AtomicReference<WorkDailyListBean> got = new AtomicReference<>();
        // The anonymous view only supplies the user id and TODAY as the date, then receives the
        // list. With dailyList("1003"), another user's day is fetched under the same login.
        new WorkDailyListPresenter(RuntimeEnvironment.getApplication(), new WorkDailyListView() {
            public String getDailyUserId4WorkDailyList() { return userId; }
            public String getSelectDate4WorkDailyList() { return TODAY; }
            public void onFinish4WorkDailyList(WorkDailyListBean bean) { got.set(bean); }
        }).request();
        // A non-null bean is the only completion signal, so a callback that passed null would keep
        // this wait polling.
        AppRun.waitFor(() -> got.get() != null);
        return got.get();
    }

    /**
     * The title bar's right text is the forms' submit button. Waiting for the screen to finish
     * orders the save before the caller reads server records or lists again.
     */
    private void save(Activity screen) {
        screen.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(screen::isFinishing);
    }

    @Test
    public void todaysReportWithAPickedProjectIsListedEditedAndDeleted() throws Exception {
        login("lisi");
        // An Intent with no extras opens the form for a new report. Passing an item under
        // IntentExtras.EXTRA_DATA, as the edit and delete steps below do, opens that report
        // instead.
        WorkDailyAddActivity add = Robolectric.buildActivity(WorkDailyAddActivity.class, new Intent()).setup().get();
        add.findViewById(R.id.dailyweek_project_id_sedt).performClick();
        // The captured intent is used twice: to build the picker and to match the result handed
        // back to the form.
        Intent pick = shadowOf(add).getNextStartedActivity();
        WorkDailyProjectListActivity projects = Robolectric.buildActivity(WorkDailyProjectListActivity.class, pick).setup().get();
        ListView list = projects.findViewById(R.id.work_daily_project_listview);
        // Waits for both project rows to load, so the click below hits a real row rather than an
        // empty adapter.
        AppRun.waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        // Hands the tapped project back to the form as its activity result, keyed to the intent
        // that started the picker.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(projects).getResultIntent());
        save(add);
        // Row 0 of the server's project records is the one at list position 0, so its id is what
        // the new report must carry.
        String projectId = (String) server.records("dailyProjects").get(0).get("id"); // the row tapped
        assertEquals(projectId, server.records("dailies").get(0).get("dailyProjectId"));

        WorkDailyItemBean item = dailyList("1002").todayDaily.get(0);
        assertEquals("站点巡检", item.getDailyProjectName());
        assertEquals("巡检三号站点", item.getDailyText());
        assertEquals(TODAY, item.getDailyDate());

        // Reopening the listed item edits that report. Only the plan text changes, and the project
        // check after saving shows that the edit keeps the picked project.
        WorkDailyAddActivity edit = Robolectric.buildActivity(WorkDailyAddActivity.class,
                new Intent().putExtra(IntentExtras.EXTRA_DATA, item)).setup().get();
        ((EditText) edit.findViewById(R.id.dailyweek_plan_text_edt)).setText("巡检四号站点");
        save(edit);
        assertEquals("巡检四号站点", dailyList("1002").todayDaily.get(0).getDailyText());
        assertEquals(projectId, server.records("dailies").get(0).get("dailyProjectId")); // kept by the edit

        // The item is fetched again, so the delete screen gets the report as it stands after the
        // edit.
        WorkDailyAddActivity del = Robolectric.buildActivity(WorkDailyAddActivity.class,
                new Intent().putExtra(IntentExtras.EXTRA_DATA, dailyList("1002").todayDaily.get(0))).setup().get();
        del.findViewById(R.id.rs_base_titlebar_right2_tv).performClick(); // the delete icon, then its confirmation
        // getLatestDialog returns the most recently shown dialog, which here is the delete
        // confirmation just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_confirm_tv).performClick();
        AppRun.waitFor(del::isFinishing);
        // An empty list for the day shows that the delete reached the server.
        assertTrue(dailyList("1002").todayDaily.isEmpty());
    }

    @Test
    public void aReportWithoutPlanTextIsNotSent() throws Exception {
        login("lisi");
        WorkDailyAddActivity add = Robolectric.buildActivity(WorkDailyAddActivity.class, new Intent()).setup().get();
        // Only the project name is typed and the plan text stays empty, so the save must be
        // refused before any request is sent.
        AppRun.typeInto(add.findViewById(R.id.dailyweek_project_name_sedt), "站点巡检");
        add.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The toast is polled for rather than read at once, and its text must be the
        // work_daily_plan_null message.
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(add.getString(R.string.work_daily_plan_null), ShadowToast.getTextOfLatestToast());
        // The form stays open, and the server holds no report for the day.
        assertFalse(add.isFinishing());
        assertTrue(dailyList("1002").todayDaily.isEmpty());
    }

    @Test
    public void superiorsFeedbackReachesTheSubordinate() throws Exception {
        login("zhangsan");
        // zhangsan's own day loads first, and feedbackEdit is set once that load finishes.
        WorkDailyListActivity list = Robolectric.buildActivity(WorkDailyListActivity.class).setup().get();
        AppRun.waitFor(() -> list.feedbackEdit != null);
        // The field's instance is kept so that a new instance can signal that the picked
        // subordinate's day has replaced it.
        EditText own = list.feedbackEdit;
        pickLisi(list, list.titleText);
        AppRun.waitFor(() -> list.feedbackEdit != own); // his day loaded
        list.feedbackEdit.setText("抓紧完成");
        list.feedbackSaveButton.performClick();
        // One entry in feedbackList marks the save as done.
        AppRun.waitFor(() -> list.feedbackList.size() == 1);
        login("lisi");
        WorkDailyListBean mine = dailyList("1002");
        // Read back as lisi, the feedback carries its author's name, while user "1003" gets none,
        // so the feedback is tied to the picked user.
        assertEquals("抓紧完成", mine.feekbackList.get(0).getContent());
        assertEquals("张三", mine.feekbackList.get(0).getUserName());
        assertTrue(dailyList("1003").feekbackList.isEmpty());
    }

    /** Taps the list's title and picks 李四 in the subordinate list it opens. */
    private static void pickLisi(Activity list, View title) {
        // Tapping the title starts the subordinate picker. The method picks its first row, which
        // the callers rely on being 李四.
        title.performClick();
        Intent start = shadowOf(list).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(OrgSubUserListActivity.class, start).setup().get();
        ViewGroup users = picker.findViewById(R.id.org_sub_user_user_list_layout);
        // The rows are added asynchronously, so the click waits for at least one.
        AppRun.waitFor(() -> users.getChildCount() > 0);
        users.getChildAt(0).performClick();
        shadowOf(list).receiveResult(start, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private WorkWeekListBean weekList() {
        AtomicReference<WorkWeekListBean> got = new AtomicReference<>();
        // Same callback capture as dailyList, with the user fixed to "1002" and TODAY as the
        // week's date.
        new WorkWeekListTask(RuntimeEnvironment.getApplication(), new WorkWeekListView() {
            public String getWeekUserId4WorkWeekList() { return "1002"; }
            public String getSelectDate4WorkWeekList() { return TODAY; }
            public void onFinish4WorkWeekList(WorkWeekListBean bean) { got.set(bean); }
        }).request();
        AppRun.waitFor(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void weeklyPlanIsListedRepliedToAndDeleted() throws Exception {
        login("lisi");
        // The week date travels in the "extra_data3" extra, and the to-user field is given "1001".
        WorkWeekAddActivity add = Robolectric.buildActivity(WorkWeekAddActivity.class,
                new Intent().putExtra("extra_data3", TODAY)).setup().get();
        AppRun.typeInto(add.findViewById(R.id.work_week_project_title_sedt), "设备改造");
        ((EditText) add.findViewById(R.id.work_week_plan_text_edt)).setText("完成二号线改造");
        AppRun.typeInto(add.findViewById(R.id.work_week_to_userid_sedt), "1001");
        save(add);
        WorkWeekListBean week = weekList();
        assertEquals("设备改造", week.projectList.get(0).title);
        // A plan dated TODAY lands in this week's projectList and leaves nextProjectList empty.
        assertTrue(week.nextProjectList.isEmpty());

        login("zhangsan");
        WorkWeekListActivity leader = Robolectric.buildActivity(WorkWeekListActivity.class).setup().get();
        // Waits for zhangsan's own week to render its reply field, then keeps that field to tell
        // when 李四's week replaces it.
        AppRun.waitFor(() -> leader.findViewById(R.id.edt_feedback_content) != null);
        View mine = leader.findViewById(R.id.edt_feedback_content);
        pickLisi(leader, leader.getTitlebaMiddleTextView());
        AppRun.waitFor(() -> leader.findViewById(R.id.edt_feedback_content) != mine); // his week loaded
        EditText reply = leader.findViewById(R.id.edt_feedback_content);
        reply.setText("同意");
        leader.findViewById(R.id.button_feedback_save).performClick();
        // The reply field being cleared is taken as the sign that the save finished.
        AppRun.waitFor(() -> reply.getText().length() == 0);
        assertEquals("同意", weekList().feekbackList.get(0).getContent());

        login("lisi"); // the plan's row opens its edit screen, whose delete icon asks first
        WorkWeekListActivity own = Robolectric.buildActivity(WorkWeekListActivity.class).setup().get();
        AppRun.waitFor(() -> own.findViewById(R.id.work_week_project_title_txt) != null);
        // The title text has no listener of its own, so the loop climbs its parents to the first
        // ancestor that has one.
        View row = own.findViewById(R.id.work_week_project_title_txt);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Activity edit = Robolectric.buildActivity(WorkWeekAddActivity.class, shadowOf(own).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.rs_base_titlebar_right2_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_confirm_tv).performClick();
        AppRun.waitFor(edit::isFinishing);
        // The edit screen finishes with RESULT_OK after the confirmed delete.
        assertTrue(shadowOf(edit).getResultCode() == Activity.RESULT_OK);
        assertTrue(weekList().projectList.isEmpty());
        // week was listed before the delete, so its leaderProjectId still names the removed plan.
        // Asking the server to delete it again must report false.
        AtomicReference<Boolean> deleted = new AtomicReference<>();
        WorkWeekDelView del = new WorkWeekDelView() {
            public String getLeaderProjectId4WorkWeekDel() { return week.projectList.get(0).leaderProjectId; }
            public void onFinish4WorkWeekDel(boolean ok) { deleted.set(ok); }
        };
        new WorkWeekDeleteTask(RuntimeEnvironment.getApplication(), del).request(); // already gone
        AppRun.waitFor(() -> deleted.get() != null);
        assertFalse(deleted.get());
    }
}
