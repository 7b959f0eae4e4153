/*
 * Drives the patrol screens opened from the home screen's work menu under Robolectric, with a
 * camera shadow that returns a JPEG and a stub server started for each test. Each screen is
 * started by reading the Intent its predecessor launched and building that class; results travel
 * back by hand through back(). shoot fills the camera's picture directory, and attachPhoto routes
 * those pictures through the photo manager into a task item. The tests then upload or report a
 * task and reopen the results list, or read the server's patrolTasks records, to check what was
 * kept.
 */
package com.dorlevik.mobilefieldwork.ui.work.xunjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.WqbPhotoBrowserActivity;
import com.dorlevik.mobilefieldwork.ui.module.camera.CameraActivityTest;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.activity.UploadPatrolTaskActivity;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.fragment.PatrolFastRecordPhotoListFragment;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.utils.PatrolPhotoManageGridView;
import com.dorlevik.speconsultation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/** Patrol from the work menu: fill a task with a camera photo and upload it, report a finished
 *  task, and manage the camera's photos; the device camera hands over a JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraActivityTest.PictureCamera.class)
public class PatrolScreensTest {
    private StubServer server;
    /**
     * The signed-in home screen, whose work menu every test opens its screens from.
     */
    private Activity home;

    @Before
    public void signIn() throws Exception {
        // The server starts before sign-in so the login and menu requests reach it; CAMERA is
        // granted so shoot() can take pictures.
        server = AppRun.startServer();
        home = AppRun.home("zhangsan");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the work menu and starts the screen it opens. */
    private <T extends Activity> T open(String menu) throws Exception {
        View root = home.getWindow().getDecorView();
        // The menu is filled asynchronously, so the test waits for the labelled row before
        // clicking it.
        AppRun.waitFor(() -> AppRun.menuRow(root, menu) != null);
        AppRun.menuRow(root, menu).performClick();
        return start(home);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Activity from) throws Exception {
        Intent next = AppRun.nextStarted(from);
        // The class comes from the started Intent's component name; the unchecked cast means the
        // caller's T must match, or the caller fails with a ClassCastException.
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void back(Activity from, Activity done) {
        // done.getIntent() is the Intent that from started, which receiveResult needs so it can
        // match the result to from's request.
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static String texts(ListView list, int row) {
        StringBuilder out = new StringBuilder();
        // The ListView's adapter counts header rows, so the header count is added; callers pass a
        // data index, for example 0 becomes getView(1) with one header.
        AppRun.collectTexts(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list), out);
        return out.toString();
    }

    /** Takes n pictures with the camera screen of the work menu. */
    private PatrolCameraActivity shoot(int n) throws Exception {
        PatrolCameraActivity camera = open("巡检拍照");
        File dir = new File(camera.picDir);
        for (int i = 1; i <= n; i++) {
            // A per-iteration final copy of i for the lambda.
            int count = i;
            camera.findViewById(R.id.patrol_camera__take_pic_img).performClick();
            // Each click waits until the directory holds i files and the preview shows a picture,
            // so shots never overlap; after n clicks the directory holds n files.
            AppRun.waitFor(() -> dir.list().length == count && camera.previewImage.getDrawable() != null);
        }
        return camera;
    }

    /** Opens the list's first task once the list holds n rows. */
    private static PatrolTaskDetailActivity openFirst(PatrolTaskListActivity list, int n) throws Exception {
        AppRun.waitFor(() -> list.adapter.getCount() == n);
        // Position 1 is the first task, because position 0 is the refreshable list's header.
        list.listView.getRefreshableView().performItemClick(null, 1, 1);
        PatrolTaskDetailActivity detail = start(list);
        // selectedBean is filled once the task detail has loaded; rows are read only after that.
        AppRun.waitFor(() -> detail.selectedBean != null);
        return detail;
    }

    private static PatrolTaskDetailActivity.ItemViewHolder row(PatrolTaskDetailActivity detail, int i) {
        // The ItemViewHolder is stored in the row view's tag; a new view is built on every call.
        return (PatrolTaskDetailActivity.ItemViewHolder) detail.adapter.getView(i, null, detail.listView.getRefreshableView()).getTag();
    }

    /** The first group's photo grid of the manager opened from the given screen. */
    private static GridView managerGrid(PatrolPhotoMgrListActivity manager) {
        PatrolFastRecordPhotoListFragment photos = manager.photoListFragment;
        // The manager lists the camera's photos as one group; its grid is found inside that
        // group's row.
        AppRun.waitFor(() -> photos.getAdapter().getCount() == 1);
        return photos.getAdapter().getView(0, null, photos.listView.getRefreshableView()).findViewById(R.id.photo_mgr_item_gridView);
    }

    /** Picks the camera's photos for the first item: its photo cell, the manager's check boxes, its confirm. */
    private static void attachPhoto(PatrolTaskDetailActivity detail) throws Exception {
        // Item 0's photo cell opens the photo manager in selection mode.
        row(detail, 0).photoGrid.performItemClick(null, 0, 0);
        PatrolPhotoMgrListActivity manager = start(detail);
        GridView grid = managerGrid(manager);
        // Every photo is ticked, so the item receives all the camera's pictures; with one shot,
        // its getFilePath is that file.
        for (int i = 0; i < grid.getCount(); i++) {
            ((CheckBox) grid.getAdapter().getView(i, null, grid).findViewById(R.id.photo_gridview_item_select_cb)).performClick();
        }
        // rightText confirms the choice; back() then hands the selection to the detail screen.
        manager.rightText.performClick();
        back(detail, manager);
    }

    /** Shows the second item group: the 1/n switcher, then that row of its sheet (after the title and its line). */
    private static void secondItem(PatrolTaskDetailActivity detail) {
        detail.findViewById(R.id.patrol_detail_item_more_igv).performClick();
        AppRun.waitFor(() -> true);
        Fragment sheet = detail.getSupportFragmentManager().findFragmentByTag("RsBottomSelectDialogFragment");
        ((ViewGroup) sheet.getView()).getChildAt(3).performClick();
    }

    @Test
    public void filledItemsWithACameraPhotoUploadAndShowAmongTheResults() throws Exception {
        // shoot(1) leaves exactly one file, so entry 0 is the photo that is later attached.
        String photo = new File(shoot(1).picDir).listFiles()[0].getPath();
        PatrolTaskListActivity tasks = open("巡检填报");
        PatrolTaskDetailActivity detail = openFirst(tasks, 2);
        row(detail, 0).remarkEdit.setText("无告警");
        row(detail, 1).remarkEdit.setText("电压13V");
        attachPhoto(detail);
        assertEquals(photo, detail.adapter.getItem(0).getFilePath());
        // After the switch, row 0 is the first item of the second group.
        secondItem(detail);
        // Tapping the result icon changes the item's result; the results screen later reads it
        // back as "1".
        row(detail, 0).resultIcon.performClick();
        row(detail, 0).remarkEdit.setText("制冷异常");

        detail.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        Activity upload = start(detail);
        // The upload screen sets RESULT_OK once the server has accepted the photo and the items.
        AppRun.waitFor(() -> shadowOf(upload).getResultCode() == Activity.RESULT_OK);
        back(detail, upload);
        // Leaving the detail screen passes RESULT_OK on to the task list.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        PatrolTaskListActivity results = open("巡检结果");
        PatrolTaskDetailActivity shown = openFirst(results, 3);
        String first = texts(results.listView.getRefreshableView(), 0);
        // The first results row shows the owner with the completed state and 100%.
        assertTrue(first, first.contains("张三   已完成\n100%"));
        assertEquals("无告警", row(shown, 0).remarkEdit.getText().toString());
        // The server replaces the local path with its own: a four-digit folder, six hex
        // characters, an underscore and digits, ending in .jpg.
        assertTrue(row(shown, 0).photoGrid.getDatas().get(0).matches("/\\d{4}/[0-9a-f]{6}_\\d+\\.jpg"));
        secondItem(shown);
        assertEquals("1", shown.adapter.getItem(0).getPatrolResult());
        assertEquals("制冷异常", row(shown, 0).remarkEdit.getText().toString());
    }

    /** In the results, a tapped photo of an item opens the browser at that photo. */
    @Test
    public void aResultPhotoOpensAtTheTappedPhoto() throws Exception {
        // Two shots give the item two photos, so the tap at index 1 has a second photo to open.
        shoot(2);
        PatrolTaskDetailActivity detail = openFirst(open("巡检填报"), 2);
        attachPhoto(detail);
        detail.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        Activity upload = start(detail);
        AppRun.waitFor(() -> shadowOf(upload).getResultCode() == Activity.RESULT_OK);

        PatrolTaskDetailActivity shown = openFirst(open("巡检结果"), 3);
        assertEquals(2, row(shown, 0).photoGrid.getCount());
        row(shown, 0).photoGrid.performItemClick(null, 1, 1);
        WqbPhotoBrowserActivity browser = start(shown);
        // The browser opens at the index of the tapped photo, 1, not at the first photo.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) browser.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** Only a finished task of one's own offers the report button; reporting moves it to the results. */
    @Test
    public void aFinishedTaskIsReportedAndShowsItsState() throws Exception {
        PatrolTaskListActivity tasks = open("巡检填报");
        AppRun.waitFor(() -> tasks.adapter.getCount() == 2);
        ListView rows = tasks.listView.getRefreshableView();
        // Adapter positions 1 and 2 are the two tasks after the header; the second task is the
        // finished one.
        View unfinished = rows.getAdapter().getView(1, null, rows), finished = rows.getAdapter().getView(2, null, rows);
        // An unfinished task hides the report button.
        assertEquals(View.GONE, unfinished.findViewById(R.id.patrol_task_list_item_photo_txt).getVisibility());
        finished.findViewById(R.id.patrol_task_list_item_photo_txt).performClick();
        // A reported task leaves the fill-in list.
        AppRun.waitFor(() -> tasks.adapter.getCount() == 1);

        Map<String, Object> task = Store.find(server.records("patrolTasks"), "taskTitleId", "9003");
        // The server marks the reported task with patrolStatus "4", and the results list then
        // shows it as reported.
        assertEquals("4", task.get("patrolStatus"));
        PatrolTaskListActivity results = open("巡检结果");
        AppRun.waitFor(() -> results.adapter.getCount() == 2);
        assertTrue(texts(results.listView.getRefreshableView(), 1).contains("张三   已上报"));
    }

    /** The camera's thumbnail opens the manager read-only; a photo deleted in its preview is gone. */
    @Test
    public void cameraPhotosAreListedAndOneIsDeleted() throws Exception {
        PatrolCameraActivity camera = shoot(2);
        // Tapping the camera's preview thumbnail opens the manager for the camera's pictures.
        camera.previewImage.performClick();
        PatrolPhotoMgrListActivity manager = start(camera);
        GridView grid = managerGrid(manager);
        assertEquals(2, grid.getCount());
        // When the manager is opened from the camera, the select check boxes are GONE, so no photo
        // can be picked there.
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_gridview_item_select_cb).getVisibility());
        String deleted = ((PatrolPhotoManageGridView) grid).getDatas().get(0).getPath();
        grid.performItemClick(null, 0, 0);
        WqbPhotoBrowserActivity preview = start(manager);
        // Delete marks the photo and save applies it; the result is passed back so the manager
        // reloads.
        preview.findViewById(R.id.photo_browser_del_btn).performClick();
        preview.findViewById(R.id.photo_browser_save_btn).performClick();
        back(manager, preview);

        assertEquals(1, managerGrid(manager).getCount());
        // The delete removes the file from disk as well as from the grid.
        assertFalse(new File(deleted).exists());
        assertEquals(1, new File(camera.picDir).list().length);
    }

    /** The legacy upload list (nothing starts it) sends a changed item's camera photo, then the items. */
    @Test
    @SuppressWarnings("unchecked")
    public void legacyUploadListSendsThePhotoThenTheChangedItems() throws Exception {
        shoot(1);
        PatrolTaskListActivity tasks = open("巡检填报");
        PatrolTaskDetailActivity detail = openFirst(tasks, 2);
        row(detail, 0).remarkEdit.setText("无告警");
        attachPhoto(detail);
        // UploadPatrolTaskActivity is built directly, with the filled task bean under
        // EXTRA.KEY_DATA.
        Intent intent = new Intent(detail, UploadPatrolTaskActivity.class).putExtra(EXTRA.KEY_DATA, detail.selectedBean);
        Activity upload = Robolectric.buildActivity(UploadPatrolTaskActivity.class, intent).setup().get();
        AppRun.waitFor(() -> shadowOf(upload).getResultCode() == Activity.RESULT_OK);

        // Task 9001's first group and first item are where the remark and photo were set.
        Map<String, Object> group = ((List<Map<String, Object>>) Store.find(server.records("patrolTasks"), "taskTitleId", "9001").get("taskItem")).get(0);
        Map<String, Object> item = ((List<Map<String, Object>>) group.get("taskItemList")).get(0);
        assertEquals("无告警", item.get("remark"));
        // After the photo is sent, the item's filePath holds the server path in the same form the
        // results test checks.
        assertTrue((String) item.get("filePath"), ((String) item.get("filePath")).matches("/\\d{4}/[0-9a-f]{6}_\\d+\\.jpg"));
    }
}
