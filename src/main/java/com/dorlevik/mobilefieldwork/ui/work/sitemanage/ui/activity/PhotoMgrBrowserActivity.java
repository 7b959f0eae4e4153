/*
 * Pages through the photo list stored by PhotoSelectionManager and lets the user mark photos.
 * onCreate reads the list, wires the checkbox, fills the pager and opens at the requested page.
 * showPage keeps the checkbox and title in step with each page. finishWithResult writes the list
 * back, so marks made here outlive the screen.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoListBean;
import com.dorlevik.rssdk.app.adapter.CommonPagerAdapter;
import com.dorlevik.rssdk.app.adapter.PagerItemProvider;
import com.dorlevik.speconsultation.R;

import unnamed.BitmapLoader;
import unnamed.PhotoSelectionManager;

/**
 * 照片浏览：翻看PhotoSelectionManager保存的列表，从"extra_data1"位置开始；非浏览模式("extra_data2"为false)
 * 可勾选当前照片，返回时保存列表并回传RESULT_OK
 */
public class PhotoMgrBrowserActivity extends BaseActivity {
    private PhotoListBean photoList;
    private ViewPager viewPager;
    private CheckBox selectBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_mgr_browser_activity);
        // Read first, because the click listener, the adapter and showPage all index into this
        // list.
        photoList = PhotoSelectionManager.readPhotoList(this);

        selectBox = (CheckBox) findViewById(R.id.photo_mgr_browser_select_cb);
        selectBox.setVisibility(getIntent().getBooleanExtra("extra_data2", false) ? View.GONE : View.VISIBLE);
        selectBox.setOnClickListener(v -> {
            // Runs only on a user click, after the box has toggled, so isChecked() is the new
            // state. The flag lands on the object inside photoList, which finishWithResult saves.
            // viewPager is assigned below, but always before any click can happen.
            PhotoInfoBean photo = photoList.getmListPhotoDate().get(viewPager.getCurrentItem());
            photo.setIsSelect(selectBox.isChecked());
            if (photo.getIsSelect()) PhotoSelectionManager.add(photo);
            else PhotoSelectionManager.remove(photo);
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        CommonPagerAdapter<PhotoInfoBean> adapter = new CommonPagerAdapter<>(getLayoutInflater(), new PagerItemProvider<PhotoInfoBean>() {
            @Override
            public Object createView(LayoutInflater inflater, int position, PhotoInfoBean photo) {
                return BitmapLoader.load(photo.getPath());
            }

            @Override
            public void bindView(Object view, int position, PhotoInfoBean photo) {
            }
        });
        adapter.setItems(photoList.getmListPhotoDate());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // setCurrentItem does not report a page that is already current, such as 0 on a new pager,
        // so showPage is also called directly.
        int position = getIntent().getIntExtra("extra_data1", 0);
        viewPager.setCurrentItem(position);
        showPage(position);
    }

    private void showPage(int position) {
        // Guards against a start position past the end, e.g. 5 in a list of 5 photos, or any
        // position in an empty list.
        if (position >= photoList.getmListPhotoDate().size()) return;
        // setChecked from code does not fire the click listener, so turning pages never changes a
        // selection.
        selectBox.setChecked(photoList.getmListPhotoDate().get(position).getIsSelect());
        // Position 0 of 5 photos shows "1/5".
        setTitle((position + 1) + "/" + photoList.getmListPhotoDate().size());
    }

    @Override
    protected void finishWithResult() {
        PhotoSelectionManager.savePhotoList(this, photoList);
        setResult(RESULT_OK);
        super.finishWithResult();
    }
}
