/*
 * Shows the affair inbox as two AffairListInboxFragment pages, made with 0 and 1, in a ViewPager2
 * kept in step with a RadioGroup of tabs. Checking a tab moves the pager to the index stored in
 * that button's tag. Selecting a page checks the radio child at the same position. The add icon
 * opens AffairAddActivity, and a RESULT_OK return calls resetPageNum then reloadData on every
 * AffairListInboxFragment the fragment manager currently holds.
 */
package com.dorlevik.mobilefieldwork.ui.work.affair.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.affair.view.fragment.AffairListInboxFragment;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 函件列表收件箱
 */
public class AffairListInBoxActivity extends RTBaseActivity {
    private RadioGroup tabGroup;

    private ViewPager2 viewPager = null;
    private AffairFragmentAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_affair_inbox_activity);

        initView();
        initListener();
    }

    private void initView() {
        ImageView leftBtn = (ImageView) findViewById(R.id.affair_inbox_bar_left_img);
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView rightAddImg = (ImageView)findViewById(R.id.affair_inbox_bar_add_img);
        rightAddImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AffairListInBoxActivity.this, AffairAddActivity.class);
                // Request code 257. A sent affair reloads the pages already shown.
                startActivityForResult(intent, 257);
            }
        });

        tabGroup = (RadioGroup) findViewById(R.id.affair_inbox_bar_rg);

        // The page fragments are built once here and handed to the adapter, so their order defines
        // the page indexes 0 and 1.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AffairListInboxFragment.newInstance(0));
        fragments.add(AffairListInboxFragment.newInstance(1));

        viewPager = findViewById(R.id.home_affair_viewpager);
        adapter = new AffairFragmentAdapter(this, fragments);
        viewPager.setAdapter(adapter);
    }

    private void initListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button's tag must hold its page index as digit text, for example "1"
                // for the second page; a non-numeric tag makes parseInt throw.
                RadioButton radioButton = findViewById(group.getCheckedRadioButtonId());
                int viewPagerIndex = Integer.parseInt(String.valueOf(radioButton.getTag()));
                viewPager.setCurrentItem(viewPagerIndex);
            }
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Assumes radio children are ordered like the pages; checking the button triggers
                // onCheckedChanged again, which sets the same index.
                RadioButton radioButton = (RadioButton) tabGroup.getChildAt(position);
                radioButton.setChecked(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (257 == requestCode && RESULT_OK == resultCode) {
            // getFragments lists only fragments currently added to the manager, so pages not yet
            // created are not reset here.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AffairListInboxFragment) {
                    ((AffairListInboxFragment) fragment).resetPageNum();
                    ((AffairListInboxFragment) fragment).reloadData();
                }
            }
        }
    }

    /**
     * Serves the prebuilt fragment list by position instead of creating new instances.
     */
    public static class AffairFragmentAdapter extends FragmentStateAdapter {

        private List<Fragment> fragments;

        public AffairFragmentAdapter(@NonNull FragmentActivity fragmentActivity,List<Fragment> fragments) {
            super(fragmentActivity);

            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // A null list is reported as zero pages rather than failing.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
