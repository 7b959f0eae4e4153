/*
 * Shows approval lists as four swipeable tabs, each an ApproverListFragment created with index 0
 * to 3 and titled from a string array at the same position. A TabPageIndicator is bound to the
 * ViewPager so the tabs and pages stay in step. The title-bar add button opens ApprovalAddActivity
 * with request 258, and on RESULT_OK only the fragment on the current page reloads its data.
 */
package com.dorlevik.mobilefieldwork.ui.work.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.approval.fragment.ApproverListFragment;
import com.dorlevik.rssdk.view.viewpagerindicator.TabPageIndicator;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 : “审批”列表
 */
public class ApprovalListActivity extends RTTitleBarBaseActivity {

	public ViewPager viewPager = null;
	/**
	 * Built once in initView and kept here, so the adapter and onActivityResult reach the same
	 * fragment instances by page index.
	 */
	public List<ApproverListFragment> fragments = null;
	public ApprovalPagerAdapter pagerAdapter = null;
	public TabPageIndicator indicator = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_tabindicator_vp_activity);
		setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
		setTitlebarRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ApprovalListActivity.this, ApprovalAddActivity.class);
				startActivityForResult(intent, 258);
			}
		});
		initView();
	}

	public final void initView() {
		fragments = new ArrayList<ApproverListFragment>();
		// The argument selects which list each tab shows; position in this list must match the tab
		// title at the same index.
		fragments.add(ApproverListFragment.newInstance(0));
		fragments.add(ApproverListFragment.newInstance(1));
		fragments.add(ApproverListFragment.newInstance(2));
		fragments.add(ApproverListFragment.newInstance(3));

		viewPager = (ViewPager) findViewById(R.id.base_list_viewpager);
		pagerAdapter = new ApprovalPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		indicator = (TabPageIndicator) findViewById(R.id.base_list_indicator);
		indicator.setViewPager(viewPager);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 258) {
			if (resultCode == Activity.RESULT_OK) {
				// Only the visible tab reloads after an approval is added; the other tabs keep
				// their current data.
				ApproverListFragment fragment = fragments.get(viewPager.getCurrentItem());
				fragment.loadData();
			}
		}
	}

	public class ApprovalPagerAdapter extends FragmentPagerAdapter {
		public String[] tabTitles = null;

		public ApprovalPagerAdapter(FragmentManager fm) {
			super(fm);
			// Read once when the adapter is created; getPageTitle indexes it directly, so the
			// array needs at least as many entries as there are fragments.
			tabTitles = getResources().getStringArray(R.array.work_approval_list_tab);
		}

		@Override
		public int getCount() {
			// Reports zero pages if the fragment list has not been built yet.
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
}
