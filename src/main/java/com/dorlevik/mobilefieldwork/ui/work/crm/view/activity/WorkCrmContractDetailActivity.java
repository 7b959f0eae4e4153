/*
 * Shows one customer contract in a tabbed pager. onCreate reads the contract bean from the
 * launching intent. initViews then wraps that bean in a single detail fragment and binds a pager
 * adapter and a tab indicator to it. The inner adapter serves pages from the activity's fragment
 * list and titles from a string array, so the list must be filled before the adapter is attached.
 * The action bar gets an add item that opens the customer edit screen.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContractBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.view.viewpagerindicator.TabPageIndicator;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmContractDetailFragment;

public class WorkCrmContractDetailActivity extends BaseActivity {
    private ViewPager viewPager = null;
    /**
     * Shared with ContractPagerAdapter, which reads it for both the page count and the pages;
     * while it is null the adapter reports zero pages.
     */
    private List<Fragment> fragments = null;
    private TabPageIndicator tabIndicator = null;
    private FragmentPagerAdapter pagerAdapter = null;

    private CrmCusContractBean contractBean = null;

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.base_list_viewpager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.base_list_indicator);

        fragments = new ArrayList<Fragment>();
        // Only one page is added, so the adapter reports a count of one and uses only the first
        // entry of the tab title array.
        fragments.add(WorkCrmContractDetailFragment.newInstance(contractBean));

        pagerAdapter = new ContractPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.work_crm_tab_activity);

        // 获取传递值
        if (getIntent() != null) {
            // This must run before initViews, because the fragment is created from this bean; if
            // the extra is absent the fragment receives null.
            contractBean = (CrmCusContractBean) getIntent().getSerializableExtra(EXTRA.DATA);
        }

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            // The edit screen is started with no extras, so it gets nothing from this contract.
            startActivity(new Intent(this, WorkCrmCusEditActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    class ContractPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = null;

        public ContractPagerAdapter(FragmentManager fm) {
            super(fm);
            titles = getResources().getStringArray(R.array.work_crm_contract_tab);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
