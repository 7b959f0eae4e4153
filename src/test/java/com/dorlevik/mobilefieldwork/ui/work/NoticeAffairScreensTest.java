/*
 * Signs in against a StubServer and opens the notice and affair screens from the home screen's
 * work menu, then follows each screen the app starts. Robolectric only records starts, so open
 * builds whatever activity the previous one asked for from its recorded intent. Where a screen
 * waits for a result, the test passes it back by hand. Views are found by walking the tree with
 * find and matching the text gathered by texts. Each step waits for the asynchronous load it
 * depends on. Assertions check what is shown and, for sending, what the server recorded.
 */
package com.dorlevik.mobilefieldwork.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.affair.view.activity.AffairAddActivity;
import com.dorlevik.mobilefieldwork.ui.work.affair.view.fragment.AffairListInboxFragment;
import com.dorlevik.mobilefieldwork.ui.work.notice.view.activity.NoticeDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.notice.view.activity.NoticeListActivity;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshRecyclerView;
import com.dorlevik.speconsultation.R;
import com.priletec.rsbaselib.BaseLayerTest;
import com.priletec.rsbaselib.view.CommonSearchView;
import app.util2.IntentExtras;
import stubserver.StubServer;

/**
 * Notices and affairs from the work menu through their own screens against the stand-in:
 * a notice's PDF, attachment and reply; an affair sent, answered by the colleague and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeAffairScreensTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in and opens the work menu's screen of that name as the home screen does. */
    private static Activity openMenu(String account, String name) throws Exception {
        // AppRun.home signs in as that account before the menu can be found.
        Activity home = AppRun.home(account);
        View root = home.getWindow().getDecorView();
        // Menu rows appear only after loading, so the row is waited for and then looked up again
        // to be clicked.
        AppRun.waitFor(() -> AppRun.menuRow(root, name) != null);
        AppRun.menuRow(root, name).performClick();
        return open(home);
    }

    /** Starts the screen the given one asked for. */
    @SuppressWarnings("unchecked")
    private static Activity open(Activity from) throws Exception {
        Intent next = AppRun.nextStarted(from);
        // The intent must name its component; its class name is loaded to build the activity,
        // which is why the cast is unchecked.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static View find(View view, Predicate<View> test) {
        // Pre-order and depth-first: a matching parent is returned before its children, and the
        // first match in child order wins.
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        AppRun.collectTexts(view, out);
        return out.toString();
    }

    /** The row of a list showing the given text. */
    private static View row(ViewGroup list, String text) {
        // Only direct children of the list count as rows, so the result is the whole row and not a
        // label in it. The search runs again after the wait because the lambda cannot hand back
        // what it found.
        AppRun.waitFor(() -> find(list, v -> v.getParent() == list && texts(v).contains(text)) != null);
        return find(list, v -> v.getParent() == list && texts(v).contains(text));
    }

    /** The list of the affair screen's page (0 inbox, 1 outbox) once the page is shown. */
    private static ListView page(Activity box, int index) {
        FragmentManager fm = ((FragmentActivity) box).getSupportFragmentManager();
        // The page's fragment is found by the tag "f" followed by its index, and it exists only
        // once the pager has created it.
        AppRun.waitFor(() -> fm.findFragmentByTag("f" + index) != null);
        return ((AffairListInboxFragment) fm.findFragmentByTag("f" + index)).getListView().getRefreshableView();
    }

    @Test
    public void noticeFromTheListShowsItsPdfPagesOpensItsAttachmentAndTakesAReply() throws Exception {
        Activity main = openMenu("zhangsan", "公告");
        // The first RecyclerView in the window is the notice list.
        RecyclerView list = (RecyclerView) find(main.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        row(list, "春节放假通知");
        ((EditText) main.findViewById(R.id.default_search_input_edt)).setText("安全");
        main.findViewById(R.id.default_search_btn).performClick();
        // The search has replaced the list once the notice that does not match is gone.
        AppRun.waitFor(() -> !texts(list).contains("春节放假通知"));
        row(list, "安全生产制度").performClick();
        NoticeDetailActivity detail = (NoticeDetailActivity) open(main);
        AppRun.waitFor(() -> detail.pdfView.getPageCount() > 0);
        // "1/2" is the first of the PDF's two pages.
        assertEquals("1/2", detail.pageText.getText().toString());

        detail.findViewById(R.id.notice_detail_full_img).performClick();
        Activity full = open(detail);
        // The full-screen view opens at the same page.
        assertEquals("1/2", ((TextView) full.findViewById(R.id.work_notice_full_page_tv)).getText().toString());

        detail.accessoryLayout.findViewById(R.id.accessory_tv).performClick();
        AppRun.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The attachment is downloaded and a viewer is started with the saved path in
        // IntentExtras.EXTRA_DATA; reading that file shows the content arrived.
        String saved = AppRun.nextStarted(detail).getStringExtra(IntentExtras.EXTRA_DATA);
        assertEquals("放假安排", new String(Files.readAllBytes(Paths.get(saved)), "UTF-8"));

        ((EditText) detail.findViewById(R.id.reply_input_edit)).setText("已阅");
        detail.findViewById(R.id.reply_send_btn).performClick();
        // The reply appears in the reply list under the sender's name.
        AppRun.waitFor(() -> texts(detail.replyLayout).contains("已阅"));
        assertTrue(texts(detail.replyLayout).contains("张三"));
    }

    @Test
    public void aSearchAfterThePulledUpSecondPageListsOnlyTheMatches() throws Exception {
        for (int i = 0; i < 20; i++) {
            // Twenty more notices, with ids "60" to "619" and titles 值班安排0 to 值班安排19, are enough
            // to need a second page.
            server.add("notices", new HashMap<>(Map.of("affairId", "6" + i, "type", "1", "title", "值班安排" + i,
                    "userName", "张三", "publishDate", "2026-02-01 09:00:00", "imgUrl", "")));
        }
        Activity main = openMenu("zhangsan", "公告");
        RecyclerView list = (RecyclerView) find(main.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        // The first load shows twenty rows, so notices beyond them only arrive with the next page.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        // The list is at its last row and cannot scroll further down, which is the state in which
        // a pull up loads more.
        AppRun.waitFor(() -> !list.canScrollVertically(1));
        // Dragging the PullToRefreshRecyclerView from y 700 to 100 is the pull up that asks for
        // the second page.
        BaseLayerTest.drag((ViewGroup) find(main.getWindow().getDecorView(), v -> v instanceof PullToRefreshRecyclerView), 700, 100);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() > 20); // the seeded notices, on the second page
        View box = find(main.getWindow().getDecorView(), v -> v instanceof CommonSearchView);
        ((EditText) find(box, v -> v instanceof EditText)).setText("春节");
        find(box, v -> v instanceof Button).performClick();
        // The search result replaces both loaded pages: only the single match remains.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, "春节放假通知");
    }

    @Test
    public void olderNoticeListScreenListsTheSeededNotices() throws Exception {
        AppRun.login("zhangsan", "123456");
        // The older list screen is built directly after sign-in.
        Activity list = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) find(list.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        row(rows, "安全生产制度");
        assertTrue(texts(rows).contains("春节放假通知"));
    }

    /** The add screen opened from the affair screen, its default handler loaded, the content typed. */
    private static AffairAddActivity affairForm(Activity box) throws Exception {
        box.findViewById(R.id.affair_inbox_bar_add_img).performClick();
        AffairAddActivity add = (AffairAddActivity) open(box);
        // The form fills its default handler 李四 from the server; the content is typed only after
        // that load.
        AppRun.waitFor(() -> "李四".equals(add.sendUserLayout.getContent()));
        add.contentEditText.setText("请安排检修");
        return add;
    }

    @Test
    public void affairWithoutTitleIsRefusedWithItsToast() throws Exception {
        AffairAddActivity add = affairForm(openMenu("zhangsan", "事务"));
        // The title bar's right text is the send button; with no title the form shows its toast
        // and sends nothing.
        add.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(add.getString(R.string.home_affair_add_title_null), ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("affairs").isEmpty());
    }

    @Test
    public void affairSentWhileTheServerIsDownEndsTheWait() throws Exception {
        AffairAddActivity add = affairForm(openMenu("zhangsan", "事务"));
        AppRun.typeInto(add.titleLayout, "设备检修");
        // The server stops after the form is filled, so the send fails.
        server.stop();
        add.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The form still finishes, which ends the test's wait.
        AppRun.waitFor(add::isFinishing);
    }

    @Test
    public void affairSentWhileTheOutboxIsShownAppearsInIt() throws Exception {
        Activity box = openMenu("zhangsan", "事务");
        assertEquals("事务", box.getTitle().toString()); // the window's bar names the screen, not the app
        ((RadioButton) box.findViewById(R.id.affair_inbox_bar_outbox_rb)).performClick();
        ListView sent = page(box, 1);
        AffairListInboxFragment outbox = (AffairListInboxFragment) ((FragmentActivity) box).getSupportFragmentManager().findFragmentByTag("f1");
        // The outbox shows its empty view until something is sent.
        AppRun.waitFor(() -> outbox.emptyView.isShown()); // nothing sent yet
        AffairAddActivity add = affairForm(box);
        AppRun.typeInto(add.titleLayout, "设备检修");
        add.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(add::isFinishing);
        // The add form was started for a result from the box; handing that result back makes the
        // outbox reload and show the new affair.
        shadowOf(box).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        row(sent, "设备检修");
    }

    @Test
    public void affairSentToAColleagueIsAnsweredFromTheirInboxAndTheSenderReadsTheReply() throws Exception {
        Activity box = openMenu("zhangsan", "事务");
        AffairAddActivity add = affairForm(box);
        // By default the affair goes to a person: the user field is shown and the department field
        // is hidden.
        assertTrue(add.sendUserLayout.isShown() && !add.deptLayout.isShown());
        AppRun.typeInto(add.titleLayout, "设备检修");
        add.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(add::isFinishing);
        ((RadioButton) box.findViewById(R.id.affair_inbox_bar_outbox_rb)).performClick();
        // With the outbox selected, the sent affair is listed there.
        row(page(box, 1), "设备检修");

        // lisi, the default handler, finds it in the inbox on page 0.
        Activity inbox = openMenu("lisi", "事务");
        ListView rows = page(inbox, 0);
        View mine = row(rows, "设备检修");
        // performItemClick needs the adapter position, which is the row's index among visible
        // children plus the first visible position.
        rows.performItemClick(mine, rows.indexOfChild(mine) + rows.getFirstVisiblePosition(), 0);
        Activity detail = open(inbox);
        AppRun.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("请安排检修"));
        // In the detail, the title bar's right button opens the reply screen.
        detail.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        Activity reply = open(detail);
        ((EditText) reply.findViewById(R.id.affair_reply_body_sedt)).setText("已安排");
        reply.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(reply::isFinishing);

        // Back as zhangsan, the detail of the sent copy in the outbox shows lisi's reply.
        Activity sent = openMenu("zhangsan", "事务");
        ((RadioButton) sent.findViewById(R.id.affair_inbox_bar_outbox_rb)).performClick();
        rows = page(sent, 1);
        mine = row(rows, "设备检修");
        rows.performItemClick(mine, rows.indexOfChild(mine) + rows.getFirstVisiblePosition(), 0);
        Activity read = open(sent);
        AppRun.waitFor(() -> texts(read.findViewById(R.id.affair_detail_reply_layout)).contains("已安排"));
    }
}
