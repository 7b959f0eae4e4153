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

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDefaultHandlerBean;
import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDetailInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.affair.bean.AffairInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalListBean;
import com.dorlevik.mobilefieldwork.ui.work.notice.bean.NoticeDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.notice.bean.NoticeListBean;
import com.dorlevik.speconsultation.R;
import com.github.barteksc.pdfviewer.PDFView;

import app.affair.request.AffairAddRequest;
import app.affair.request.AffairDefaultHandlerRequest;
import app.affair.request.AffairDetailRequest;
import app.affair.request.AffairEditRequest;
import app.affair.request.AffairListRequest;
import app.download.RequestHelper;
import app.meeting.MeetingSignRequest;
import app.meeting2.MeetingSignCallback;
import affairview.AffairAddView;
import affairview.AffairDefaultHandlerView;
import affairview.AffairDetailView;
import affairview.AffairEditView;
import affairview.AffairListView;
import approvalpresenter.ApprovalDetailPresenter;
import approvalrequest.ApprovalAddRequest;
import approvalrequest.ApprovalSubmitRequest;
import approvalview.ApprovalAddView;
import approvalview.ApprovalDetailView;
import approvalview.ApprovalView;
import callback.ExtraKeys;
import notice.NoticeDetailPresenter;
import notice.NoticeListPresenter;
import noticeview.NoticeDetailView;
import noticeview.NoticeListView;
import presenter.CrmRouter;
import stubserver.StubServer;

/**
 * Meetings, notices, affairs and approvals from the app's login, through the app's own requests
 * and presenters against the stand-in (their screens wait on classes other areas bring).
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

    // ---- notices ----

    private int requestType = 1;
    private String reply = "";

    private final NoticeDetailView noticeView = new NoticeDetailView() {
        @Override public int getCurRequestType() { return requestType; }
        @Override public String getNoticeId() { return "501"; }
        @Override public String getReplyBody() { return reply; }
        @Override public void updateView(NoticeDetailBean b) { answer.set(b); }
        @Override public void updateView(String body) { answer.set(body); }
    };

    @Test
    public void noticeShowsItsPdfPagesAttachmentAndNewReply() throws Exception {
        login("zhangsan");
        AtomicReference<List<NoticeListBean>> list = new AtomicReference<>();
        await(list, () -> new NoticeListPresenter(ctx, new NoticeListView() {
            @Override public String getTypeId() { return "1"; }
            @Override public String getSearchText() { return "安全"; }
            @Override public String getPageIndexText() { return "1"; }
            @Override public String getPageSizeText() { return "10"; }
            @Override public void onNoticeListLoaded(List<NoticeListBean> l) { list.set(l); }
        }).sendRequest());
        assertEquals(1, list.get().size());
        assertEquals("501", list.get().get(0).getAffairId());

        NoticeDetailBean detail = (NoticeDetailBean) await(answer, () -> new NoticeDetailPresenter(ctx, noticeView).sendRequest());
        File pdf = download(detail.getSwfFile());
        PDFView view = new PDFView(ctx, null);
        int[] pages = {0};
        view.fromFile(pdf).onLoad(n -> pages[0] = n).load();
        assertEquals(2, pages[0]);
        assertEquals("放假安排", new String(Files.readAllBytes(download(detail.getAffairFile()).toPath()), "UTF-8"));

        requestType = 2;
        reply = "已阅";
        await(answer, () -> new NoticeDetailPresenter(ctx, noticeView).sendRequest());
        requestType = 1;
        detail = (NoticeDetailBean) await(answer, () -> new NoticeDetailPresenter(ctx, noticeView).sendRequest());
        assertEquals("已阅", detail.getReplyContextList().get(0).getAffairBody());
        assertEquals("张三", detail.getReplyContextList().get(0).getUserName());
    }

    private File download(String path) throws Exception {
        File f = File.createTempFile("download", null);
        try (InputStream in = new URL(RequestHelper.resolveUrl(path)).openStream()) {
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return f;
    }

    // ---- affairs ----

    private List<AffairInfoBean> box(int type) {
        AtomicReference<List<AffairInfoBean>> got = new AtomicReference<>();
        return await(got, () -> new AffairListRequest(ctx, new AffairListView() {
            @Override public int getListType() { return type; }
            @Override public String getSearchHint() { return ""; }
            @Override public String getPageNumText() { return "1"; }
            @Override public String getPageSizeText() { return "10"; }
            @Override public void onListLoaded(List<AffairInfoBean> l) { got.set(l == null ? new ArrayList<>() : l); }
        }).execute());
    }

    private AffairDetailInfoBean affair(String id) {
        AtomicReference<AffairDetailInfoBean> got = new AtomicReference<>();
        return await(got, () -> new AffairDetailRequest(ctx, new AffairDetailView() {
            @Override public String getAffairId4AffairDetail() { return id; }
            @Override public void onFinish4AffairDetail(AffairDetailInfoBean b) { got.set(b); }
        }).execute());
    }

    @Test
    public void affairReachesTheColleaguesInboxAndTheReplyTheSendersDetail() throws Exception {
        login("zhangsan");
        AtomicReference<AffairDefaultHandlerBean> handler = new AtomicReference<>();
        await(handler, () -> new AffairDefaultHandlerRequest(ctx, handler::set).execute());
        assertEquals("李四", handler.get().getUserName());
        await(answer, () -> new AffairAddRequest(ctx, new AffairAddView() {
            @Override public String getSendUserId() { return "1001"; }
            @Override public String getDeptStruId() { return "11"; }
            @Override public String getToUserId() { return handler.get().getUserId(); }
            @Override public String getAffairFile() { return ""; }
            @Override public String getAffairTitle() { return "设备检修"; }
            @Override public String getFilenames() { return ""; }
            @Override public String getDoTime() { return "2026-02-10"; }
            @Override public String getContent() { return "请安排检修"; }
            @Override public String getAffairType() { return "1"; }
            @Override public String getWeightLevel() { return "1"; }
            @Override public void updateView(String r) { answer.set(r); }
        }).execute());
        String id = box(1).get(0).getAffairId();
        assertTrue(box(0).isEmpty());

        login("lisi");
        assertEquals("设备检修", box(0).get(0).getTitle());
        await(answer, () -> new AffairEditRequest(ctx, new AffairEditView() {
            @Override public String getAffairId() { return id; }
            @Override public String getAffairBody() { return "已安排"; }
            @Override public String getManageToUserId() { return ""; }
            @Override public String getAffairDetailFile() { return ""; }
            @Override public String getFilenames() { return ""; }
            @Override public String getAffairProcess() { return "1"; }
            @Override public void updateView(String r) { answer.set(r == null ? "failed" : r); }
        }).execute());

        login("zhangsan");
        assertEquals("已安排", affair(id).getReplyList().get(0).getAffairBody());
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
