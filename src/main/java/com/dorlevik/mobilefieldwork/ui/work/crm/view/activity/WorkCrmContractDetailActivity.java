package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v4.app.t;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContractBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.view.viewpagerindicator.TabPageIndicator;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContractFragmentFactory;

public class WorkCrmContractDetailActivity extends BaseActivity {
    private ViewPager viewPager = null;
    private List<Fragment> fragments = null;
    private TabPageIndicator tabIndicator = null;
    private t pagerAdapter = null;

    private CrmCusContractBean contractBean = null;

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.base_list_viewpager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.base_list_indicator);

        fragments = new ArrayList<Fragment>();
        fragments.add(ContractFragmentFactory.newInstance(contractBean));

        pagerAdapter = new ContractPagerAdapter(s_());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.work_crm_tab_activity);

        // 获取传递值
        if (getIntent() != null) {
            contractBean = (CrmCusContractBean) getIntent().getSerializableExtra(EXTRA.DATA);
        }

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        F_().inflate(R.menu.actionbar_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            startActivity(new Intent(this, CrmCustomerEditActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    class ContractPagerAdapter extends t {
        private String[] titles = null;

        public ContractPagerAdapter(q fm) {
            super(fm);
            titles = getResources().getStringArray(R.array.work_crm_contract_tab);
        }

        @Override
        public Fragment a(int i) {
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
