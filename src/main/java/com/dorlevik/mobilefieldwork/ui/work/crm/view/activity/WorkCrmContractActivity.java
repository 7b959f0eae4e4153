/*
 * Hosts two pages of contract lists under a tab indicator; both pages are
 * WorkCrmMyContractListFragment, with page type "0" or "1" plus the id and name taken from the
 * intent. initView finds the pager, builds or restores both fragments, then attaches the adapter
 * and indicator, and the adapter reads the activity's fragments list. Results that reach the
 * activity are forwarded to the page currently shown.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.filedownload.IntentNavigator;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmMyContractListFragment;
import com.dorlevik.rssdk.view.viewpagerindicator.TabPageIndicator;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import app.util2.IntentExtras;

/**
 * <p>
 * 我的合同Activity
 * </p>
 */

public class WorkCrmContractActivity extends RTTitleBarBaseActivity {
    public ViewPager viewPager = null;// 内容viewPager
    public List<Fragment> fragments = null;
    public TabPageIndicator tabIndicator = null;// 标题tab
    public FragmentPagerAdapter pagerAdapter = null;
    public String extraId;
    public String extraName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_crm_tab_activity);

        if (getIntent() != null) {
            extraId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            extraName = getIntent().getStringExtra("extra_data1");
        }
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
        // The add button opens contract editing with two empty strings.
        setTitlebarRightOnClickListener(view -> IntentNavigator.openCrmContractEdit(this, "", ""));
        initView();
    }

    /**
     * <p>初始化控件</p>
     */
    public final void initView() {
        viewPager = (ViewPager) findViewById(R.id.base_list_viewpager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.base_list_indicator);
        fragments = new ArrayList<>();
        // viewPager must already be assigned here because restoredOr reads its id.
        fragments.add(restoredOr(0, WorkCrmMyContractListFragment.newInstance("0", extraId, extraName)));
        fragments.add(restoredOr(1, WorkCrmMyContractListFragment.newInstance("1", extraId, extraName)));
        pagerAdapter = new ContractPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    /**
     * FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position, so
     * after the activity is recreated the fragment the manager already holds is reused and the
     * fresh instance is discarded.
     */
    private Fragment restoredOr(int position, Fragment fresh) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":" + position);
        return restored != null ? restored : fresh;
    }

    /**
     * 自定义FragmentPagerAdapter
     *
     */
    public class ContractPagerAdapter extends FragmentPagerAdapter {
        public String[] tabTitles = null;

        public ContractPagerAdapter(FragmentManager fm) {
            super(fm);
            // Titles are indexed by page position, so the array needs at least as many entries as
            // there are fragments.
            tabTitles = getResources().getStringArray(R.array.work_crm_contract_tab);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the visible page receives the result; the other page never sees it.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        // The result is set to RESULT_OK whatever the incoming resultCode was, so the caller sees
        // success once any result has passed through here.
        setResult(RESULT_OK);
    }
}
