/*
 * Lets code pin the height of the layout between normal measure passes.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 详情页内容区：高度可由代码指定（展开、收起时设置），未指定时按布局测量。
 */
public class WorkCrmDetailLinearLayout extends LinearLayout {
    /**
     * Zero or below means no forced height, so setDefinedHeight(0) restores normal measuring.
     */
    private int definedHeight = 0;

    public WorkCrmDetailLinearLayout(Context context) {
        super(context);
    }

    public WorkCrmDetailLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefinedHeight(int height) {
        definedHeight = height;
        // Starts a new measure pass so the new height applies at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (definedHeight > 0) {
            // With definedHeight 300, the parent's spec becomes EXACTLY 300 px, whatever the
            // parent allowed.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(definedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
