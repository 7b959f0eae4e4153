/*
 * Hosts a photo list fragment and, unless opened read-only, lets the user pick photos and return
 * them to the caller. The fragment reports selection changes through
 * onFastRecordPhotoSelectedChanged, which keeps selectedPhotos in step and shows the count on the
 * title bar's confirm button. The confirm button returns that list as an OK result. Photos added
 * from the gallery through ImagePicker come back in onActivityResult and are passed on to the
 * fragment.
 */
package com.dorlevik.mobilefieldwork.ui.work.xunjian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.fragment.PatrolFastRecordPhotoListFragment;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.IntentExtras;
import app.util2.ImagePicker;

public class PatrolPhotoMgrListActivity extends RTBaseActivity implements PatrolFastRecordPhotoListFragment.FastRecordPhotoSelectedListener {

    public TextView rightText = null;
    public PatrolFastRecordPhotoListFragment photoListFragment = null;
    /**
     * Created in onCreate before any result can arrive; onActivityResult relies on it to turn
     * picker results into RsImage entries.
     */
    public ImagePicker photoSelector = null;

    //是否为只读模式；默认false，可操作模式
    public boolean readOnly = false;

    //已选中的照片
    public List<PhotoInfoBean> selectedPhotos = null;

    /**
     * selectedPhotos is always the ArrayList made in onCreate, so the cast to Serializable holds
     * when it is put in the result intent.
     */
    private void confirmSelection(View v) {
        Intent intent = new Intent();
        intent.putExtra(IntentExtras.EXTRA_DATA, (Serializable) selectedPhotos);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //-----------------------------------------
    // 实现方法
    //-----------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //取消或删除了照片也会回调
        photoListFragment.onActivityResult(requestCode, resultCode, data);

        //新添加了图片
        if (17 == requestCode || 18 == requestCode) {
            List<RsImage> images = photoSelector.resolveResults(requestCode, resultCode, data);
            photoListFragment.addSelectedImages(images);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_photo_mgr_list_activity);
        if (getIntent() != null) {
            // The camera screen passes true for this extra, which hides the confirm action and
            // stops selection tracking.
            readOnly = getIntent().getBooleanExtra("extra_boolean", false);
        }

        RsBaseTitlebarView titlebarView = (RsBaseTitlebarView) findViewById(R.id.rs_base_titlebar_view);
        titlebarView.setTitlebarLeftOnClickListener(v -> onBackPressed());
        titlebarView.setTitlebarTitleText(getTitle());

        rightText = (TextView) titlebarView.findViewById(R.id.rs_base_titlebar_right_tv);
        if (!readOnly) {
            rightText.setGravity(Gravity.CENTER);
            rightText.setBackgroundResource(R.drawable.selector_default_btn_bg);
            rightText.setText(R.string.rs_base_confirm);
            rightText.setTextColor(getColor(R.color.rs_white));
            rightText.setPadding(40, 10, 40, 10);
            rightText.setOnClickListener(v -> confirmSelection(v));
        }

        ViewGroup sysPicRL = (ViewGroup) findViewById(R.id.photo_mgr_list_sys_pic_rl);
        sysPicRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSelector.openGallery();
            }
        });

        selectedPhotos = new ArrayList<>();

        photoSelector = new ImagePicker(this);
        photoSelector.setCompress(false);

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up and reused rather than added a second time.
        if (savedInstanceState != null) {
            photoListFragment = (PatrolFastRecordPhotoListFragment) getSupportFragmentManager().findFragmentById(R.id.photo_mgr_list_content_layout);
        }
        if (photoListFragment != null) {
            return;
        }
        photoListFragment = new PatrolFastRecordPhotoListFragment();
        Bundle arguments = null;
        // The caller's whole extras bundle becomes the fragment's arguments; only when there are
        // none is a bundle built that carries just the read-only flag.
        if (getIntent() != null && getIntent().getExtras() != null) {
            arguments = getIntent().getExtras();
        }
        if (arguments == null) {
            arguments = new Bundle();
            arguments.putBoolean("extra_boolean", readOnly);
        }
        photoListFragment.setArguments(arguments);
        // commitAllowingStateLoss lets the add go through even if the state has already been
        // saved, at the cost of losing it on a later restore.
        getSupportFragmentManager().beginTransaction().add(R.id.photo_mgr_list_content_layout, photoListFragment).commitAllowingStateLoss();
    }

    @Override
    public void onFastRecordPhotoSelectedChanged(List<PhotoInfoBean> selectedRecord) {
        if (readOnly) {
            return;// 只读模式不需要监听
        }

        if (selectedRecord == null || selectedRecord.size() == 0) {
            return;
        }
        // Records are merged rather than replaced, so photos reported in earlier callbacks stay
        // selected. contains and remove use PhotoInfoBean's equals to match records.
        for (PhotoInfoBean record : selectedRecord) {
            if (record.getIsSelect()) {
                if (!selectedPhotos.contains(record)) {
                    selectedPhotos.add(record);
                }
            } else {
                selectedPhotos.remove(record);
            }
        }

        // For example, after two records are marked selected the button reads 完成(2); an empty
        // report returns early and leaves the text unchanged.
        rightText.setText("完成(" + selectedPhotos.size() + ")");
    }
}
