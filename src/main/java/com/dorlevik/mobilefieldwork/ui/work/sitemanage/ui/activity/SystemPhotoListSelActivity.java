/*
 * Lets the user pick from the device's photos in a grid and review them in a full browser.
 * onCreate reads a browse-only flag, configures the grid and starts a background load that fills
 * it. Tapping a photo wraps the grid's whole list in a PhotoListBean, saves it in the background,
 * then opens PhotoMgrBrowserActivity at the tapped position with request code 261. An OK result
 * re-reads the saved list into the grid; leaving by back or home clears the saved list and returns
 * RESULT_OK.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoListBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.PhotoManageGridView;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import task.TaskRunner;
import task.AsyncTaskCallback;
import com.dorlevik.speconsultation.R;

import java.util.List;

import unnamed.PhotoSelectionManager;
import app.util2.ViewFinder;

/**
 * 从系统相册中选择照片
 */
public class SystemPhotoListSelActivity extends BaseActivity {
    private PhotoManageGridView photoGridView;
    /**
     * Read from the intent in onCreate and forwarded both to the grid and to the browser activity.
     */
    private boolean isBrowser = false; // 是否只能浏览模式

    private void saveAndBrowse(final PhotoListBean bean, final int position) {
        // The dialog is dismissed in onFinished rather than onPostExecute, so it closes on that
        // callback independent of the browser launch.
        showLoadingDialog();
        TaskRunner.execute(new AsyncTaskCallback<Boolean>() {
            @Override
            public Boolean doInBackground(Object... params) {
                // The save finishes before onPostExecute opens the browser; onActivityResult later
                // reads the list back with readPhotoList.
                PhotoSelectionManager.savePhotoList(SystemPhotoListSelActivity.this, bean);
                return true;
            }

            @Override
            public void onPostExecute(Boolean result) {
                Intent intent = new Intent(SystemPhotoListSelActivity.this, PhotoMgrBrowserActivity.class);
                // The tapped position is an index into the saved list, since that list is the
                // grid's own data.
                intent.putExtra("extra_data1", position);
                intent.putExtra("extra_data2", isBrowser);
                intent.putExtra("extra_boolean", true);
                // 261 must match the check in onActivityResult, or the grid is not refreshed on
                // return.
                startActivityForResult(intent, 261);
            }

            @Override
            protected void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

    private void loadPhotos() {
        TaskRunner.execute(new AsyncTaskCallback<List<PhotoInfoBean>>() {

            @Override
            public List<PhotoInfoBean> doInBackground(Object... params) {
                return PhotoSelectionManager.loadSystemPhotos(mContext);
            }

            @Override
            public void onPostExecute(List<PhotoInfoBean> result) {
                // The loaded list becomes the grid data that the item-click handler later wraps
                // and saves.
                photoGridView.setDatas(result);
            }
        });
    }

    private void finishWithOk() {
        // Back and home both come through here, so every exit clears the saved list and reports
        // RESULT_OK even if nothing changed.
        PhotoSelectionManager.clearPhotoList(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed returns leave the grid showing its current data.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 261) {
            PhotoListBean bean = PhotoSelectionManager.readPhotoList(this);
            // The grid's data is replaced by the list read back from PhotoSelectionManager, then
            // redrawn.
            photoGridView.setDatas(bean.getmListPhotoDate());
            photoGridView.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithOk();
        // finishWithOk has already called finish before the default back handling runs.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_system_photo_gridview);

        if (getIntent() != null) {
            // A missing extra defaults to false.
            isBrowser = getIntent().getBooleanExtra(EXTRA.KEY_DATA, false);
        }

        photoGridView = (PhotoManageGridView) ViewFinder.findView(this, R.id.base_photo_gridView);
        photoGridView.setBrowser(isBrowser);
        photoGridView.setisSetHeight(false);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The parent name is an empty string; only the photo list and position carry
                // meaning to the browser here.
                PhotoListBean bean = new PhotoListBean();
                bean.setParentName("");
                bean.setmListPhotoDate(photoGridView.getDatas());

                saveAndBrowse(bean, position);
            }
        });

        loadPhotos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithOk();
        }
        return super.onOptionsItemSelected(item);
    }
}
