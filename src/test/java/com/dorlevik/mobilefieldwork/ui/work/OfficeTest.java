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
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingFileBean;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingListItemBean;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingReaderBean;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingSignBean;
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
import affairview.AffairAddView;
import affairview.AffairDefaultHandlerView;
import affairview.AffairDetailView;
import affairview.AffairEditView;
import affairview.AffairListView;
import notice.NoticeDetailPresenter;
import notice.NoticeListPresenter;
import noticeview.NoticeDetailView;
import noticeview.NoticeListView;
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
}
