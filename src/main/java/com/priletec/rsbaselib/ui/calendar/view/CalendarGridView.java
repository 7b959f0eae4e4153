/*
 * GridView whose height is capped at verticalCount rows, each row one seventh of the width inside
 * the padding. The cap uses AT_MOST, so the grid can measure shorter than the cap.
 */
package com.priletec.rsbaselib.ui.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 定义日历的GridView
 *
 */
public class CalendarGridView extends GridView {

    /** 日历的行数 */
    public int verticalCount = 6;

    /**
     * @param context 上下文 {@link Context}
     * @param as AttributeSet
     */
    public CalendarGridView(Context context, AttributeSet as) {
        super(context, as);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rounded to the nearest pixel. For example, width 720 with padding of 20 on each side
        // gives 680 / 7 + 0.5 = 97.6, so 97, and six rows cap the height at 582.
        int h = (int) ((width - getPaddingLeft() - getPaddingRight()) / 7.0f + 0.5f);

        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(h * this.verticalCount, MeasureSpec.AT_MOST));
    }

    /**
     * 设置显示的行数
     * @param verticalCount 行数
     */
    public void setVerticalCount(int verticalCount) {
        this.verticalCount = verticalCount;
        // The new row count is applied at the next onMeasure.
        this.invalidate();
    }

}
