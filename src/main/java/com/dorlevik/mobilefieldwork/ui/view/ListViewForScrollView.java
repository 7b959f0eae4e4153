/*
 * A ListView that measures to the full height of all its items instead of scrolling, so it can sit
 * inside another scrolling container.
 */
package com.dorlevik.mobilefieldwork.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可嵌套在其他ScrollView中使用的ListView
 */
public   class ListViewForScrollView  extends  ListView {

    public  ListViewForScrollView(Context context,   AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shifting Integer.MAX_VALUE right by two keeps the size inside the MeasureSpec size bits,
     * clear of the two mode bits; AT_MOST lets the list report its whole content height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置不滚动
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
