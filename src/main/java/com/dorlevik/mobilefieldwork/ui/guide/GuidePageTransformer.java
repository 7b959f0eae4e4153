/*
 * Fades each guide page by its distance from the centre: alpha = 1 - |position|, floored at 0, so
 * position 0 is opaque, -0.5 is half transparent, and ±1 or further is fully hidden.
 */
package com.dorlevik.mobilefieldwork.ui.guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 引导页切换：离开中间越远越淡
 */
public class GuidePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
