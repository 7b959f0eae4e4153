package com.dorlevik.rssdk.ui.imageselector.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 正方形的FrameLayout
 */
class RsImageSquareFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width's spec serves as the height's too, so the children are measured square as well.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredWidth) // 高度和宽度一样
    }
}
