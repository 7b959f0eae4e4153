/*
 * Tests the personal schedule calendar, the shift-swap and day-off requests made from it, and
 * their approval. Every screen is a fragment hosted in DefaultFrameLayoutActivity, built either
 * from FragmentIntents.createIntent or from an intent a screen started; the started helper finds
 * that intent by its fragment_class extra. A test logs in as one user, acts, then logs in as
 * another, while the StubServer's "pbAdjust" records show what was sent and decided. The server's
 * schedule has 晚班 on day2 for lisi and 早班 on day1 for zhangsan, and the assertions depend on this.
 */
package com.dorlevik.mobilefieldwork.ui.work.mireto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToPBInfoBean;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.priletec.rsbaselib.ui.base.DefaultFrameLayoutActivity;
import com.dorlevik.speconsultation.R;
import app.util.FragmentIntents;
import stubserver.StubServer;

/** My schedule (李四's evening shift, a swap request with 张三's early shift or a day off) and its approval by 张三. */
@RunWith(RobolectricTestRunner.class)
public class MiretoTest {
    /**
     * Assigned anew before each test and stopped after it, so requests made in one test never show
     * in another.
     */
    private StubServer server;
    /**
     * Tomorrow and the day after, taken from the run date, so the requests always fall on coming
     * days.
     */
    private final LocalDate day1 = LocalDate.now().plusDays(1), day2 = LocalDate.now().plusDays(2);

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static FragmentActivity open(Class<?> fragment, String title) {
        // The intent carries the fragment class and the title; DefaultFrameLayoutActivity hosts
        // that fragment.
        Intent intent = FragmentIntents.createIntent(RuntimeEnvironment.getApplication(), fragment, title, false);
        return Robolectric.buildActivity(DefaultFrameLayoutActivity.class, intent).setup().get();
    }

    private static Fragment content(FragmentActivity host) {
        // Every hosted fragment sits in default_framelayout_content_fragment, which is how tests
        // reach the current page.
        return host.getSupportFragmentManager().findFragmentById(R.id.default_framelayout_content_fragment);
    }

