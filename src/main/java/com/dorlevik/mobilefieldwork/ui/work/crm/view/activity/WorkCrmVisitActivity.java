/*
 * Shows visit records in two swipeable tabs, each a WorkCrmMyVisitListFragment built with "0" or
 * "1" plus the customer id and visit type read from the intent. The title bar's add icon opens the
 * visit editor. TabPagerAdapter serves the fragments list in order, with titles from a string
 * array. Results of activities started from this page are forwarded to the fragment on the visible
 * page.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.filedownload.IntentNavigator;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmMyVisitListFragment;
import com.dorlevik.rssdk.view.viewpagerindicator.TabPageIndicator;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import app.util2.IntentExtras;

/**
 * 拜访记录页
 */
public class WorkCrmVisitActivity extends RTTitleBarBaseActivity {
    public ViewPager viewPager = null;
    public List<Fragment> fragments = null;
    public TabPageIndicator tabIndicator = null;
    public FragmentPagerAdapter pagerAdapter = null;

    public String customerId = "";
    public String visitType = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.work_crm_tab_activity);

        if (getIntent() != null) {
            // getStringExtra returns null for an absent key, so both fields can become null here;
            // visitType gets its default just below, while customerId is passed on as it is.
            customerId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            visitType = getIntent().getStringExtra("extra_data1");
        }
        //添加默认值
        if (TextUtils.isEmpty(visitType)) {
            visitType = "1";
        }
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
        setTitlebarRightOnClickListener(view -> {
            IntentNavigator.openCrmVisitEdit(WorkCrmVisitActivity.this, null);
        });
        initView();
    }

    public final void initView() {
        viewPager = findViewById(R.id.base_list_viewpager);
        tabIndicator = findViewById(R.id.base_list_indicator);
        // List order fixes tab order: page 0 shows the "0" list and page 1 the "1" list. The
        // adapter and onActivityResult both index this list by page position.
        fragments = new ArrayList<>();
        fragments.add(WorkCrmMyVisitListFragment.newInstance("0", customerId, visitType));
        fragments.add(WorkCrmMyVisitListFragment.newInstance("1", customerId, visitType));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the visible page receives the result, looked up by the pager's
        // current position in the same list the adapter serves.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        public String[] tabTitles = null;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // tabTitles needs at least one entry per fragment, two here, or getPageTitle throws
            // ArrayIndexOutOfBoundsException.
            tabTitles = getResources().getStringArray(R.array.work_crm_visit_tab);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
