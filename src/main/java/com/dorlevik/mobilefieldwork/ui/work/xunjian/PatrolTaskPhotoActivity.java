/*
 * Lets the user review and add photos for one task detail item, then hands the grid's photo paths
 * back to the caller as a string list. The intent supplies the item, whose content name becomes
 * the title, and the starting photos under "extra_data1". Adding a photo opens the photo manager
 * list with request 545. Its picked photos are appended as paths, while a 2048 result replaces the
 * grid's whole set. Every result is passed to the grid first.
 */
package com.dorlevik.mobilefieldwork.ui.work.xunjian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.view.PhotoGridView;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PatrolTaskDetailItemListBean;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

/** ---办理照片， ;--- */
public class PatrolTaskPhotoActivity extends RTTitleBarBaseActivity {
    public TextView titleText;
    public PhotoGridView photoGrid;
    public PatrolTaskDetailItemListBean detailItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.work_patrol_photo_task_activity);

        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        setTitlebarRightOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // When the grid has no data the result is still OK but carries no extra.
                        // The cast needs getDatas to return an ArrayList of strings.
                        if (photoGrid.getDatas() != null)
                            intent.putExtra(
                                    IntentExtras.EXTRA_DATA, (ArrayList<String>) photoGrid.getDatas());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

        titleText = (TextView) ViewFinder.findInActivity(this, R.id.photo_mgr_item_title_txt);
        photoGrid = (PhotoGridView) ViewFinder.findInActivity(this, R.id.photo_mgr_item_gridView);

        if (getIntent() != null) {
            detailItem =
                    (PatrolTaskDetailItemListBean) getIntent().getExtras().get(IntentExtras.EXTRA_DATA);
            // The starting photos use a separate key from the item, which is read under
            // EXTRA_DATA.
            List photoBeanList = (List) getIntent().getSerializableExtra("extra_data1");
            titleText.setText(detailItem.getContentName());
            photoGrid.setPhotos(photoBeanList);
        }

        photoGrid.setOnAddPicClickListener(
                new PhotoGridView.OnAddPicClickListener() {
                    @Override
                    public void onAddPicClick() {
                        Intent intent = new Intent(PatrolTaskPhotoActivity.this, PatrolPhotoMgrListActivity.class);
                        startActivityForResult(intent, 545);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid gets every result, cancelled ones included, before this method filters by
        // result code.
        photoGrid.onPickResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) return;

        if (requestCode == 545) {// 从照片管理列表选取的照片;
            if (data == null) return;
            List<PhotoInfoBean> beanList =
                    (List<PhotoInfoBean>) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            // An empty or missing selection leaves the grid unchanged.
            if (beanList == null || beanList.size() == 0) return;
            List<String> paths = new ArrayList<>();
            for (PhotoInfoBean bean : beanList) {
                paths.add(bean.getPath());
            }
            // Appends to the photos already shown; by contrast, the 2048 branch below replaces
            // them all.
            photoGrid.addPaths(paths);
        } else if (requestCode == 2048) { // 选择图片,退回;
            if (data == null) return;
            ArrayList<String> paths =
                    (ArrayList<String>) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            photoGrid.setPhotos(paths);
        }
    }
}
