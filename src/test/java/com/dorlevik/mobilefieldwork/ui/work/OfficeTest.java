package com.dorlevik.mobilefieldwork.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalListBean;
import com.dorlevik.speconsultation.R;

import app.meeting.MeetingSignRequest;
import app.meeting2.MeetingSignCallback;
import approvalpresenter.ApprovalDetailPresenter;
import approvalrequest.ApprovalAddRequest;
import approvalrequest.ApprovalSubmitRequest;
import approvalview.ApprovalAddView;
import approvalview.ApprovalDetailView;
import approvalview.ApprovalView;
import callback.ExtraKeys;
import presenter.CrmRouter;
import stubserver.StubServer;

/**
 * What no screen reaches, from the app's login through the app's own requests against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest {
    private StubServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String account) throws Exception {
        AppRun.login(account, "123456");
    }

    /** Runs a request and waits until its view got an answer. */
    private static <T> T await(AtomicReference<T> box, Runnable send) {
        box.set(null);
        send.run();
        AppRun.waitFor(() -> box.get() != null);
        return box.get();
    }

    private final AtomicReference<Object> answer = new AtomicReference<>();

    // ---- meetings (the detail screen offers the sign-in only to invitees) ----

    @Test
    public void signInBySomeoneNotInvitedFails() throws Exception {
        login("lisi");
        assertEquals("failed", await(answer, () -> new MeetingSignRequest(ctx, new MeetingSignCallback() {
            @Override public String getMeetingId4MeetingSign() { return "701"; }
            @Override public void onFinish4MeetingSign(String result) { answer.set(result == null ? "failed" : result); }
        }).submit()));
    }
    // ---- approvals ----

    private List<ApprovalListBean> approvals(int type) {
        AtomicReference<List<ApprovalListBean>> got = new AtomicReference<>();
        return await(got, () -> new CrmRouter(ctx, new ExtraKeys() {
            @Override public int getListType() { return type; }
            @Override public String getPageNumParam() { return "1"; }
            @Override public String getPageSizeParam() { return "10"; }
            @Override public String getKeywordParam() { return ""; }
            @Override public String getExtraParam() { return ""; }
            @Override public void onListLoaded(ArrayList<ApprovalListBean> l) { got.set(l == null ? new ArrayList<>() : l); }
        }).load());
    }

    @Test
    public void approvalMovesFromToDoToDoneWithItsHistory() throws Exception {
        login("zhangsan");
        await(answer, () -> new ApprovalAddRequest(ctx, new ApprovalAddView() {
            @Override public String getToUserId4ApprovalAdd() { return ""; }
            @Override public String getNextAuditUserId4ApprovalAdd() { return "1002"; }
            @Override public String getFileClass4ApprovalAdd() { return "一般"; }
            @Override public String getApprovalTitle4ApprovalAdd() { return "采购申请"; }
            @Override public String getContent4ApprovalAdd() { return "采购电脑两台"; }
            @Override public String getAuditType4ApprovalAdd() { return "1"; }
            @Override public String getDocpathname4ApprovalAdd() { return "quote.txt"; }
            @Override public String getDocpath4ApprovalAdd() { return "/2026/quote.txt"; }
            @Override public void onFinish4ApprovalAdd(String r) { answer.set(r); }
        }).execute());
        String id = approvals(ApprovalListBean.TYPE_OUTBOX_LIST).get(0).getDocuId();

        login("lisi");
        assertEquals(id, approvals(ApprovalListBean.TYPE_INBOX_LIST).get(0).getDocuId());
        await(answer, () -> new ApprovalSubmitRequest(ctx, new ApprovalView() {
            @Override public String getDocuId4Approval() { return id; }
            @Override public String getReceiveUserid4Approval() { return ""; }
            @Override public String getUserName4Approval() { return "李四"; }
            @Override public String getAuditUserId4Approval() { return ""; }
            @Override public String getAuditUserName4Approval() { return ""; }
            @Override public String getIsNextAudit4Approval() { return "0"; }
            @Override public String getAudiContent4Approval() { return "同意"; }
            @Override public String getDocAuditFile4Approval() { return ""; }
            @Override public String getDocpathname4Approval() { return ""; }
            @Override public boolean getIsFromCc4Approval() { return false; }
            @Override public void onFinish4Approval(String r) { answer.set(r); }
        }).execute());
        assertTrue(approvals(ApprovalListBean.TYPE_INBOX_LIST).isEmpty());
        assertEquals(id, approvals(ApprovalListBean.TYPE_PASS_LIST).get(0).getDocuId());
        AtomicReference<ApprovalDetailBean> detail = new AtomicReference<>();
        await(detail, () -> new ApprovalDetailPresenter(ctx, new ApprovalDetailView() {
            @Override public String getDocuTd4ApprovalDetail() { return id; }
            @Override public void onFinish4ApprovalDetail(ApprovalDetailBean b) { detail.set(b); }
        }).request());
        assertEquals("1", detail.get().getIsDone());
        assertEquals("同意", detail.get().getAudiList().get(0).getReplyContent());
    }
}