    /** My schedule opened on the day's month; returns the month page once its shifts are in. */
    private static WorkMireToCalendarMonthFragment month(FragmentActivity host, LocalDate day) {
        Fragment main = content(host);
        // Only the month value is compared, and at most one page forward is taken; since day2 is
        // at most two days ahead, that reaches its month, including from December to January,
        // where 1 differs from 12.
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            main.getView().findViewById(R.id.work_mireto_main_calendar_next_month_tv).performClick();
        }
        // A one-element array lets the lambda hand the found page out.
        WorkMireToCalendarMonthFragment[] page = {null};
        AppRun.waitFor(() -> {
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                // The cast holds only while every child fragment of the main screen is a month
                // page.
                WorkMireToCalendarMonthFragment m = (WorkMireToCalendarMonthFragment) f;
                // Calendar.MONTH counts from 0, hence the + 1: March reads 2, + 1 = 3, matching
                // LocalDate's 3. The page also needs loaded cells.
                if (m.adapter != null && m.adapter.getCount() > 0 && m.calendar.get(java.util.Calendar.MONTH) + 1 == day.getMonthValue()) page[0] = m;
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static int cell(WorkMireToCalendarMonthFragment page, LocalDate day) {
        for (int i = 0; i < page.adapter.getCount(); i++) {
            WorkMireToPBInfoBean b = page.adapter.getItem(i);
            // The date must equal LocalDate.toString's yyyy-MM-dd form and the cell's monthInt
            // must equal the day's month; the first such index wins, and no match fails the test
            // naming the day.
            if (day.toString().equals(b.getDate()) && b.getCalendarBean().monthInt == day.getMonthValue()) return i;
        }
        throw new AssertionError("no cell for " + day);
    }

    private static String shiftOn(LocalDate day) {
        // Builds a new schedule screen on each call, so the shift read is that of whoever logged
        // in last.
        FragmentActivity host = open(WorkMireToMainFragment.class, "我的排班");
        WorkMireToCalendarMonthFragment page = month(host, day);
        return page.adapter.getItem(cell(page, day)).getBc_name();
    }

    /** The screen last started for a result that hosts the given fragment. */
    private static ShadowActivity.IntentForResult started(Activity from, Class<?> fragment) {
        ShadowActivity.IntentForResult next;
        // getNextStartedActivityForResult pops the started intents in order, so entries for other
        // screens are skipped and lost.
        do {
            next = Shadows.shadowOf(from).getNextStartedActivityForResult();
        } while (next != null && next.intent.getSerializableExtra("fragment_class") != fragment);
        return next;
    }

    /** Opens the picker the form started, taps its first row and confirms. */
    private static void pickFirst(Activity form, Class<?> fragment) {
        ShadowActivity.IntentForResult started = started(form, fragment);
        // The picker is built from the intent the form started, so it gets the form's extras.
        FragmentActivity picker = Robolectric.buildActivity(DefaultFrameLayoutActivity.class, started.intent).setup().get();
        RecyclerView rows = ((com.priletec.rsbaselib.ui.fragment.EHRBaseRecyclerViewFragment<?>) content(picker)).pullRefreshRecyclerView.getRefreshableView();
        AppRun.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is tapped once the list has loaded; the confirm button then returns it.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        content(picker).getView().findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The picker's result code and intent go back to the form by hand, as nothing else
        // delivers them.
        Shadows.shadowOf(form).receiveResult(started.intent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
    }

    /** 李四 selects his evening shift in my schedule and opens the swap (or day-off) form. */
    private FragmentActivity swapForm(int button) throws Exception {
        AppRun.login("lisi", "123456");
        FragmentActivity host = open(WorkMireToMainFragment.class, "我的排班");
        WorkMireToCalendarMonthFragment page = month(host, day2);
        // A day2 cell that is not the evening shift fails here, before any form is opened.
        assertEquals("晚班", page.adapter.getItem(cell(page, day2)).getBc_name());
        // A null view is accepted; only the position selects the day cell.
        page.gridView.performItemClick(null, cell(page, day2), 0);
        // The swap button or the day-off button; both start the same
        // WorkMiretoInsertTiaobanFragment form.
        content(host).getView().findViewById(button).performClick();

        Intent started = started(host, WorkMiretoInsertTiaobanFragment.class).intent;
        FragmentActivity form = Robolectric.buildActivity(DefaultFrameLayoutActivity.class, started).setup().get();
        SingleEditLayout banci = form.findViewById(R.id.work_mireto_tiaoban_insert_bc_sedit);
        SingleEditLayout approver = form.findViewById(R.id.work_mireto_tiaoban_insert_shenpi_user_sedit);
        // The form fills the shift and the approver from the selected day on its own; this waits
        // until both show.
        AppRun.waitFor(() -> banci.getContent().startsWith("晚班") && "张三".equals(approver.getContent()));
        return form;
    }

    /** ... and asks to swap it for 张三's early shift. */
    private void requestSwap() throws Exception {
        FragmentActivity form = swapForm(R.id.work_mireto_main_tiaoban_btn);
        // Picking a colleague first gives the date picker that follows the colleague's days to
        // list.
        form.findViewById(R.id.work_mireto_tiaoban_insert_huanban_user_sedit).findViewById(R.id.single_edit_content_tv).performClick();
        pickFirst(form, WorkPBHuanbanUserListFragment.class);
        form.findViewById(R.id.work_mireto_tiaoban_insert_huanban_date_sedit).findViewById(R.id.single_edit_content_tv).performClick();
        pickFirst(form, WorkPBHuanbanBanciListFragment.class);
        // Picking the colleague's date fills in that day's shift, which must be the early one.
        assertTrue(((SingleEditLayout) form.findViewById(R.id.work_mireto_tiaoban_insert_huanban_bc_sedit)).getContent().startsWith("早班"));
        ((android.widget.EditText) form.findViewById(R.id.work_mireto_tiaoban_insert_huanban_content_edit)).setText("家中有事");
        content(form).getView().findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The form finishes only after the request is sent.
        AppRun.waitFor(form::isFinishing);
    }

    @Test
    public void swapRequestIsListedInMySchedule() throws Exception {
        requestSwap();
        List<Map<String, Object>> held = server.records("pbAdjust");
        // One request, for zhangsan's shift on day1.
        assertEquals(1, held.size());
        assertEquals("张三", held.get(0).get("adjustedName"));
        assertEquals(day1.toString(), held.get(0).get("adjustedDate"));

        FragmentActivity host = open(WorkMireToMainFragment.class, "我的排班");
        month(host, LocalDate.now());
        RecyclerView rows = content(host).getView().findViewById(R.id.work_mireto_main_tiaoban_recyclerview);
        // The row checked is at position 1, so the list must hold at least two items first.
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 1);
        rows.scrollToPosition(1);
        AppRun.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        StringBuilder texts = new StringBuilder();
        AppRun.collectTexts(rows.findViewHolderForAdapterPosition(1).itemView, texts);
        // The request row shows the pending status 待审批 and the reason typed in the form.
        assertTrue(texts.toString(), texts.toString().contains("待审批") && texts.toString().contains("家中有事"));
    }

    /** 张三 approves the request from his approval list. */
    private void approve() throws Exception {
        AppRun.login("zhangsan", "123456");
        FragmentActivity list = open(WorkMireToApproveListFragment.class, "排班审批");
        WorkMireToApproveListFragment approvals = (WorkMireToApproveListFragment) content(list);
        // Exactly one pending request reaches the approver's list.
        AppRun.waitFor(() -> approvals.getAdapter().getItemCount() == 1);
        RecyclerView rows = approvals.pullRefreshRecyclerView.getRefreshableView();
        AppRun.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent started = started(list, WorkMireToApproveDetailFragment.class).intent;
        FragmentActivity detail = Robolectric.buildActivity(DefaultFrameLayoutActivity.class, started).setup().get();
        // The detail shows the applicant, lisi's 李四, before the approve tap.
        assertEquals("李四", ((SingleEditLayout) detail.findViewById(R.id.wwork_mireto_approve_detail_adjust_name_sedit)).getContent());
        content(detail).getView().findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(detail::isFinishing);
        // Approval sets the request's approveStatus to "1".
        assertEquals("1", server.records("pbAdjust").get(0).get("approveStatus"));
    }

    /** With more than a page of requests pulled up, a decision reloads the list from its first page. */
    @Test
    public void aDecisionReloadsTheFirstPageOfApprovals() throws Exception {
        // 21 pending requests for approver 1001, one more than the first page's 20.
        for (int i = 0; i < 21; i++) {
            server.add("pbAdjust", new java.util.HashMap<>(Map.of("adjustType", "0", "adjustName", "王五", "adjustDate", day1.toString(),
                    "adjustedName", "张三", "adjustedDate", day2.toString(), "applyReason", "事由" + i, "approveId", "1001", "approveStatus", "0")));
        }
        AppRun.login("zhangsan", "123456");
        FragmentActivity list = open(WorkMireToApproveListFragment.class, "排班审批");
        WorkMireToApproveListFragment approvals = (WorkMireToApproveListFragment) content(list);
        RecyclerView rows = approvals.pullRefreshRecyclerView.getRefreshableView();
        // The first load shows 20, a full page.
        AppRun.waitFor(() -> approvals.getAdapter().getItemCount() == 20);
        rows.scrollToPosition(19);
        // Scrolled to row 19 and waited until no further downward scroll is possible, so the drag
        // below lands at the end.
        AppRun.waitFor(() -> !rows.canScrollVertically(1));
        // Dragging from y 700 up to 100 is a pull-up, which brings the 21st request.
        com.priletec.rsbaselib.BaseLayerTest.drag(approvals.pullRefreshRecyclerView, 700, 100);
        AppRun.waitFor(() -> approvals.getAdapter().getItemCount() == 21);
        rows.scrollToPosition(0);
        AppRun.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowActivity.IntentForResult started = started(list, WorkMireToApproveDetailFragment.class);
        FragmentActivity detail = Robolectric.buildActivity(DefaultFrameLayoutActivity.class, started.intent).setup().get();
        AppRun.waitFor(() -> "王五".equals(((SingleEditLayout) detail.findViewById(R.id.wwork_mireto_approve_detail_adjust_name_sedit)).getContent()));
        content(detail).getView().findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(detail::isFinishing);
        // Returning the detail's result makes the list reload; it shows 20 again, its first page,
        // not all 21 rows it held.
        Shadows.shadowOf(list).receiveResult(started.intent, Shadows.shadowOf(detail).getResultCode(), null);
        // The top row must now read approved, "1".
        AppRun.waitFor(() -> "1".equals(approvals.getAdapter().getItem(0).getApproveStatus()));
        assertEquals(20, approvals.getAdapter().getItemCount());
    }

    @Test
    public void approvedSwapChangesBothCalendars() throws Exception {
        requestSwap();
        approve();
        // After approval, zhangsan holds 晚班 on day2 and rests on day1; lisi, logged in next, holds
        // 早班 on day1 and rests on day2: the two shifts were exchanged.
        assertEquals("晚班", shiftOn(day2));
        assertEquals("休息", shiftOn(day1));
        AppRun.login("lisi", "123456");
        assertEquals("早班", shiftOn(day1));
        assertEquals("休息", shiftOn(day2));
    }

    @Test
    public void approvedDayOffMovesTheShiftToTheRestDay() throws Exception {
        FragmentActivity form = swapForm(R.id.work_mireto_main_tiaoxiu_btn);
        form.findViewById(R.id.work_mireto_tiaoxiu_bc_sedit).findViewById(R.id.single_edit_content_tv).performClick();
        // The day-off form has a shift field instead of a colleague; its first choice is picked.
        pickFirst(form, WorkPBTiaoxiuBanciListFragment.class);
        content(form).getView().findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(form::isFinishing);
        approve();
        // The rest day is read back from the request's adjustedDate instead of being chosen by the
        // test.
        LocalDate rest = LocalDate.parse((String) server.records("pbAdjust").get(0).get("adjustedDate"));
        AppRun.login("lisi", "123456");
        // After approval, lisi's 晚班 sits on that rest day and day2 becomes 休息.
        assertEquals("晚班", shiftOn(rest));
        assertEquals("休息", shiftOn(day2));
    }

    @Test
    public void swapWithoutColleagueIsNotSent() throws Exception {
        FragmentActivity form = swapForm(R.id.work_mireto_main_tiaoban_btn);
        content(form).getView().findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(() -> true);
        // Without a colleague the form neither finishes nor sends a request.
        assertTrue(!form.isFinishing() && server.records("pbAdjust").isEmpty());
    }
}
