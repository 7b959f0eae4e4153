/*
 * Hosts four approval list pages, one ApprovalListFragment for each index from 0 to 3, in a view
 * pager with a tab indicator, and offers an add action. The add menu item opens
 * ApprovalAddActivity under request 0x1001. When that returns RESULT_OK, this activity broadcasts
 * ACTION_APPROVAL_CHANGED instead of refreshing the pages itself.
 */
package com.dorlevik.mobilefieldwork.ui.home.approval.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v4.app.t;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.utils.AppConstants;
import com.dorlevik.rssdk.view.viewpagerindicator.TabPageIndicator;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApprovalListFragment;

/**
 * 审批列表界面
 */
public class ApprovalListActivity extends BaseActivity {
    private ViewPager viewPager = null;
    private List<Fragment> fragments = null;
    private TabPagerAdapter pagerAdapter = null;
    private TabPageIndicator tabIndicator = null;

    /**
     * 初始化界面
     */
    private void initViews() {
        // The order of this list is the tab order. TabPagerAdapter reads this list directly, so it
        // must be filled before the adapter is set.
        fragments = new ArrayList<>();
        fragments.add(ApprovalListFragment.newInstance(0));
        fragments.add(ApprovalListFragment.newInstance(1));
        fragments.add(ApprovalListFragment.newInstance(2));
        fragments.add(ApprovalListFragment.newInstance(3));

        viewPager = (ViewPager) findViewById(R.id.base_list_viewpager);
        pagerAdapter = new TabPagerAdapter(s_());
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (TabPageIndicator) findViewById(R.id.base_list_indicator);
        // The indicator is attached only after the pager has its adapter, so it can build the tabs
        // from it.
        tabIndicator.setViewPager(viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, passes through without a
        // broadcast.
        if (requestCode == 0x1001) {
            if (resultCode == Activity.RESULT_OK) {

                Intent intent = new Intent();
                intent.setAction(AppConstants.ACTION_APPROVAL_CHANGED);
                sendBroadcast(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_list_main_activity);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        F_().inflate(R.menu.actionbar_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_id_add:
                Intent intent = new Intent(this, ApprovalAddActivity.class);
                startActivityForResult(intent, 0x1001);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tab适配器
     */
    class TabPagerAdapter extends t {
        /**
         * Loaded once in the constructor. getPageTitle indexes it by position, so the array needs
         * at least as many entries as there are fragments.
         */
        private String[] pageTitles = null;

        public TabPagerAdapter(q fm) {
            super(fm);
            pageTitles = getResources().getStringArray(R.array.work_approval_list_tab);
        }

        @Override
        public Fragment a(int position) {
            // Returns the prebuilt fragment at this position from the shared list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports 0 while the fragment list is unset.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
