/*
 * Uses a ScrollView as the content and sends children declared inside this control in XML into
 * that ScrollView.
 */
package com.dorlevik.rssdk.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 可下拉刷新的ScrollView，布局中写在本控件内的子View放入ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // During construction, the base class's own header, content and footer must go into this
        // layout; only later additions, the XML children, are redirected. A ScrollView accepts a
        // single child, so only one child may be declared.
        if (isBuilt()) {
            getRefreshableView().addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }
}
