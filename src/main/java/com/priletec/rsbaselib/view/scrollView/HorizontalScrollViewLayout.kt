/*
 * Compound LinearLayout that inflates a horizontal scroll view, a content LinearLayout and a
 * HorizontalScrollBar, then binds the bar to the scroll view. Callers add views into the content
 * layout, and the thumb is recomputed once those views are laid out.
 */
package com.priletec.rsbaselib.view.scrollView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.res4.LayoutResIds
import app.res4.ViewResIds

class HorizontalScrollViewLayout:LinearLayout {
    private lateinit var contentLayout: LinearLayout
    private lateinit var scrollView: AndroidLHorizontalScrollView
    private lateinit var scrollBar: HorizontalScrollBar

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating with this as root attaches the layout's views to this view, so the
        // findViewById calls below can find them.
        inflate(context, LayoutResIds.horizontal_scrollview_layout,this)
        contentLayout = findViewById(ViewResIds.horizontal_scrollview_content_layout)
        scrollView = findViewById(ViewResIds.horizontal_scrollview_scrollview)
        scrollBar = findViewById(ViewResIds.horizontal_scrollview_content_scrollbar)
        scrollBar.bindScrollView(scrollView)
    }

    fun addViews(views: ArrayList<View>){
        views.forEach{
            contentLayout.addView(it)
        }
        // post defers updateThumb until after the new children are laid out, so the content width
        // it reads includes them.
        contentLayout.post {
            scrollBar.updateThumb(scrollView)
        }
    }

    fun clearViews(){
        // The scrollbar is not recomputed here; it keeps its last size until the next scroll or
        // addViews call.
        contentLayout.removeAllViews()
    }

    fun getChildViewCount() = contentLayout.childCount

    fun getViewContentLayout(): LinearLayout {
        return contentLayout
    }

    fun setScrollBarVisibility(visibility: Int){
        scrollBar.visibility = visibility
    }
}
