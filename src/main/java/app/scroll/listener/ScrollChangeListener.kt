package app.scroll.listener

import android.view.View

/** 滚动监听回调。 */
interface ScrollChangeListener {
    /**
     * @param view 当前控件
     * @param scrollX 当前滚动的X
     * @param scrollY 当前滚动的Y
     * @param oldScrollX 原滚动的X
     * @param oldScrollY 原滚动的Y
     */
    fun onScrollChange(
        view: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    )
}
