/*
 * Builds a horizontal strip of text tabs inside a scroll view, one per page of the pager's
 * adapter. Tapping a tab moves the pager. The pager's page change callback then calls selectTab,
 * which colors the selected tab and scrolls the strip to center it. Tabs are built once in
 * setViewPager from the adapter as it is at that moment.
 */
package com.dorlevik.rssdk.view.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlevik.speconsultation.R;

/**
 * ViewPager的标签栏：每页一个标签(文字取自getPageTitle)，点击标签切换页面，当前页的标签高亮
 */
public class TabPageIndicator extends HorizontalScrollView {
    private final LinearLayout tabLayout;
    private ViewPager viewPager;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to at least the view width, so tab weights can share
        // any spare space; when the tabs are wider than the view, the strip scrolls.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Old tabs are cleared, so calling this again rebuilds the strip from the current adapter.
        tabLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = null == adapter ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(adapter.getPageTitle(i));
            // Copied into a final local so the click listener can capture it.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Wrap-content width with weight 1: each tab gets its text width plus an equal share
            // of the spare width.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Sets the initial selection, since the listener reports only later page changes.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            // The selected state is set along with the color, so state-based drawables on the tab
            // follow the selection too.
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.app_primary : R.color.tab_page_indicator_text));
        }
        // getChildAt gives null for a position with no tab, such as with an empty adapter, and
        // then nothing scrolls.
        View tab = tabLayout.getChildAt(position);
        if (null != tab) {
            // Scrolls so the tab is centered: a view width of 400 with a tab at left 500 and width
            // 100 gives 500 - 150 = 350; the scroll view clamps any target outside its range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
