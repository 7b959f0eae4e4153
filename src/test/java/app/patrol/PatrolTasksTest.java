package app.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailItemListBean;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.PatrolTaskUploadActivity;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.bean.PatrolTaskListBean;
import com.dorlevik.rssdk.bean.RsBaseField;
import com.dorlevik.speconsultation.R;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.util2.GsonUtils;
import app.util2.IntentExtras;
import stubserver.StubServer;

/** Patrol tasks through app/patrol's requests, signed in from the app's start: the fill-in and
 *  result lists, a task's detail, uploading filled items and reporting. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTasksTest {
    private StubServer server;
    private Activity login;

    @Before
    public void signIn() throws Exception {
        server = AppRun.startServer();
        login = AppRun.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> list(String type) {
        AtomicReference<List<PatrolTaskListBean>> got = new AtomicReference<>();
        boolean[] done = {false};
        new PatrolTaskListTask(login, new PatrolTaskListView() {
            public String getIPatrolTaskListCurType() { return type; }
            public String getIPatrolTaskListSubUserId() { return ""; }
            public String getIPatrolTaskListPage() { return "1"; }
            public String getIPatrolTaskListPageSize() { return "20"; }
            public void onFinishByPatrolTaskList(List<PatrolTaskListBean> list) { got.set(list); done[0] = true; }
        }).request();
        AppRun.waitFor(() -> done[0]);
        List<String> rows = new ArrayList<>();
        for (PatrolTaskListBean b : got.get()) rows.add(b.getTaskTitleId() + " " + b.getSchedule() + "% " + b.getPatrolStatus());
        return rows;
    }

    private PatrolTaskDetailBean detail(String id) {
        AtomicReference<String> got = new AtomicReference<>();
        new PatrolTaskDetailTask(login, new PatrolTaskDetailView() {
            public String getTaskTitleId() { return id; }
            public void onFinishByGetDetail(String r) { got.set(r); }
        }).request();
        AppRun.waitFor(() -> got.get() != null);
        RsBaseField<PatrolTaskDetailBean> field = GsonUtils.fromJsonWithType(got.get(),
                new TypeToken<RsBaseField<PatrolTaskDetailBean>>() {}.getType());
        return field.result;
    }

    private String report(String id) {
        AtomicReference<String> got = new AtomicReference<>("pending");
        new PatrolReportTask(login, new PatrolReportView() {
            public String getTaskTitleId() { return id; }
            public String getSign() { return "1"; }
            public void onFinishByReport(String data) { got.set(data); }
        }).request();
        AppRun.waitFor(() -> !"pending".equals(got.get()));
        return got.get();
    }

    @Test
    public void fillInListHoldsOpenTasksAndResultsListTheFilledOnes() {
        assertEquals(List.of("9001 0% 1"), list("1"));
        assertEquals(List.of("9002 100% 4"), list("2"));
    }

    @Test
    public void filledItemsUploadShowAmongResultsAndTheTaskIsReported() {
        PatrolTaskDetailBean task = detail("9001");
        assertEquals("1", task.getIsInspectionOfficer());
        List<PatrolTaskDetailItemListBean> edited = new ArrayList<>();
        for (int g = 0; g < task.getTaskItem().size(); g++) {
            for (PatrolTaskDetailItemListBean item : task.getTaskItem().get(g).getTaskItemList()) {
                item.setRemark("正常 " + item.getContentName());
                item.setFilePath("/2026/abc_site.jpg");
                edited.add(item);
            }
        }
        boolean[] ok = {false, false};
        new PatrolTaskUploadTask(login, new PatrolTaskUploadView() {
            public String getTaskTitleId4PatrolTaskUpload() { return "9001"; }
            public String getSign4PatrolTaskUpload() { return "0"; }
            public String getParamArray4PatrolTaskUpload() { return GsonUtils.toJson(edited); }
            public void onSuccess4PatrolTaskUpload(boolean success) { ok[0] = true; ok[1] = success; }
        }).request();
        AppRun.waitFor(() -> ok[0]);
        assertEquals(true, ok[1]);

        assertEquals(List.of("9001 100% 3", "9002 100% 4"), list("2"));
        PatrolTaskDetailItemListBean first = detail("9001").getTaskItem().get(0).getTaskItemList().get(0);
        assertEquals("正常 电源柜", first.getRemark());
        assertEquals("/2026/abc_site.jpg", first.getFilePath());

        assertNotNull(report("9001"));
        assertEquals(List.of(), list("1"));
        assertEquals("4", detail("9001").getPatrolStatus());
    }

    @Test
    public void anUnfinishedTaskCannotBeReported() {
        assertNull(report("9001"));
        assertEquals(List.of("9001 0% 1"), list("1"));
    }

    /** The upload screen sends the changed item's photo to the stand-in, then the items with the saved path. */
    @Test
    public void uploadScreenSendsThePhotoThenTheChangedItems() throws Exception {
        PatrolTaskDetailBean task = detail("9001");
        File photo = new File(login.getCacheDir(), "site.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        PatrolTaskDetailItemListBean item = task.getTaskItem().get(1).getTaskItemList().get(0);
        item.setRemark("制冷正常");
        item.setFilePath(photo.getAbsolutePath());
        item.setIsModify(true);
        Intent intent = new Intent(login, PatrolTaskUploadActivity.class).putExtra(IntentExtras.EXTRA_DATA, task);
        Activity upload = Robolectric.buildActivity(PatrolTaskUploadActivity.class, intent).setup().get();
        AppRun.waitFor(() -> shadowOf(upload).getResultCode() == Activity.RESULT_OK);

        PatrolTaskDetailItemListBean stored = detail("9001").getTaskItem().get(1).getTaskItemList().get(0);
        assertEquals("制冷正常", stored.getRemark());
        assertTrue(stored.getFilePath(), stored.getFilePath().matches("/\\d{4}/[0-9a-f]{6}_.+\\.jpg"));
        assertEquals(List.of("9001 33% 2"), list("1"));
    }
}
