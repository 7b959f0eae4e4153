/*
 * Vertical ScrollView that passes each scroll change, after the base class handles it, to at most
 * one ScrollChangeListener.
 */
package com.priletec.rsbaselib.view.scrollView

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import app.scroll.listener.ScrollChangeListener

class AndroidLScrollView:ScrollView {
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
