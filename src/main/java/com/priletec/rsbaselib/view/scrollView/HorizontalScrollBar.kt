/*
 * Custom view that draws a horizontal scrollbar: a grey rounded track across its whole area and a
 * blue thumb. The thumb's size and position come from a HorizontalScrollView's visible width,
 * content width and scroll offset. bindScrollView recomputes the thumb on every scroll, and
 * updateThumb can also be called directly once content changes. The bar hides itself when the
 * content fits.
 */
package com.priletec.rsbaselib.view.scrollView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import res.Colors
import app.scroll.listener.ScrollChangeListener

class HorizontalScrollBar :View{
    private var mTrackPaint= Paint()
    /**
     * Thumb length and left offset, in pixels within this view; onDraw reads both.
     */
    private var thumbWidth :Int = 0
    private var thumbStart = 0
    private val thumbPaint = Paint()

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mTrackPaint.isAntiAlias = true
        mTrackPaint.color = Color.parseColor("#E1E5EC")
        thumbPaint.isAntiAlias = true
        thumbPaint.color = resources.getColor(Colors.base_blue)
    }

    fun bindScrollView(scrollView: AndroidLHorizontalScrollView) {
        scrollView.setAndroidLScrollViewListener(object : ScrollChangeListener {
            override fun onScrollChange(v: View?,x: Int, y: Int, oldx: Int, oldy: Int) {
                updateThumb(scrollView)
            }
        })
    }

    fun updateThumb(nestedScrollView: HorizontalScrollView) {
        val visibleWidth = nestedScrollView.measuredWidth
        // The scroll view must already have a child, because getChildAt(0) is dereferenced.
        val contentWidth = nestedScrollView.getChildAt(0).width
        val scrollX = nestedScrollView.scrollX
        "visibleWidth = $visibleWidth, contentWidth = $contentWidth"
        // This guard keeps range positive, so the division below never divides by zero.
        if (contentWidth > visibleWidth) {
            // Thumb length follows the visible fraction, its start follows the scroll position
            visibility = VISIBLE
            // Example: bar 300px, visible 400, content 1200 gives a thumb of 100, range 800 and
            // offset 200. scrollX 400 gives start 100, and scrollX 800 gives start 200, so the
            // thumb ends at the bar's right edge. Integer division truncates.
            thumbWidth = measuredWidth * visibleWidth / contentWidth
            val range = contentWidth - visibleWidth
            val offset = measuredWidth - thumbWidth

            thumbStart = scrollX * offset / range

            "scrollX = $scrollX, mHorizontalThumbWidth = $thumbWidth, mHorizontalThumbStart = $thumbStart"
            invalidate()
        } else {
            visibility = GONE
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawRoundRect(0f,0f,width.toFloat(),height.toFloat(),width.toFloat()/2f,width.toFloat()/2f,mTrackPaint)
        // The thumb spans thumbStart to thumbStart + thumbWidth at full height, drawn over the
        // track.
        canvas?.drawRoundRect(thumbStart.toFloat(),0f,(thumbStart+thumbWidth).toFloat(),height.toFloat(),width.toFloat()/2f,width.toFloat()/2f,thumbPaint)
    }

}
