/*
 * Provides the shared screen for CRM detail pages. It has a header with an image, a title and two
 * side labels, a tabbed ViewPager body, and an optional bottom bar that the subclass supplies.
 * onCreate binds the views, builds the adapter over three placeholder fragments with titles from
 * getTabTitles, then calls loadData so the subclass can put in real pages. After layout, a posted
 * task measures the visible window to derive two body heights. onCollapsed and onExpanded switch
 * between those heights while animating the header up or back, and expandState records the mode
 * and is pushed to list fragments when the page changes.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.WorkCrmDetailLinearLayout;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmCooperationListFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmRelateListFragment;
import com.dorlevik.rssdk.view.viewpagerindicator.TabPageIndicator;
import com.dorlevik.speconsultation.R;

import animation.AnimUtils;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

import app.util2.ViewFinder;

/**
 * 描述：CRM 详情界面的基类
 */
public abstract class WorkCrmBaseDetailActivity extends RTBaseActivity implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager = null;
    /**
     * Backing list for the adapter: getCount and getItem read it directly, so a subclass changes
     * pages by replacing its contents and setting the adapter again.
     */
    public List<Fragment> fragments = null;
    public TabPageIndicator tabIndicator = null;

    public TabPagerAdapter adapter = null;

    public ViewGroup topView = null;
    public WorkCrmDetailLinearLayout contentView = null;
    public ViewGroup bottomLayout = null;
    public ImageView topImage = null;
    public TextView titleTv = null;
    public TextView leftTv = null;
    public TextView rightTv = null;

    /**
     * Only onExpanded and onCollapsed change this value, and each of them returns early when the
     * screen is already in the requested state.
     */
    public int expandState = 1; //1表示展开状态  2表示收起状态

    /**
     * Pixel height of the theme's actionBarSize attribute; it stays 0 if the theme does not
     * resolve that attribute.
     */
    public int actionBarHeight;
    /**
     * This and collapsedHeight are written only by the posted measurement task in onCreate, so
     * both are 0 until the first layout pass has run.
     */
    public int contentHeight;
    public int collapsedHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_crm_base_detail_activity);
        // The title-bar back icon simply closes the screen.
        findViewById(R.id.rs_base_titlebar_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TypedValue typedValue = new TypedValue();
        boolean isSuccess = getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        if (isSuccess) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        // header
        topView = (ViewGroup) ViewFinder.findView(this, R.id.work_crm_base_detail_top_view);
        contentView = (WorkCrmDetailLinearLayout) ViewFinder.findView(this, R.id.work_crm_base_detail_content_view);
        bottomLayout = (ViewGroup) ViewFinder.findView(this, R.id.work_crm_base_detail_bottom_layout);
        topImage = (ImageView) ViewFinder.findView(this, R.id.work_crm_base_detail_top_img);
        titleTv = (TextView) ViewFinder.findView(this, R.id.work_crm_base_detail_top_title_tv);
        leftTv = (TextView) ViewFinder.findView(this, R.id.work_crm_base_detail_left_tv);
        rightTv = (TextView) ViewFinder.findView(this, R.id.work_crm_base_detail_right_tv);

        // A null bottom view hides the bar with GONE, so the bar contributes no height to the
        // calculation in the posted task below.
        View bottomView = createBottomView();
        if (bottomView != null) {
            bottomLayout.addView(bottomView);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // content
        viewPager = (ViewPager) ViewFinder.findView(this, R.id.work_crm_base_detail_viewpager);
        viewPager.addOnPageChangeListener(this);
        tabIndicator = (TabPageIndicator) findViewById(R.id.work_crm_base_detail_indicator);

        //fragment
        fragments = new ArrayList<>();
        // Empty placeholders let the adapter and indicator be wired before any data arrives;
        // subclasses swap in real pages from loadData or later.
        fragments.add(new Fragment());
        fragments.add(new Fragment());
        fragments.add(new Fragment());

        // The adapter constructor calls getTabTitles, so the subclass must be able to answer that
        // call here, before loadData runs.
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabIndicator.setViewPager(viewPager);

        //加载界面
        loadData();

        // Posting defers the measurement until after layout, when topView and bottomLayout report
        // real heights instead of 0.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // 获取屏幕显示区域高度
                Rect rectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

                // Example: a visible frame of 1920, an action bar of 168, a bottom bar of 150 and
                // a header of 600 give contentHeight = 1920-168-150 = 1602 and collapsedHeight =
                // 1920-600-150 = 1170.
                contentHeight = rectangle.height() - actionBarHeight - bottomLayout.getHeight();
                collapsedHeight = rectangle.height() - topView.getHeight() - bottomLayout.getHeight();
                // The screen starts expanded, so the body is first sized to fit below the full
                // header.
                contentView.setDefinedHeight(collapsedHeight);
            }
        });
    }

    /**
     * 创建底部View
     */
    public abstract View createBottomView();

    /**
     * 获取Tab标题数组
     */
    public abstract String[] getTabTitles();

    /**
     * 加载界面数据
     */
    public abstract void loadData();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the two list fragment types are told the current mode; other pages are left alone.
        Fragment fragment = fragments.get(position);
        if (fragment instanceof WorkCrmCooperationListFragment) {
            ((WorkCrmCooperationListFragment) fragment).setExpandState(expandState);
        } else if (fragment instanceof WorkCrmRelateListFragment) {
            ((WorkCrmRelateListFragment) fragment).setExpandState(expandState);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 展开状态
     */
    public void onExpanded() {
        // Every translation returns to 0, which undoes onCollapsed, and the side labels fade back
        // in over the same 1000 ms.
        if (1 != expandState) {
            expandState = 1;

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    AnimUtils.animateProperty(topImage, "translationY", 0F),
                    AnimUtils.animateProperty(contentView, "translationY", 0F),
                    AnimUtils.animateProperty(titleTv, "translationY", 0F),
                    AnimUtils.animateProperty(leftTv, "translationY", 0F),
                    AnimUtils.animateProperty(leftTv, "alpha", 0F, 1F),
                    AnimUtils.animateProperty(rightTv, "translationY", 0F),
                    AnimUtils.animateProperty(rightTv, "alpha", 0F, 1F)
            );

            animatorSet.setDuration(1000L).start();
            // The height is reduced only after the 1000 ms animation has finished, so the body
            // keeps its taller size while it slides back down.
            postDelay(new Runnable() {
                @Override
                public void run() {
                    contentView.setDefinedHeight(collapsedHeight);
                }
            }, 1000L);
        }
    }

    /**
     * 收起状态
     */
    public void onCollapsed() {
        if (2 != expandState) {
            expandState = 2;
            // The height grows before the animation starts, so the body already fills the space
            // that the header gives up.
            contentView.setDefinedHeight(contentHeight);

            AnimatorSet animatorSet = new AnimatorSet();
            // Example: a header of 600 and an action bar of 168 give -600+168 = -432, so the
            // header and body move up and leave a strip one action bar tall; the title moves up by
            // the image height and the side labels fade out.
            animatorSet.playTogether(
                    AnimUtils.animateProperty(topImage, "translationY", -topView.getHeight() + actionBarHeight),
                    AnimUtils.animateProperty(contentView, "translationY", -topView.getHeight() + actionBarHeight),
                    AnimUtils.animateProperty(bottomLayout, "translationY", 0F),
                    AnimUtils.animateProperty(titleTv, "translationY", -topImage.getHeight()),
                    AnimUtils.animateProperty(leftTv, "translationY", -topView.getHeight() + actionBarHeight),
                    AnimUtils.animateProperty(leftTv, "alpha", 1F, 0F),
                    AnimUtils.animateProperty(rightTv, "translationY", -topView.getHeight() + actionBarHeight),
                    AnimUtils.animateProperty(rightTv, "alpha", 1F, 0F)
            );
            animatorSet.setDuration(1000L).start();
        }
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public String[] pageTitles = null;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

            // The titles are read once and indexed by position, so the array needs at least as
            // many entries as there are fragments.
            pageTitles = getTabTitles();
        }

        @Override
        public int getCount() {
            return (fragments == null) ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Without titles, it falls back to the default page title from the superclass.
            return (null != pageTitles) ? pageTitles[position] : super.getPageTitle(position);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public TabPageIndicator getTabPageIndicator() {
        return tabIndicator;
    }

    public TabPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Places the drawable at the left of the title-bar right text view, using the drawable's
     * intrinsic bounds.
     */
    public void setTitlebarRightIconBackgroundResource(int srcId) {
        ((TextView) this.findViewById(R.id.rs_base_titlebar_right_tv)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(srcId), null, null, null);
    }

    public void setTitlebarRightOnClickListener(View.OnClickListener onClickListener) {
        ((TextView) this.findViewById(R.id.rs_base_titlebar_right_tv)).setOnClickListener(onClickListener);
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getLeftTv() {
        return leftTv;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    public ImageView getTopImg() {
        return topImage;
    }

    /**
     * These static helpers read or write fields of the given instance; the setters return the
     * value they stored.
     */
    public static int getActionBarHeight(WorkCrmBaseDetailActivity wqbCrmDetailActivity) {
        return wqbCrmDetailActivity.actionBarHeight;
    }

    public static ViewGroup getBottomLayout(WorkCrmBaseDetailActivity wqbCrmDetailActivity) {
        return wqbCrmDetailActivity.bottomLayout;
    }

    public static ViewGroup getTopView(WorkCrmBaseDetailActivity wqbCrmBaseDetailActivity) {
        return wqbCrmBaseDetailActivity.topView;
    }

    public static WorkCrmDetailLinearLayout getContentView(WorkCrmBaseDetailActivity wqbCrmBaseDetailActivity) {
        return wqbCrmBaseDetailActivity.contentView;
    }

    public static List getFragmentList(WorkCrmBaseDetailActivity wqbCrmBaseDetailActivity) {
        return wqbCrmBaseDetailActivity.fragments;
    }

    public static int setContentHeight(WorkCrmBaseDetailActivity wqbCrmBaseDetailActivity, int contentHeight) {
        wqbCrmBaseDetailActivity.contentHeight = contentHeight;
        return contentHeight;
    }

    public static int setCollapsedHeight(WorkCrmBaseDetailActivity wqbCrmBaseDetailActivity, int collapsedHeight) {
        wqbCrmBaseDetailActivity.collapsedHeight = collapsedHeight;
        return collapsedHeight;
    }

    public static int getCollapsedHeight(WorkCrmBaseDetailActivity wqbCrmBaseDetailActivity) {
        return wqbCrmBaseDetailActivity.collapsedHeight;
    }
}
