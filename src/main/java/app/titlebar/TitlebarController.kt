/*
 * Builds an activity's screen from a shared layout with a title bar above a content area, and
 * forwards title bar changes to that bar. Call attach first so an Activity is available for
 * inflation, then inflateContentStub or setContentView, each of which inflates a fresh root and
 * stores it with its title bar view. getMiddleTextView and every setter read the late-initialised
 * title bar field, so they need one of those calls first. detach drops the activity but keeps the
 * inflated views.
 */
package app.titlebar

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.res4.LayoutResIds
import app.res4.ViewResIds
import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView

/**
 * 公共Titlebar View控制器
 */
class TitlebarController {

    /**
     * Assigned by either inflate method; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRsBaseTitlebarView: RsBaseTitlebarView
    /**
     * Null until a layout is inflated; each inflation replaces it, so earlier references go stale.
     */
    private var mRootView: View? = null
    var activity: Activity? = null

    /**
     * Hides with GONE rather than INVISIBLE, so a hidden view gives up its space; a null view is
     * ignored.
     */
    fun setViewVisibility(view: View?, isVisible: Boolean) {
        view?.apply {
            setVisibility(if (isVisible) View.VISIBLE else View.GONE)
        }
    }

    fun getRootView(): View? {
        return this.mRootView
    }

    fun getMiddleTextView(): TextView {
        return this.mRsBaseTitlebarView.getTitlebaMiddleTextView()
    }

    fun inflateContentStub(@LayoutRes layoutResId: Int) {
        // Inflating with a null parent means layout params declared on the root element are not
        // applied.
        mRootView = LayoutInflater.from(activity).inflate(
            LayoutResIds.rs_base_titlebar_activity_layout,
            /*root = */ null
        )
        mRsBaseTitlebarView = mRootView!!.findViewById(ViewResIds.rs_base_titlebar_view)

        // The plain content container is hidden because the stub supplies the content instead.
        mRootView!!.findViewById<LinearLayout>(ViewResIds.rs_base_content_layout).visibility = View.GONE
        mRootView!!.findViewById<ViewStub>(ViewResIds.rs_base_content_viewstub).apply {
            // The layout must be set before inflate, which swaps the stub for the inflated view in
            // its parent.
            setLayoutResource(layoutResId)
            inflate()
        }
    }

    fun setContentView(mainView: View) {
        mRootView = LayoutInflater.from(activity).inflate(
            LayoutResIds.rs_base_titlebar_activity_layout,
            null
        )
        mRsBaseTitlebarView = mRootView!!.findViewById(ViewResIds.rs_base_titlebar_view)

        val mContentLayout: LinearLayout = mRootView!!.findViewById(ViewResIds.rs_base_content_layout)
        // Both dimensions are MATCH_PARENT, so the supplied view fills the content container; if
        // it already has a parent, addView throws.
        mContentLayout.addView(
            mainView/* view = */,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,/* 宽度 */
                ViewGroup.LayoutParams.MATCH_PARENT
            ) /*高度 */
        )
    }

    fun attach(activity: Activity, savedInstanceState: Bundle?) {
        // Must precede inflateContentStub and setContentView, which inflate through this activity.
        this.activity = activity
    }

    fun detach() {
        // Only the activity reference is cleared; mRootView and the title bar stay set.
        activity = null
    }

    fun onStart() {
    }

    fun onStop() {
    }

    fun setTitlebarVisible(isVisible: Boolean) {
        // Toggles the whole title bar between VISIBLE and GONE.
        setViewVisibility(mRsBaseTitlebarView, isVisible)
    }

    /** 左边Icon，ImageView，背景Drawable资源 */
    fun setTitlebarLeftIconBackgroundResource(resId: Int) {
        // Like each setter below, this forwards straight to the title bar view and so needs an
        // inflate method to have run first.
        mRsBaseTitlebarView.setTitlebarLeftIconBackgroundResource(resId)
    }

    /** 左边Icon，ImageView，可见性 */
    fun setTitlebarLeftIconVisibility(visibility: Int) {
        mRsBaseTitlebarView.setTitlebarLeftIconVisibility(visibility)
    }

    /** 左边Icon，ImageView，点击事件 */
    fun setTitlebarLeftOnClickListener(listener: View.OnClickListener) {
        mRsBaseTitlebarView.setTitlebarLeftOnClickListener(listener)
    }

    /** 右2边Icon，ImageView，背景Drawable资源 */
    fun setTitlebarRight2IconBackgroundResource(resId: Int) {
        mRsBaseTitlebarView.setTitlebarRight2IconBackgroundResource(resId)
    }

    /** 右2边Icon，ImageView，点击事件 */
    fun setTitlebarRight2OnClickListener(listener: View.OnClickListener) {
        mRsBaseTitlebarView.setTitlebarRight2OnClickListener(listener)
    }

    /** 右2边TextView字串内容资源 */
    fun setTitlebarRight2Text(@StringRes resId: Int) {
        mRsBaseTitlebarView.setTitlebarRight2Text(resId)
    }

    /** 右2边TextView字串内容 */
    fun setTitlebarRight2Text(contentSr: CharSequence) {
        mRsBaseTitlebarView.setTitlebarRight2Text(contentSr)
    }

    /** 右2边TextView字串Color资源 */
    fun setTitlebarRight2TextColor(@ColorInt resId: Int) {
        mRsBaseTitlebarView.setTitlebarRight2TextColor(resId)
    }

    /** 右边Icon，ImageView，背景Drawable资源 */
    fun setTitlebarRightIconBackgroundResource(resId: Int) {
        mRsBaseTitlebarView.setTitlebarRightIconBackgroundResource(resId)
    }

    /** 右边Icon，ImageView，点击事件 */
    fun setTitlebarRightOnClickListener(listener: View.OnClickListener) {
        mRsBaseTitlebarView.setTitlebarRightOnClickListener(listener)
    }

    /** 右边TextView字串内容资源 */
    fun setTitlebarRightText(@StringRes resId: Int) {
        mRsBaseTitlebarView.setTitlebarRightText(resId)
    }

    /** 右边TextView字串内容 */
    fun setTitlebarRightText(contentSr: CharSequence) {
        mRsBaseTitlebarView.setTitlebarRightText(contentSr)
    }

    /** 右边TextView字串Color资源 */
    fun setTitlebarRightTextColor(@ColorInt resId: Int) {
        mRsBaseTitlebarView.setTitlebarRightTextColor(resId)
    }

    /** 中间标题，TextView字串内容资源 */
    fun setTitlebarTitleText(@StringRes resId: Int) {
        mRsBaseTitlebarView.setTitlebarTitleText(resId)
    }

    /** 中间标题，TextView字串内容 */
    fun setTitlebarTitleText(contentSr: CharSequence) {
        mRsBaseTitlebarView.setTitlebarTitleText(contentSr)
    }

    /** 中间标题，TextView字串Color资源 */
    fun setTitlebarTitleTextColor(@ColorInt resId: Int) {
        mRsBaseTitlebarView.setTitlebarTitleTextColor(resId)
    }

    /** Titlebar ViewGroup Background Color资源 */
    fun setTitlebarViewBackgroundColor(@ColorInt resId: Int) {
        mRsBaseTitlebarView.setTitlebarViewBackgroundColor(resId)
    }

}
