/*
 * A ViewPager whose swipe paging is off until pagingEnabled is set true; while it is false, both
 * touch hooks return false, so swipes are neither intercepted nor consumed.
 */
package com.dorlevik.mobilefieldwork.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 主页面视图容器
 */
class HomeMainViewPager(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {

    var pagingEnabled: Boolean = false
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return pagingEnabled && super.onTouchEvent(event)
    }
}
