/*
 * ViewPager whose height is capped at verticalCount rows, each row one seventh of the width after
 * removing its own padding and the rs_large dimension on both sides. It is set to one row for week
 * paging and defaults to six.
 */
package com.priletec.rsbaselib.ui.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import app.res4.DimenResIds;

/**
 * 日历中使用的ViewPager
 *
 */
public class CalendarViewPager extends ViewPager {

    /** 日历垂直方向的数量，取决周历和月历 */
    public int verticalCount = 6;

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read from resources on every measure pass and counted once for each side.
        int padding = getResources().getDimensionPixelOffset(DimenResIds.rs_large);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 1080, no padding and an rs_large of 24 px give (1080 - 48) / 7 + 0.5
        // = 147.9, so 147, and one row caps the height at 147.
        int h = (int) ((width - getPaddingLeft() - getPaddingRight() - (padding * 2)) / 7.0f + 0.5f);
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(h * this.verticalCount, MeasureSpec.AT_MOST));
    }

    /**
     * 设置垂直方向的数量，也就是行数
     * @param verticalCount 行数
     */
    public void setVerticalCount(int verticalCount) {
        // Nothing is re-measured here; the value is applied at the next onMeasure.
        this.verticalCount = verticalCount;
    }
}
