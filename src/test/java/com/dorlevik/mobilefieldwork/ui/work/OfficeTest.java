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
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingFileBean;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingListItemBean;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingReaderBean;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingSignBean;
import com.dorlevik.speconsultation.R;

import app.meeting.MeetingAddRequest;
import app.meeting.MeetingDetailRequest;
import app.meeting.MeetingListRequest;
import app.meeting.MeetingReaderListRequest;
import app.meeting.MeetingSignListRequest;
import app.meeting.MeetingSignRequest;
import app.meeting.MeetingStatusUpdateRequest;
import app.meeting2.MeetingInfoDetailCallback;
import app.meeting2.MeetingReaderCallback;
import app.meeting2.MeetingSignCallback;
import app.meeting2.MeetingSignListCallback;
import app.meeting2.MeetingStatusUpdateCallback;
import app.meeting2.WorkMeetingAddCallback;
import app.meeting2.WorkMeetingListCallback;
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

    // ---- meetings ----

    private WorkMeetingListItemBean meetingForm;
    private final AtomicReference<Object> answer = new AtomicReference<>();

    private final WorkMeetingAddCallback addView = new WorkMeetingAddCallback() {
        @Override public WorkMeetingListItemBean getMeetingListItem4WorkMeetingAdd() { return meetingForm; }
        @Override public void onFinish4WorkMeetingAdd(boolean ok) { answer.set(ok); }
    };

    private List<WorkMeetingListItemBean> meetings() {
        AtomicReference<List<WorkMeetingListItemBean>> got = new AtomicReference<>();
        return await(got, () -> new MeetingListRequest(ctx, new WorkMeetingListCallback() {
            @Override public int getPage4WorkMeetingList() { return 1; }
            @Override public int getPageSize4WorkMeetingList() { return 20; }
            @Override public void onFinish4WorkMeetingList(List<WorkMeetingListItemBean> l) { got.set(l == null ? new ArrayList<>() : l); }
        }).submit());
    }

    private WorkMeetingListItemBean meeting(String id) {
        AtomicReference<WorkMeetingListItemBean> got = new AtomicReference<>();
        return await(got, () -> new MeetingDetailRequest(ctx, new MeetingInfoDetailCallback() {
            @Override public String getMeetingId4MeetingInfoDetail() { return id; }
            @Override public void onFinish4MeetingInfoDetail(WorkMeetingListItemBean b) { got.set(b); }
        }).submit());
    }

    private String createMeeting(String invitees) {
        meetingForm = new WorkMeetingListItemBean();
        meetingForm.meetingTheme = "周例会";
        meetingForm.meetingPlace = "三楼会议室";
        meetingForm.startDate = "2026-02-02 09:00:00";
        meetingForm.endDate = "2026-02-02 10:00:00";
        meetingForm.inviteUserId = invitees;
        meetingForm.inviteUserName = "张三,李四";
        WorkMeetingFileBean file = new WorkMeetingFileBean();
        file.fileName = "agenda.txt";
        file.savePath = "/2026/agenda.txt";
        meetingForm.fileList = new ArrayList<>(List.of(file));
        assertEquals(true, await(answer, () -> new MeetingAddRequest(ctx, addView).submit()));
        return meetings().get(0).meetingId;
    }

    @Test
    public void meetingIsCreatedListedAndEdited() throws Exception {
        login("zhangsan");
        String id = createMeeting("1001,1002");
        WorkMeetingListItemBean listed = meetings().get(0);
        assertEquals("周例会", listed.meetingTheme);
        assertEquals("agenda.txt", listed.fileList.get(0).fileName);

        meetingForm = listed;
        meetingForm.meetingPlace = "五楼会议室";
        assertEquals(true, await(answer, () -> new MeetingAddRequest(ctx, addView).submit()));
        assertEquals(1, meetings().size());
        assertEquals("五楼会议室", meeting(id).meetingPlace);
    }

    @Test
    public void openedMeetingListsReaderSignInAndNewStatus() throws Exception {
        login("zhangsan");
        String id = createMeeting("1001,1002");
        meeting(id);
        AtomicReference<List<WorkMeetingReaderBean>> readers = new AtomicReference<>();
        await(readers, () -> new MeetingReaderListRequest(ctx, new MeetingReaderCallback() {
            @Override public String getMeetingId4MeetingReader() { return id; }
            @Override public void onFinish4MeetingReader(List<WorkMeetingReaderBean> l) { readers.set(l); }
        }).submit());
        assertEquals("张三", readers.get().get(0).readUserName);

        await(answer, () -> new MeetingSignRequest(ctx, signView(id)).submit());
        AtomicReference<List<WorkMeetingSignBean>> signs = new AtomicReference<>();
        await(signs, () -> new MeetingSignListRequest(ctx, new MeetingSignListCallback() {
            @Override public String getMeetingId4MeetingSignList() { return id; }
            @Override public void onFinish4MeetingSignList(List<WorkMeetingSignBean> l) { signs.set(l); }
        }).submit());
        assertEquals("1", signs.get().get(0).isSign);
        assertEquals("0", signs.get().get(1).isSign);

        int starting = WorkMeetingListItemBean.MEETING_STATUS.STARTING.getValue();
        assertEquals(true, await(answer, () -> new MeetingStatusUpdateRequest(ctx, new MeetingStatusUpdateCallback() {
            @Override public String getMeetingId4MeetingStatusUpdate() { return id; }
            @Override public String getStatus4MeetingStatusUpdate() { return String.valueOf(starting); }
            @Override public void onFinish4MeetingStatusUpdate(boolean ok) { answer.set(ok); }
        }).submit()));
        assertEquals(starting, meetings().get(0).status);
        assertEquals(starting, meeting(id).status);
    }

    private MeetingSignCallback signView(String id) {
        return new MeetingSignCallback() {
            @Override public String getMeetingId4MeetingSign() { return id; }
            @Override public void onFinish4MeetingSign(String result) { answer.set(result == null ? "failed" : result); }
        };
    }

    @Test
    public void signInBySomeoneNotInvitedFails() throws Exception {
        login("zhangsan");
        String id = createMeeting("1001");
        login("lisi");
        assertEquals("failed", await(answer, () -> new MeetingSignRequest(ctx, signView(id)).submit()));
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
