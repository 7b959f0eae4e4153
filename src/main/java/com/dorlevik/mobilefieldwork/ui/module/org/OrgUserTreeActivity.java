/*
 * Builds a two-page organisation picker, users first and departments second, paged by a ViewPager
 * and switched by a RadioGroup kept in step with it. initViews reads the collected users from the
 * intent, builds both fragments and fills the base adapter with the same list. Searching with a
 * key only reaches the visible page, while an empty key resets every page. Showing or reselecting
 * the user page refreshes it.
 */
package com.dorlevik.mobilefieldwork.ui.module.org;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrgDeptPageFragment;
import unnamed.OrgUserFragment;
import log.AppLogger;
import app.util2.ViewFinder;

/**
 * 组织树Activity页
 */
public class OrgUserTreeActivity extends OrgUserTreeBaseActivity {
    private ViewPager viewPager = null;
    private TabPagerAdapter pagerAdapter = null;
    /**
     * Page fragments in tab order, built in initViews and read by TabPagerAdapter and onSearch.
     */
    private List<Fragment> fragments = null;
    private RadioGroup radioGroup = null;

    @Override
    protected void onSearch(String key) {
        // An empty key goes to both pages so each one goes back to its full list.
        if (TextUtils.isEmpty(key)) {// 关键字清空后，更新所有列表数据
            for (Fragment fragment : fragments) {

                if (fragment instanceof OrgUserFragment) {
                    ((OrgUserFragment) fragment).search(key);
                } else if (fragment instanceof OrgDeptPageFragment) {
                    ((OrgDeptPageFragment) fragment).search(key);
                }
            }
            return;
        }

        // A non-empty key only filters the page on screen.
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof OrgUserFragment) {
            ((OrgUserFragment) fragment).search(key);
        } else if (fragment instanceof OrgDeptPageFragment) {
            ((OrgDeptPageFragment) fragment).search(key);
        }
    }

    @Override
    protected void onTabReselected(View v, int position) {
        //刷新最新数据
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof OrgUserFragment) {
            ((OrgUserFragment) fragment).refresh();
        }
    }

    @Override
    protected Fragment createFragment() {
        // Returns no fragment, because this activity builds its pages in initViews.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.org_tree_activity;
    }

    @Override
    protected void initViews() {
        List<OrgUserBean> collectedList = null;

        if (getIntent() != null) {
            // Unchecked cast; when the extra is absent the list is null and is passed that way to
            // the user fragment and the adapter.
            collectedList = (List<OrgUserBean>) getIntent().getSerializableExtra(EXTRA.b);
        }

        fragments = new ArrayList<Fragment>();

        final Fragment userFragment = OrgUserFragment.newInstance(getContext(), collectedList);
        final Fragment deptFragment = OrgDeptPageFragment.newInstance(getContext());
        fragments.add(userFragment);
        fragments.add(deptFragment);

        radioGroup = (RadioGroup) findViewById(R.id.org_tree_top_radiogroup);
        viewPager = ViewFinder.findView(this, R.id.org_tree_viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // The base class's adapter gets the same collected users that the user page starts with.
        getAdapter().setData(collectedList);
        getAdapter().notifyDataSetChanged();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                AppLogger.log("checkedId = " + checkedId);
                // Each radio button's tag must hold its page index as a number, e.g. "1" for
                // departments, or parseInt throws.
                String position = String.valueOf(((RadioButton) findViewById(group.getCheckedRadioButtonId())).getTag());
                viewPager.setCurrentItem(Integer.parseInt(position));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshing here means each switch back to the user page reloads its data.
                Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof OrgUserFragment) {
                    ((OrgUserFragment) fragment).refresh();
                }
                // Radio children must match page order, so page 1 checks the second button;
                // checking it also runs onCheckedChanged with the same page.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                radioButton.setChecked(true);
            }
        });

        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page order follows the fragments list: 0 users, 1 departments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
