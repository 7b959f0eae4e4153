/*
 * Runs a four-page intro pager in which each page change switches between the dot indicator and
 * the start button. The button shows only on the last page. onCreate reads whether the guide was
 * opened from launch, wires the button, and then builds the pager. Finishing the guide starts the
 * entry activity only in the launch case, and always closes this screen. Back moves one page left
 * until the first page, where it leaves normally. Listeners are cleared in onDestroy.
 */
package com.dorlevik.mobilefieldwork.ui.guide;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.utils.ActivityUtils;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.view.viewpagerindicator.CirclePageIndicator;
import com.dorlevik.speconsultation.R;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    /**
     * 立即体验按钮
     */
    private Button startButton;

    /**
     * 小页点指示器
     */
    private CirclePageIndicator pageIndicator;

    private boolean fromLaunch;

    @Override
    protected void initData() {
    }

    private void updateControls(int page) {
        // Index 3 is the last of the four pages set in initPager; the start button shows only
        // there, and the dots hide.
        if (page == 3) {
            pageIndicator.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        }
    }

    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), 4);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new GuidePageTransformer());

        pageIndicator = (CirclePageIndicator) findViewById(R.id.rs_guide_indicator);
        pageIndicator.setViewPager(viewPager);

        // Called once by hand because onPageSelected does not fire for the page shown first.
        updateControls(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateControls(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is drawn with a translucent status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        this.setContentView(R.layout.guide_activity);

        // Callers must supply extras: getExtras() returning null would throw here, while a missing
        // flag reads as false.
        fromLaunch = this.getIntent().getExtras().getBoolean(EXTRA.DATA);

        startButton = (Button) findViewById(R.id.product4_start_bt);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
        this.initPager();
    }

    @Override
    public void onBackPressed() {
        if (this.viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            // Back steps one page left, and only on page 0 does it leave the guide.
            this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 1);
        }
    }

    private void finishGuide() {
        if (fromLaunch)
            ActivityUtils.startEntryActivity(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager != null)
            viewPager.clearOnPageChangeListeners();
    }

}
