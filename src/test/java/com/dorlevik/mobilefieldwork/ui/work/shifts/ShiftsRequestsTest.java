package com.dorlevik.mobilefieldwork.ui.work.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.attend.AttendCensusTest;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsListBean;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsSetListBean;
import contract.ShiftsInfoEditView;
import contract.WorkShiftsDetailView;
import contract.WorkShiftsSetView;
import contract.WorkShiftsTakeoverView;
import presenter.ShiftsSubmitPresenter;
import presenter.WorkShiftsDetailPresenter;
import presenter.WorkShiftsSetListPresenter;
import presenter.WorkShiftsTakeoverPresenter;
import shiftspresenter.ShiftsListPresenter;
import shiftsview.WorkShiftsListView;
import stubserver.StubServer;

/**
 * Handover and takeover through the shift screens' requests (the screens wait on the photo grid):
 * a handover from the template, a rejected takeover, the handover edited and taken over.
 */
@RunWith(RobolectricTestRunner.class)
public class ShiftsRequestsTest {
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

    private WorkShiftsListBean submit(String dutyId, String contents) {
        AtomicReference<WorkShiftsListBean> got = new AtomicReference<>();
        boolean[] done = {false};
        new ShiftsSubmitPresenter(ctx, new ShiftsInfoEditView() {
            public String getShiftingDutyId4ShiftsInfoEdit() { return dutyId; }
            public String getShiftingContents4ShiftsInfoEdit() { return contents; }
            public String getShiftingFiles4ShiftsInfoEdit() { return ""; }
            public void onFinish4ShiftsInfoEdit(WorkShiftsListBean info) { got.set(info); done[0] = true; }
        }).submit();
        AppRun.waitFor(() -> done[0]);
        return got.get();
    }

    private boolean takeover(String dutyId, String status) {
        AtomicReference<Boolean> ok = new AtomicReference<>();
        new WorkShiftsTakeoverPresenter(ctx, new WorkShiftsTakeoverView() {
            public String getShiftingDutyId4WorkShiftsTakeover() { return dutyId; }
            public String getShiftingContents4WorkShiftsTakeover() { return "[{\"content\":\"ok\"},{\"content\":\"地面有水\"}]"; }
            public String getStatus4WorkShiftsTakeover() { return status; }
            public String getShiftingFiles4WorkShiftsTakeover() { return ""; }
            public void onFinish4WorkShiftsTakeover(boolean isSuccess) { ok.set(isSuccess); }
        }).submitTakeover();
        AppRun.waitFor(() -> ok.get() != null);
        return ok.get();
    }

    private WorkShiftsDetailBean detail(String dutyId) {
        AtomicReference<WorkShiftsDetailBean> got = new AtomicReference<>();
        boolean[] done = {false};
        new WorkShiftsDetailPresenter(ctx, new WorkShiftsDetailView() {
            public String getShiftingDutyId4WorkShiftsDetail() { return dutyId; }
            public void onFinish4WorkShiftsDetail(WorkShiftsDetailBean bean) { got.set(bean); done[0] = true; }
        }).requestDetail();
        AppRun.waitFor(() -> done[0]);
        return got.get();
    }

    private List<WorkShiftsListBean> list(String takeOrHand) {
        AtomicReference<List<WorkShiftsListBean>> got = new AtomicReference<>();
        new ShiftsListPresenter(ctx, new WorkShiftsListView() {
            public String getTakeOrHand4WorkShiftsList() { return takeOrHand; }
            public void onFinish4WorkShiftsList(List<WorkShiftsListBean> rows) { got.set(rows); }
        }).requestWorkShiftsList();
        AppRun.waitFor(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void handoverRejectedEditedAndTakenOver() throws Exception {
        AttendCensusTest.login("zhangsan");
        AtomicReference<WorkShiftsSetListBean> template = new AtomicReference<>();
        new WorkShiftsSetListPresenter(ctx, (WorkShiftsSetView) template::set).requestSetList();
        AppRun.waitFor(() -> template.get() != null);
        assertEquals(2, template.get().ChangeShiftsSetList.size());

        String id = submit("", "[{\"content\":\"设备正常\"},{\"content\":\"已清扫\"}]").shiftingDutyId;
        assertEquals(0, list("1").get(0).status);
        assertEquals("已清扫", detail(id).itemList.get(1).shiftingContent);
        assertFalse("the handover's own author cannot take it over", takeover(id, "0,0"));

        AttendCensusTest.login("lisi");
        assertTrue(takeover(id, "0,1"));
        assertEquals(2, list("2").get(0).status);

        AttendCensusTest.login("zhangsan");
        submit(id, "[{\"content\":\"设备正常\"},{\"content\":\"已拖干\"}]");
        WorkShiftsDetailBean again = detail(id);
        assertEquals(0, again.status);
        assertEquals("已拖干", again.itemList.get(1).shiftingContent);

        AttendCensusTest.login("lisi");
        assertTrue(takeover(id, "0,0"));
        assertEquals(1, list("2").get(0).status);
        assertEquals("李四", detail(id).takeOverPeople);
    }
}
