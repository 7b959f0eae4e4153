/*
 * Shows three notice lists as swipeable tabs. A ViewPager holds fragments from FragmentFactory,
 * and a TabPageIndicator is attached to it, with tab titles taken from the work_notice_list_tab
 * string array. The fragment list is built before the adapter is set, and the adapter serves pages
 * straight from that list.
 */
package com.dorlevik.mobilefieldwork.ui.work.notice.view.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.rssdk.view.viewpagerindicator.TabPageIndicator;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentFactory;

/**
 * @Description: 通知公告列表界面
 * @ClassName: NoticeListActivity
 *
 */
public class NoticeListActivity extends BaseActivity {

    private ViewPager viewPager = null;
    private List<Fragment> fragments = null;
    private TabPagerAdapter pagerAdapter = null;

    private TabPageIndicator tabIndicator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_list_main_activity);

        initViews();
    }

    // 初始化view
    private void initViews() {
        fragments = new ArrayList<>();
        // Fragment order sets tab order, and page i is paired with title i, so the string array
        // needs at least as many entries as this list.
        fragments.add(FragmentFactory.createFragment(1));
        fragments.add(FragmentFactory.createFragment(138));
        fragments.add(FragmentFactory.createFragment(3));

        // 值初始化
        viewPager = (ViewPager) findViewById(R.id.base_list_viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (TabPageIndicator) findViewById(R.id.base_list_indicator);
        tabIndicator.setViewPager(viewPager);
    }

    /**
     * Returns the fragments the activity already holds rather than creating new ones; titles are
     * loaded once from resources when the adapter is built.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = null;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            tabTitles = getResources().getStringArray(R.array.work_notice_list_tab);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero pages while fragments is null.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There is no bounds check, so position must be below the length of the title array.
            return tabTitles[position];
        }

    }
}
