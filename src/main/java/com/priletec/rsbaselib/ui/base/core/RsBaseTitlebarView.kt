/*
 * Custom title bar that inflates its own layout and exposes a left icon area, a centre title and
 * two right-hand text buttons. The constructor inflates the layout into this view and binds the
 * six lateinit fields, so every setter relies on that layout containing each id. The setters only
 * forward to the bound child views. The icon setters also force their target view visible.
 */
package com.priletec.rsbaselib.ui.base.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.res4.LayoutResIds
import app.res4.ViewResIds

/**
 * 通应百搭titlebar界面
 */
class RsBaseTitlebarView : RelativeLayout {
    lateinit var rootLayout: RelativeLayout
    lateinit var leftLayout: LinearLayout
    lateinit var leftIcon: ImageView
    lateinit var titleText: TextView
    lateinit var rightText: TextView
    lateinit var right2Text: TextView


    /**
     * Only this two-argument constructor is declared, so creation needs the (context, attrs) form
     * used by XML inflation. inflate attaches the layout's views as children of this view before
     * the lookups below.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, LayoutResIds.rs_base_titlebar_view_layout, this)
        rootLayout = findViewById(ViewResIds.rs_base_titlebar_layout)
        leftLayout = findViewById(ViewResIds.rs_base_titlebar_left_layout)
        leftIcon = findViewById(ViewResIds.rs_base_titlebar_left_img)
        titleText = findViewById(ViewResIds.rs_base_titlebar_content_tv)
        rightText = findViewById(ViewResIds.rs_base_titlebar_right_tv)
        right2Text = findViewById(ViewResIds.rs_base_titlebar_right2_tv)
    }

    /**
     * 修改titlebar 左边背景
     *
     * @param leftBgResId
     */
    fun setTitlebarLeftIconBackgroundResource(leftBgResId: Int) {
        // Setting an icon also makes it visible, so a previously hidden icon reappears on this
        // call.
        leftIcon.setVisibility(View.VISIBLE)
        leftIcon.setImageResource(leftBgResId)
    }

    /**
     * 左边图标显示状态
     *
     * @param visibility
     */
    fun setTitlebarLeftIconVisibility(visibility: Int) {
        leftIcon.setVisibility(visibility)
    }

    /**
     * titlebar的左边layout,一般作为返回左边事件，当然也能是其他事件
     *
     * @param visibility
     */
    fun setTitlebarLeftLayoutVisibility(visibility: Int) {
        leftLayout.setVisibility(visibility)
    }

    /**
     * titlebar左边布局点击事件
     *
     * @param listener
     */
    fun setTitlebarLeftOnClickListener(listener: OnClickListener) {
        // The listener is attached to the left layout rather than to the icon itself.
        leftLayout.setOnClickListener(listener)
    }

    /**
     * 设置第二个右边event按钮的icon
     *
     * @param right2BgResId
     */
    fun setTitlebarRight2IconBackgroundResource(right2BgResId: Int) {
        right2Text.setVisibility(View.VISIBLE)
        // The drawable becomes the left compound drawable of the text view at its intrinsic size,
        // shown beside any right2 text.
        val drawable = resources.getDrawable(right2BgResId)
        right2Text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * 设置第二个右边按钮的点击事件
     *
     * @param listener
     */
    fun setTitlebarRight2OnClickListener(listener: OnClickListener) {
        right2Text.setOnClickListener(listener)
    }

    /**
     * 第二个右边按钮事件的文字
     *
     * @param rightTextId
     */
    fun setTitlebarRight2Text(rightTextId: Int) {
        // Takes a string resource id; the CharSequence overload below sets literal text.
        right2Text.setText(rightTextId)
    }

    /**
     * @param textColor 需要R.color
     */
    fun setTitlebarRight2TextColor(textColor: Int) {
        // The argument is a color resource id resolved here, not a packed ARGB value.
        right2Text.setTextColor(resources.getColor(textColor))
    }

    /**
     * 修改titlebar 右边背景事件按钮icon
     *
     * @param rightBgResId
     */
    fun setTitlebarRightIconBackgroundResource(rightBgResId: Int) {
        rightText.setVisibility(View.VISIBLE)
        val drawable = resources.getDrawable(rightBgResId)
        rightText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * titlebar的右边绑定事件
     *
     * @param listener
     */
    fun setTitlebarRightOnClickListener(listener: OnClickListener) {
        rightText.setOnClickListener(listener)
    }

    /**
     * 修改右边按钮的文字内容
     *
     * @param rightTextId
     */
    fun setTitlebarRightText(rightTextId: Int) {
        rightText.setText(rightTextId)
    }

    /**
     * @param textColor 需要R.color
     */
    fun setTitlebarRightTextColor(textColor: Int) {
        rightText.setTextColor(resources.getColor(textColor))
    }

    /**
     * titlebar的title内容
     *
     * @param titleBgResId
     */
    fun setTitlebarTitleText(titleBgResId: Int) {
        titleText.setText(titleBgResId)
    }

    /**
     * titlebar字体颜色
     *
     * @param textColor 需要R.color
     */
    fun setTitlebarTitleTextColor(textColor: Int) {
        titleText.setTextColor(resources.getColor(textColor))
    }

    /**
     * 设置titlebar的背景颜色
     *
     * @param bgColor
     */
    fun setTitlebarViewBackgroundColor(bgColor: Int) {
        // The value is used as a background resource id, so it takes a color or drawable resource
        // rather than a raw color.
        rootLayout.setBackgroundResource(bgColor)
    }

    /**
     * @return the titlebaMiddleTextView
     */
    fun getTitlebaMiddleTextView(): TextView {
        // Gives callers direct access to the title view for styling that these setters do not
        // cover.
        return titleText
    }

    /**
     * @param contentSr 第二个右边按钮是按钮的内容
     */
    fun setTitlebarRight2Text(contentSr: CharSequence) {
        right2Text.setText(contentSr)
    }

    /**
     * @param contentSr 右边按钮是按钮的内容
     */
    fun setTitlebarRightText(contentSr: CharSequence) {
        rightText.setText(contentSr)
    }

    /**
     * @param contentSr the title text to set
     */
    fun setTitlebarTitleText(contentSr: CharSequence) {
        titleText.setText(contentSr)
    }
}
