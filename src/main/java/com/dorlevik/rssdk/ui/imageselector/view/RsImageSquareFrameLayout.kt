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
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is forced to the measured width. Children keep the sizes from the original
        // measure.
        setMeasuredDimension(measuredWidth, measuredWidth) // 高度和宽度一样
    }
}
