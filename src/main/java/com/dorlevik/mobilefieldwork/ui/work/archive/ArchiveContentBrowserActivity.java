/*
 * Shows the image paths passed in the launching intent as swipeable pages and lets the user delete
 * the content item they belong to. onCreate reads the path list plus the "extra_data1" and
 * "extra_data2" extras into contentId and contentTitle, then creates the presenter with this
 * activity as its view, and only then builds the pager. Tapping the delete label shows a loading
 * dialog and calls presenter.request(). The presenter answers through onDeleteError or
 * onDeleteSuccess, and the two getters give the view interface the id and title read from the
 * intent.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive;

import android.app.Activity;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.app.adapter.CommonPagerAdapter;
import com.dorlevik.rssdk.app.adapter.PagerItemProvider;
import com.dorlevik.speconsultation.R;

import java.util.List;

import unnamed.ArchiveContentDeletePresenter;
import unnamed.ArchiveContentDeleteView;
import unnamed.BitmapLoader;

public class ArchiveContentBrowserActivity extends BaseActivity implements ArchiveContentDeleteView, View.OnClickListener {

    private ViewPager viewPager;
    private BasePresenter presenter;

    private CommonPagerAdapter<String> pagerAdapter = null;
    private TextView deleteText = null;

    // 列表数据
    private List<String> imagePaths = null;
    // 当前位置
    private int currentIndex = 0;

    private String contentId;
    private String contentTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_archive_content_brow_activity);
        if (getIntent() != null) {
            imagePaths = getIntent().getStringArrayListExtra(EXTRA.LIST_DATA);
            contentId = (String) getIntent().getExtras().get("extra_data1");
            contentTitle = (String) getIntent().getExtras().get("extra_data2");
        }

        // The activity is passed twice, once as the context and once as the
        // ArchiveContentDeleteView that receives the result callbacks.
        presenter = new ArchiveContentDeletePresenter(this, this);
        initViews();

        // This has to follow initViews(), because deleteText is only assigned there and would
        // still be null before it.
        deleteText.setOnClickListener(this);
    }

    private void initViews() {
        deleteText = (TextView) findViewById(R.id.archive_content_delete_txt);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // ContentPagerFactory builds each page from its path, and the anonymous subclass changes
        // only how page positions are reported.
        pagerAdapter = new CommonPagerAdapter<String>(getLayoutInflater(), new ContentPagerFactory()) {
            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes ViewPager treat every existing page as stale whenever the
                // data set changes, so pages are destroyed and rebuilt instead of being kept.
                return PagerAdapter.POSITION_NONE;
            }
        };
        pagerAdapter.setItems(imagePaths);

        viewPager.setAdapter(pagerAdapter);
        // currentIndex is never changed from 0, so the pager always opens on the first image.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getContentTitle() {
        return contentTitle;
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.archive_content_delete_txt) { // 删除内容
            deleteContent();
        }
    }

    private void deleteContent() {
        // The dialog is dismissed only on the error path; on success the activity finishes with
        // the dialog still up.
        showLoadingDialog();
        presenter.request();
    }

    private void finishWithOk() {
        // RESULT_OK lets the activity that started this screen know through its result callback
        // that the content was deleted.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteError(String message) {
        dissLoadingDialog();
        showToast(message);
    }

    @Override
    public void onDeleteSuccess() {
        finishWithOk();
    }

    class ContentPagerFactory implements PagerItemProvider<String> {

        @Override
        public Object createView(LayoutInflater inflater, int position, String url) {
            // Whatever BitmapLoader.load returns for the path becomes the page object, and
            // bindView adds nothing after creation.
            return BitmapLoader.load(url);
        }

        @Override
        public void bindView(Object objView, int position, String url) {
        }

    }

}
