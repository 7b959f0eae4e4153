/*
 * Exercises the site album and its selection state. Camera photos are files placed under
 * PathStore's photo directory. The album lists them in a PhotoManageGridView inside its first
 * fragment and returns the ticked ones to whoever opened it. The browser reads its photo list from
 * PhotoSelectionManager and writes the ticks back there. PhotoSelectionManager keeps static state,
 * so it is cleared after every test. Another test checks that the patrol tiles on the site screen
 * open the task list with "1" or "2". Opened with KEY_DATA true, the album is read-only and hides
 * its finish button and checkboxes.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoListBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.PhotoManageGridView;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.activity.PhotoMgrBrowserActivity;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.activity.PhotoMgrListActivity;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.activity.SceneManageMainActivity;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.PatrolTaskListActivity;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.speconsultation.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util2.IntentExtras;
import store.PathStore;
import unnamed.PhotoSelectionManager;

/** The site album: the camera's photos listed and picked; the browser's picks kept for the grid. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {
    @After
    public void clear() {
        // The selection lives in static state, so clearing it keeps one test's picks out of the
        // next.
        PhotoSelectionManager.clearSelectedPhotos();
    }

    @Test
    public void albumListsTheSitePhotosAndReturnsThePickedOne() throws Exception {
        File photo = new File(PathStore.getPhotoPath(RuntimeEnvironment.getApplication()), "site1.jpg");
        // createNewFile returns false when the file is left over from an earlier run, so an
        // existing file is accepted too.
        assertTrue(photo.createNewFile() || photo.exists());
        Activity scene = Robolectric.buildActivity(SceneManageMainActivity.class).setup().get();
        scene.findViewById(R.id.site_manage_fast_record_layout).performClick();
        // The album is built from the Intent the site screen actually started.
        FragmentActivity album = Robolectric.buildActivity(PhotoMgrListActivity.class, AppRun.nextStarted(scene)).setup().get();
        // The first fragment is the page that lists the site photos.
        Fragment sitePage = album.getSupportFragmentManager().getFragments().get(0);
        PhotoManageGridView grid = sitePage.getView().findViewById(R.id.base_photo_gridView);
        AppRun.waitFor(() -> grid.getCount() == 1);
        // The cell is built directly from the adapter rather than found on screen, so it needs no
        // layout pass.
        View cell = grid.getAdapter().getView(0, null, grid);
        ((CheckBox) cell.findViewById(R.id.photo_gridview_item_select_cb)).performClick();
        Button finish = album.findViewById(R.id.photo_mgr_main_num_btn);
        // The finish button's label counts the ticked photos, so one tick gives (1).
        assertEquals("完成(1)", finish.getText().toString());

        finish.performClick();
        @SuppressWarnings("unchecked")
        List<PhotoInfoBean> picked = (List<PhotoInfoBean>) shadowOf(album).getResultIntent().getSerializableExtra(EXTRA.KEY_DATA);
        assertEquals(photo.getAbsolutePath(), picked.get(0).getPath());
        // Finishing hands the picks back and leaves the shared selection empty.
        assertTrue(PhotoSelectionManager.getSelectedPhotos().isEmpty());
    }

    /** The patrol tiles open the task list to fill in ("1") and the results ("2"). */
    @Test
    public void patrolTilesOpenTheFillInAndResultLists() {
        Activity scene = Robolectric.buildActivity(SceneManageMainActivity.class).setup().get();
        int[] tiles = {R.id.site_manage_patrol_edit_layout, R.id.site_manage_patrol_result_layout};
        // Tile i must start the task list with String.valueOf(i + 1), giving "1" for filling in
        // and "2" for the results.
        for (int i = 0; i < 2; i++) {
            scene.findViewById(tiles[i]).performClick();
            Intent next = AppRun.nextStarted(scene);
            assertEquals(PatrolTaskListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), next.getStringExtra(IntentExtras.EXTRA_DATA));
        }
    }

    /** Read-only (as the camera opens it): no finish button and no ticks on the photos. */
    @Test
    public void readOnlyAlbumOffersNoPicking() throws Exception {
        // Makes sure there is at least one photo to list; the return value is ignored because a
        // leftover file serves as well.
        new File(PathStore.getPhotoPath(RuntimeEnvironment.getApplication()), "site2.jpg").createNewFile();
        // KEY_DATA true opens the album read-only.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoMgrListActivity.class).putExtra(EXTRA.KEY_DATA, true);
        FragmentActivity album = Robolectric.buildActivity(PhotoMgrListActivity.class, intent).setup().get();
        PhotoManageGridView grid = album.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.base_photo_gridView);
        AppRun.waitFor(() -> grid.getCount() > 0);
        assertEquals(View.GONE, album.findViewById(R.id.photo_mgr_main_num_btn).getVisibility());
        // The checkbox is checked on a cell built from the adapter, as in the first test.
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_gridview_item_select_cb).getVisibility());
    }

    @Test
    public void browserOpensAtThePositionAndKeepsTheTickOnReturn() {
        PhotoListBean list = new PhotoListBean();
        list.setmListPhotoDate(new ArrayList<>());
        for (String path : new String[] {"/sdcard/a.jpg", "/sdcard/b.jpg"}) {
            PhotoInfoBean bean = new PhotoInfoBean();
            bean.setPath(path);
            list.getmListPhotoDate().add(bean);
        }
        // The browser reads its photos from this saved list rather than from the Intent.
        PhotoSelectionManager.savePhotoList(RuntimeEnvironment.getApplication(), list);
        // Position 1 opens the browser at the second photo, b.jpg.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoMgrBrowserActivity.class).putExtra("extra_data1", 1);
        Activity browser = Robolectric.buildActivity(PhotoMgrBrowserActivity.class, intent).setup().get();
        CheckBox tick = browser.findViewById(R.id.photo_mgr_browser_select_cb);
        tick.performClick();
        // Going back is what saves the tick and sets the result.
        browser.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        List<PhotoInfoBean> saved = PhotoSelectionManager.readPhotoList(browser).getmListPhotoDate();
        // Only the photo shown at position 1 is ticked, so the tick went to the open photo.
        assertTrue(saved.get(1).getIsSelect() && !saved.get(0).getIsSelect());
        // The saved tick also appears in the manager's selected photos, where the album grid reads
        // it back.
        assertEquals("/sdcard/b.jpg", PhotoSelectionManager.getSelectedPhotos().get(0).getPath());
    }
}
