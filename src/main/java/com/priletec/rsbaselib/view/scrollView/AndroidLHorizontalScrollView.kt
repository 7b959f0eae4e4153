/*
 * HorizontalScrollView that passes each scroll change to at most one ScrollChangeListener, after
 * the base class has handled it. HorizontalScrollBar.bindScrollView installs that listener so the
 * bar follows the scroll position.
 */
package com.priletec.rsbaselib.view.scrollView

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import app.scroll.listener.ScrollChangeListener

class AndroidLHorizontalScrollView:HorizontalScrollView {
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var scrollListener: ScrollChangeListener? = null


    override fun onScrollChanged(X: Int, Y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(X, Y, oldX, oldY)
        scrollListener?.onScrollChange(this, X, Y, oldX, oldY)
    }


    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    fun setAndroidLScrollViewListener(scrollViewListener: ScrollChangeListener?) {
        scrollListener = scrollViewListener
    }
}
