/*
 * Lists CRM customers in a two-page pager, with one page for the user's own customers and one for
 * customers near a coordinate, plus three tab headers above it. onCreate reads an optional
 * longitude and latitude from the intent. initView builds the fragment list that the adapter
 * serves. initListener wires pager swipes and tab clicks to the highlight methods and to each
 * fragment's reset-and-reload calls. The fragments list is the shared state: the adapter, the page
 * listener, the click handlers and onActivityResult all reach fragments through it by position.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.bottomsheet.BottomSelectItemBean;
import app.util.FragmentIntents;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView;
import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgSubUserListActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmMyCusListFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmNearbyCusListFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmRelateSearchAllFragment;
import com.dorlevik.speconsultation.R;

import dialog.OnDialogItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class WorkCrmCusInfoListActivity extends RTBaseActivity {
    /**
     * Each tab header pairs a label, an underline and a clickable layout; only the first two map
     * to pager pages, and the third opens a filter dialog.
     */
    private TextView tabMyCusText;
    private TextView tabNearbyCusText;
    private TextView tabSelectCusText;
    private View tabMyCusLine;
    private View tabNearbyCusLine;
    private View tabSelectCusLine;
    private RelativeLayout tabMyCusLayout;
    private RelativeLayout tabNearbyCusLayout;
    private RelativeLayout tabSelectCusLayout;

    private ViewPager viewPager         = null;
    /**
     * Position 0 holds the my-customers fragment and position 1 the nearby fragment; the click
     * handlers cast by these positions, so the order must not change.
     */
    private List<Fragment> fragments    = null;
    private FragmentPagerAdapter pagerAdapter = null;

    /**
     * -1 marks a missing coordinate; the nearby page is preselected only when both values differ
     * from -1, so a real coordinate of exactly -1 counts as missing.
     */
    private double longitude = -1;
    private double latitude = -1;

    /**
     * Parallel arrays read from resources: selectNames[i] is the label shown in the filter dialog,
     * and selectValues[i] is the value used when that label is picked.
     */
    private String[] selectNames = null;
    private String[] selectValues = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_crm_cus_info_list_activity);

        if (null != getIntent()) {
            // Longitude arrives under IntentExtras.EXTRA_DATA and latitude under "extra_data1";
            // callers must use the same pairing, or the two are swapped.
            longitude   = getIntent().getDoubleExtra(IntentExtras.EXTRA_DATA, -1);
            latitude    = getIntent().getDoubleExtra("extra_data1", -1);
        }

        RsBaseTitlebarView titleBarView = findViewById(R.id.rs_base_titlebar_view);
        titleBarView.setTitlebarLeftOnClickListener(view -> onBackPressed());

        // 应用大标题
        if (!TextUtils.isEmpty(getTitle())) {
            titleBarView.setTitlebarTitleText(getTitle());
        }

        // 设置右侧添加按钮
        titleBarView.setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
        titleBarView.setTitlebarRightOnClickListener(view -> onAddClick(view));

        // 设置搜索按钮
        titleBarView.setTitlebarRight2IconBackgroundResource(R.drawable.actionbar_icon_sesarch);
        titleBarView.setTitlebarRight2OnClickListener(view -> onSearchClick(view));

        // initView must run before initListener, because the listeners are attached to the views
        // and the pager that it looks up.
        initView();
        initListener();

        // With both coordinates present, the screen opens on the nearby page, and the explicit
        // selectNearbyTab keeps the headers in step with that page.
        if (-1 != longitude && -1 != latitude) {
            viewPager.setCurrentItem(1);
            selectNearbyTab();
        }
    }

    private void initView() {
        tabMyCusText = (TextView) ViewFinder.findView(this, R.id.work_crm_tab_my_cus_txt);
        tabNearbyCusText = (TextView) ViewFinder.findView(this, R.id.work_crm_tab_nearby_cus_txt);
        tabSelectCusText = (TextView) ViewFinder.findView(this, R.id.work_crm_tab_select_cus_txt);

        tabMyCusLine = ViewFinder.findView(this, R.id.work_crm_tab_my_cus_line);
        tabNearbyCusLine = ViewFinder.findView(this, R.id.work_crm_tab_nearby_cus_line);
        tabSelectCusLine = ViewFinder.findView(this, R.id.work_crm_tab_select_cus_line);

        tabMyCusLayout = (RelativeLayout) ViewFinder.findView(this, R.id.work_crm_tab_my_cus_rl);
        tabNearbyCusLayout = (RelativeLayout) ViewFinder.findView(this, R.id.work_crm_tab_nearby_cus_rl);
        tabSelectCusLayout = (RelativeLayout) ViewFinder.findView(this, R.id.work_crm_tab_select_cus_rl);

        viewPager   = (ViewPager) ViewFinder.findView(this, R.id.base_list_viewpager);
        fragments   = new ArrayList<>();

        fragments.add(WorkCrmMyCusListFragment.newInstance(4));
        // The nearby fragment receives the intent's coordinates, which may still be -1 when none
        // were passed.
        fragments.add(WorkCrmNearbyCusListFragment.newInstance(longitude, latitude));
        // After recreation the pager reuses the fragments restored by the fragment manager, so the
        // list holds those instances instead of the new ones.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof WorkCrmMyCusListFragment) {
                fragments.set(0, restored);
            } else if (restored instanceof WorkCrmNearbyCusListFragment) {
                fragments.set(1, restored);
            }
        }

        // The adapter is created only after the restored instances are swapped in, so the pager
        // and the list refer to the same fragment objects.
        pagerAdapter = new CusInfoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        selectNames = getResources().getStringArray(R.array.work_crm_customer_select_name);
        selectValues = getResources().getStringArray(R.array.work_crm_customer_select_values);
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The header to highlight is chosen by the fragment's type, not by its position,
                // so a page of any other type leaves the headers unchanged.
                Fragment fragment = fragments.get(position);
                if (fragment instanceof WorkCrmMyCusListFragment) {
                    selectMyCusTab();
                } else if (fragment instanceof WorkCrmNearbyCusListFragment) {
                    selectNearbyTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabMyCusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMyCusTab();
                viewPager.setCurrentItem(0);

                // Right after setCurrentItem(0) the current index is 0, so the cast to the
                // my-customers fragment holds as long as the list order is kept.
                WorkCrmMyCusListFragment myCusListFragment = (WorkCrmMyCusListFragment) pagerAdapter
                        .getItem(viewPager.getCurrentItem());
                // Returning to this tab resets the customer type to "8", which drops any filter
                // picked in the dialog, and paging restarts from the first page before the reload.
                myCusListFragment.setCustomerType("8");
                myCusListFragment.resetPageNum();
                myCusListFragment.refreshCustomerList();
            }
        });
        tabNearbyCusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNearbyTab();
                viewPager.setCurrentItem(1);

                WorkCrmNearbyCusListFragment nearbyCusListFragment = (WorkCrmNearbyCusListFragment) pagerAdapter
                        .getItem(viewPager.getCurrentItem());

                // The page counter is reset first, so the nearby list is fetched again from its
                // first page instead of appending the next one.
                nearbyCusListFragment.resetPageNum();
                nearbyCusListFragment.loadNearbyCustomers();
            }
        });

        tabSelectCusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The select header is never highlighted; tapping it only opens the dialog, built
                // fresh from the resource arrays.
                showSelectDialog(selectNames, selectValues);
            }
        });
    }

    /**
     * Colours the my-customers label and underline with the accent colour and greys the other two,
     * hiding their underlines with a transparent background; selectNearbyTab mirrors this for the
     * nearby header.
     */
    private void selectMyCusTab() {
        tabMyCusText.setTextColor(getResources().getColor(R.color.home_radio_button_text_color));
        tabMyCusLine.setBackgroundColor(getResources().getColor(R.color.home_radio_button_text_color));

        tabNearbyCusText.setTextColor(getResources().getColor(R.color.default_gray));
        tabNearbyCusLine.setBackgroundColor(getResources().getColor(R.color.transparent));

        tabSelectCusText.setTextColor(getResources().getColor(R.color.default_gray));
        tabSelectCusLine.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void selectNearbyTab() {
        tabMyCusText.setTextColor(getResources().getColor(R.color.default_gray));
        tabMyCusLine.setBackgroundColor(getResources().getColor(R.color.transparent));

        tabNearbyCusText.setTextColor(getResources().getColor(R.color.home_radio_button_text_color));
        tabNearbyCusLine.setBackgroundColor(getResources().getColor(R.color.home_radio_button_text_color));

        tabSelectCusText.setTextColor(getResources().getColor(R.color.default_gray));
        tabSelectCusLine.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. For RESULT_OK the request code is not checked, so a
        // result from the add screen (0x101) or from any other started screen reloads the visible
        // page from its first page.
        if (RESULT_OK != resultCode) {
            return;
        }

        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof WorkCrmNearbyCusListFragment) {
            WorkCrmNearbyCusListFragment nearbyCusListFragment = (WorkCrmNearbyCusListFragment) fragment;
            nearbyCusListFragment.resetPageNum();
            nearbyCusListFragment.loadNearbyCustomers();
        } else if (fragment instanceof WorkCrmMyCusListFragment) {
            WorkCrmMyCusListFragment myCusListFragment = (WorkCrmMyCusListFragment) fragment;
            myCusListFragment.resetPageNum();
            myCusListFragment.refreshCustomerList();
        }
    }

    /**
     * 添加
     */
    private void onAddClick(View view) {
        Intent intent = new Intent(this, WorkCrmCusEditActivity.class);
        // Started for a result, so a successful save comes back through onActivityResult and
        // refreshes the list.
        startActivityForResult(intent, 0x101);
    }

    /**
     * 搜索
     */
    private void onSearchClick(View view) {
        FragmentIntents.startFragment(this,
                WorkCrmRelateSearchAllFragment.class,
                "\u641c\u7d22");
    }

    /**
     * 筛选对话框
     */
    private void showSelectDialog(String[] names, final String[] values) {
        // Arrays of different lengths would pair labels with the wrong values, so in that case the
        // dialog is not shown at all.
        if (names.length != values.length) {
            return;
        }

        final ArrayList<BottomSelectItemBean> items = new ArrayList<>();
        // Each item keeps the value as its id and the name as its text, so the click handler can
        // read the value back by position. Example: names {"A","B"} with values {"1","2"} give
        // items whose ids are "1" and "2".
        for (int i = 0; i < names.length; i++) {
            BottomSelectItemBean bean = new BottomSelectItemBean();
            bean.setId(values[i]);
            bean.setContentStr(names[i]);
            items.add(bean);
        }
        RsBottomSelectDialogFragment dialogFragment = new RsBottomSelectDialogFragment();
        dialogFragment.setItems(items);
        dialogFragment.setOnItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onDialogFragmentItemClick(int position) {
                String value = items.get(position).getId();
                // The value "7" opens the subordinate-user list with mode_selection set to false
                // instead of filtering. Any other value switches to the my-customers page and
                // reloads it filtered by that value.
                if ("7".equals(value)) {
                    startActivity(new Intent(WorkCrmCusInfoListActivity.this,
                            OrgSubUserListActivity.class).putExtra("mode_selection", false));
                } else {
                    viewPager.setCurrentItem(0);
                    WorkCrmMyCusListFragment myCusListFragment = (WorkCrmMyCusListFragment) pagerAdapter
                            .getItem(viewPager.getCurrentItem());
                    myCusListFragment.setCustomerType(value);
                    myCusListFragment.resetPageNum();
                    myCusListFragment.refreshCustomerList();
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "RsBottomSelectDialogFragment");
    }

    /**
     * As an inner class it reads the activity's fragments list and resources directly, so it needs
     * an activity instance to exist.
     */
    public class CusInfoPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = null;

        public CusInfoPagerAdapter(FragmentManager fm) {
            super(fm);
            tabTitles = getResources().getStringArray(R.array.work_crm_cus_info_list_tab);
        }

        @Override
        public int getCount() {
            // Reports zero pages while the list is null.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from a resource array that needs at least as many entries as there are
            // fragments; otherwise this index throws.
            return tabTitles[position];
        }
    }
}
