/*
 * Shows two photo fragments as swipeable tabs and returns the photos picked in them to the caller.
 * onCreate reads a read-only flag from the launching intent before initViews builds the fragments,
 * so the flag reaches both tabs and decides whether the finish button is shown. Selection is held
 * outside the activity and reached through static PhotoSelectionManager calls: updateButtonText
 * shows its count, and the finish button sends it back with RESULT_OK. Back and the toolbar home
 * button clear the selection and return no data.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoInfoBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.view.viewpagerindicator.TabPageIndicator;
import com.dorlevik.speconsultation.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoBrowseFragmentFactory;
import unnamed.PhotoFragmentFactory;
import unnamed.PhotoListListener;
import unnamed.PhotoSelectionManager;
import app.util2.ViewFinder;

/**
 * 相册管理主页面
 */
public class PhotoMgrListActivity extends BaseActivity implements PhotoListListener.ButtonUpdateListener {
    private ViewPager viewPager = null;
    private List<Fragment> fragments = null;
    private TabPagerAdapter adapter = null;
    private TabPageIndicator tabIndicator = null;
    /**
     * Set once in onCreate from the intent; must be final before initViews because the fragments
     * receive it at creation.
     */
    public boolean isReadOnly = false;
    private Button numButton;

    private void initViews() {
        fragments = new ArrayList<>();
        // List order fixes tab order: position 0 is this fragment and position 1 the browse
        // fragment, matching the title array by index.
        fragments.add(PhotoFragmentFactory.newInstance(1, isReadOnly));
        fragments.add(PhotoBrowseFragmentFactory.newInstance(2, isReadOnly));

        viewPager = (ViewPager) findViewById(R.id.base_list_viewpager);
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        // fragments is already filled here, so the adapter's first getCount sees two pages.
        viewPager.setAdapter(adapter);

        tabIndicator = (TabPageIndicator) findViewById(R.id.base_list_indicator);
        tabIndicator.setViewPager(viewPager);

        numButton = (Button) ViewFinder.findView(this, R.id.photo_mgr_main_num_btn);

        // In read-only mode the button is hidden but still gets its listener below.
        if (isReadOnly) {
            numButton.setVisibility(View.GONE);
        }

        numButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PhotoInfoBean> totalData = PhotoSelectionManager.getSelectedPhotos();
                // The selection is fetched before it is cleared and is returned under
                // EXTRA.KEY_DATA; the Serializable cast throws at runtime if the returned list
                // type does not implement it.
                PhotoSelectionManager.clearSelectedPhotos();

                Intent intent = new Intent();
                intent.putExtra(EXTRA.KEY_DATA, (Serializable) totalData);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void updateButtonText() {
        List<PhotoInfoBean> totalData = PhotoSelectionManager.getSelectedPhotos();

        // Label is the finish string followed by the count in parentheses, e.g. three selected
        // photos give the finish text plus "(3)".
        numButton.setText(getResources().getString(R.string.site_manage_finish) + "(" + totalData.size() + ")");
    }

    @Override
    public void onBackPressed() {
        PhotoSelectionManager.clearSelectedPhotos();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_photo_mgr_main_activity);

        if (getIntent() != null) {
            // The read-only flag shares the EXTRA.KEY_DATA key with the result data, but here it
            // is read as a boolean defaulting to false.
            this.isReadOnly = getIntent().getBooleanExtra(EXTRA.KEY_DATA, false);
        }

        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home only clears the selection; super still performs the normal navigation, so no
            // result data is set on this path.
            PhotoSelectionManager.clearSelectedPhotos();
        }
        return super.onOptionsItemSelected(item);
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = null;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // Titles come from a string array that must have at least as many entries as
            // fragments, or getPageTitle throws on index.
            tabTitles = getResources().getStringArray(R.array.patrol_photo_mgr_list_tab);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Guards a call made before fragments is built; after initViews the count is always
            // two.
            if (fragments == null)
                return 0;
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
