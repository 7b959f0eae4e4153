/*
 * Drives the approval screens end to end against a StubServer that is started before each test and
 * stopped after it: a list screen starts an add or detail screen for a result, the test builds
 * that screen from the captured intent, and returnTo hands its result back. Robolectric builds
 * each activity on its own, so every hop between screens goes through
 * getNextStartedActivityForResult and receiveResult. The helpers tab, select, dialog and choose
 * press tabs and fill fields, and they read row texts from freshly built adapter views. The
 * server's records persist across logins inside one test, so the second user sees what the first
 * one created.
 */
package com.dorlevik.mobilefieldwork.ui.work.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.RTFileBrowserActivity;
import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalListBean;
import com.dorlevik.mobilefieldwork.ui.work.approval.fragment.ApproverListFragment;
import com.dorlevik.speconsultation.R;
import com.priletec.rsbaselib.BaseLayerTest;
import app.util2.IntentExtras;
import stubserver.StubServer;

/** 张三 starts an approval with a file for 李四 from 公文; 李四 finds it to do, approves it, and it is done with its history. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalScreensTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
        // Read-storage permission is granted on the application before any screen is built, ahead
        // of the attachment step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in and taps 公文 on the work tab. */
    private static ApprovalListActivity lists(String account) throws Exception {
        return AppRun.fromWorkMenu(account, "公文", ApprovalListActivity.class);
    }

    /** The tab of that list type, once it shows the given number of rows; its first row's texts. */
    private static String tab(ApprovalListActivity lists, int type, int rows) {
        ((ViewGroup) ((ViewGroup) lists.findViewById(R.id.base_list_indicator)).getChildAt(0)).getChildAt(type).performClick(); // its tab
        ApproverListFragment list = lists.fragments.get(type);
        // The wait is for an exact count, so passing rows 0 waits for the list to become empty. In
        // that case the text collection below is skipped and an empty string is returned.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        StringBuilder texts = new StringBuilder();
        // getView with a null convertView builds a new view for row 0, so the texts come from the
        // adapter's current data rather than from what is drawn on screen.
        if (rows > 0) AppRun.collectTexts(list.getAdapter().getView(0, null, list.getListView().getRefreshableView()), texts);
        return texts.toString();
    }

    private static void select(View field) {
        field.findViewById(R.id.single_edit_content_tv).performClick();
        AppRun.waitFor(() -> true);
    }

    private static View dialog(FragmentActivity screen, String tag) {
        // If no fragment with that tag is showing, findFragmentByTag returns null and this line
        // throws, failing the test at the step that should have opened the sheet.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Taps the option with that text in the select sheet the screen shows. */
    private static boolean choose(View view, String option) {
        StringBuilder texts = new StringBuilder();
        AppRun.collectTexts(view, texts);
        // A view matches only if it is clickable and its texts, all taken together and trimmed,
        // equal the option exactly. A container that holds the option plus other text therefore
        // fails the match, and the depth-first search goes down to its children.
        if (view.hasOnClickListeners() && texts.toString().trim().equals(option)) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (choose(((ViewGroup) view).getChildAt(i), option)) return true;
        }
        return false;
    }

    /** Finishes the screen started for a result and hands its result back to the caller. */
    private static void returnTo(Activity caller, ShadowActivity.IntentForResult started, Activity done) {
        // The wait is needed because the submit or reply request finishes the screen only after
        // the server answers. Handing the result over earlier would pass an unset result code.
        AppRun.waitFor(done::isFinishing);
        shadowOf(caller).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void approvalGoesFromMyListToTheColleaguesToDoAndDoneWithItsHistory() throws Exception {
        ApprovalListActivity mine = lists("zhangsan");
        mine.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(mine).getNextStartedActivityForResult();
        ApprovalAddActivity add = Robolectric.buildActivity(ApprovalAddActivity.class, started.intent).setup().get();
        // The add screen loads its default approver asynchronously, and the form is filled only
        // after 李四 appears in the approver field.
        AppRun.waitFor(() -> "李四".equals(add.userNameLayout.getContent()));
        select(add.approvalTypeLayout);
        choose(dialog(add, "RsBottomSelectDialogFragment"), "请示");
        select(add.importLayout);
        choose(dialog(add, "RsBottomSelectDialogFragment"), "普通");
        ((EditText) add.findViewById(R.id.approval_add_title_edt)).setText("采购申请");
        ((EditText) add.findViewById(R.id.approval_add_content_et)).setText("采购电脑两台");
        // The file lives in the app's own files directory, and its Uri is what the faked picker
        // result returns below.
        File quote = new File(add.getFilesDir(), "quote.txt");
        Files.write(quote.toPath(), "报价单".getBytes(StandardCharsets.UTF_8));
        select(add.accessoryLayout);
        dialog(add, "RsImageOptionsDialogFragment").findViewById(R.id.rs_image_options_item_file_tv).performClick();
        AppRun.waitFor(() -> true);
        // The file option starts a picker for a result. The test answers it with RESULT_OK and a
        // file Uri in place of a real chooser.
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(quote)));
        assertEquals("quote.txt", add.accessoryLayout.getContent());
        add.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // Submitting finishes the add screen, and its result sent back to the list screen is what
        // makes the list reload.
        returnTo(mine, started, add);
        // The outbox tab of the sender must show exactly one row, with the title, the approver and
        // the pending state.
        String row = tab(mine, ApprovalListBean.TYPE_OUTBOX_LIST, 1);
        assertTrue(row, row.contains("采购申请") && row.contains("李四") && row.contains("待审批"));

        // This is a second login inside the same test. The approval created above is still held by
        // the server, because it stops only in tearDown.
        ApprovalListActivity lisi = lists("lisi");
        tab(lisi, ApprovalListBean.TYPE_INBOX_LIST, 1);
        ApproverListFragment toDo = lisi.fragments.get(ApprovalListBean.TYPE_INBOX_LIST);
        ((EditText) toDo.getView().findViewById(R.id.default_search_input_edt)).setText("报销");
        toDo.getView().findViewById(R.id.default_search_btn).performClick();
        // A search word that is absent from the title must filter the to-do list down to no rows.
        // The delete button then clears the search before the row is opened.
        assertEquals(0, toDo.getAdapter().getCount());
        toDo.getView().findViewById(R.id.default_search_del_imgbtn).performClick();
        toDo.getListView().getRefreshableView().performItemClick(null, 1, 0);
        started = shadowOf(lisi).getNextStartedActivityForResult();
        ApprovalDetailActivity detail = Robolectric.buildActivity(ApprovalDetailActivity.class, started.intent).setup().get();
        AppRun.waitFor(() -> "采购申请".contentEquals(detail.titleTxt.getText()));
        assertEquals("请示", detail.typeTxt.getText().toString());
        detail.findViewById(R.id.accessory_tv).performClick();
        Intent[] opened = {null};
        // Each check takes the next started intent off the queue, so any screen started before the
        // file browser is consumed and skipped. The wait ends only on RTFileBrowserActivity.
        AppRun.waitFor(() -> (opened[0] = shadowOf(detail).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(RTFileBrowserActivity.class.getName()));
        String saved = opened[0].getStringExtra(IntentExtras.EXTRA_DATA);
        // The browser receives a local path, and reading it back as 报价单 shows that the attachment
        // went up with the add request and came back down from the detail screen.
        assertEquals("报价单", new String(Files.readAllBytes(new File(saved).toPath()), StandardCharsets.UTF_8));

        detail.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        ShadowActivity.IntentForResult reply = shadowOf(detail).getNextStartedActivityForResult();
        ApprovalActivity approve = Robolectric.buildActivity(ApprovalActivity.class, reply.intent).setup().get();
        ((EditText) approve.findViewById(R.id.approval_content_edt)).setText("同意");
        approve.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The reply screen finishes only after the server accepts the reply. The detail screen
        // then reloads its history, which the wait below relies on.
        returnTo(detail, reply, approve);
        AppRun.waitFor(() -> detail.replyAdapter.getCount() == 1);
        StringBuilder history = new StringBuilder();
        AppRun.collectTexts(detail.replyListView.getAdapter().getView(0, null, detail.replyListView), history);
        assertTrue(history.toString(), history.toString().contains("李四") && history.toString().contains("同意"));
        assertEquals("已通过", detail.stateTxt.getText().toString());
        // After the approval has passed, the reply screen still opens, and refusing the reply is
        // left to the server.
        detail.findViewById(R.id.rs_base_titlebar_right_tv).performClick(); // a second reply to the passed approval is refused
        ApprovalActivity again = Robolectric.buildActivity(ApprovalActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) again.findViewById(R.id.approval_content_edt)).setText("再次同意");
        again.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(again::isFinishing);
        // A refused reply still finishes the screen, shows the reply-failed string as a toast and
        // dismisses the loading dialog, as checked on the next line.
        assertEquals(again.getString(R.string.home_affair_reply_faild), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog

        detail.finish();
        // The detail screen's result handed back to lisi's list makes the list reload, after which
        // the inbox shows no rows.
        returnTo(lisi, started, detail);
        tab(lisi, ApprovalListBean.TYPE_INBOX_LIST, 0);
        // The pass tab still shows 0 rows right after switching, and it is refreshed only by the
        // drag on the next line.
        tab(lisi, ApprovalListBean.TYPE_PASS_LIST, 0); // only the shown tab reloaded: pulled down
        BaseLayerTest.drag(lisi.fragments.get(ApprovalListBean.TYPE_PASS_LIST).getListView(), 100, 700);
        row = tab(lisi, ApprovalListBean.TYPE_PASS_LIST, 1);
        // After the pull, the passed approval appears with its sender 张三 and the passed state.
        assertTrue(row, row.contains("采购申请") && row.contains("张三") && row.contains("已通过"));
    }

    @Test
    public void addWithoutTitleIsRefused() throws Exception {
        ApprovalListActivity mine = lists("zhangsan");
        mine.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        ApprovalAddActivity add = Robolectric.buildActivity(ApprovalAddActivity.class, AppRun.nextStarted(mine)).setup().get();
        AppRun.waitFor(() -> "李四".equals(add.userNameLayout.getContent()));
        select(add.approvalTypeLayout);
        choose(dialog(add, "RsBottomSelectDialogFragment"), "请示");
        // Only the type is chosen and the title is left empty, so submitting must stop on the
        // title check.
        add.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(add.getString(R.string.home_approval_add_title_null), ShadowToast.getTextOfLatestToast());
        // The screen stays open and the server's approvals table stays empty, which shows that the
        // check happens before any request is sent.
        assertTrue(!add.isFinishing() && server.records("approvals").isEmpty());
    }

    @Test
    public void aReplyWithMoreFilesThanNamesListsEachFile() throws Exception {
        // The reply lists two file paths in DocAuditFile but only one name in filenames. The reply
        // row must still list both files: a.txt by its name, and the second file as 附件.
        server.add("approvals", Map.of("docuId", "801", "title", "出差申请", "fromUserId", "1001", "fromUserName", "张三",
                "inputDate", "2026-03-02 09:00:00", "isDone", "1", "audiList", List.of(Map.of("replyUserName", "李四",
                        "replyContent", "同意", "DocAuditFile", "/2026/a.txt,/2026/b.txt", "filenames", "a.txt"))));
        ApprovalListActivity mine = lists("zhangsan");
        tab(mine, ApprovalListBean.TYPE_OUTBOX_LIST, 1);
        // The seeded approval is sent by user 1001, so it shows in zhangsan's outbox without going
        // through the add screen.
        mine.fragments.get(ApprovalListBean.TYPE_OUTBOX_LIST).getListView().getRefreshableView().performItemClick(null, 1, 0);
        ApprovalDetailActivity detail = Robolectric.buildActivity(ApprovalDetailActivity.class, AppRun.nextStarted(mine)).setup().get();
        AppRun.waitFor(() -> detail.replyAdapter.getCount() == 1);
        StringBuilder reply = new StringBuilder();
        AppRun.collectTexts(detail.replyListView.getAdapter().getView(0, null, detail.replyListView), reply);
        assertTrue(reply.toString(), reply.toString().contains("a.txt\n附件\n"));
    }
}
