/*
 * Shows the message list with a title-bar filter that switches between all conversations and
 * unread ones. onViewCreated reads the message type from the arguments, wires the title-bar right
 * text view to a popup menu that is built on first click, then calls toggleMsgFilter once to start
 * the first load. toggleMsgFilter is the only place the filter key changes: it resets paging,
 * flips the key between an empty string and the UNREAD value, updates the label, and refreshes.
 * The first call flips whatever key the base class holds, and a null or empty key becomes unread.
 */
package com.dorlevik.mobilefieldwork.ui.msg.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.bottomsheet.BottomSelectItemBean
import app.res3.LocalizedStrings
import app.util2.IntentExtras
import app.util2.ScreenUtils
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean
import com.dorlevik.speconsultation.R
import popupmenu.ListPopupMenu

/**
 * 消息列表页
 */
class MsgListWithTypeFragment : MsgListBaseFragment() {
    /**
     * 选择器列表
     */
    private var typeMenu: ListPopupMenu? = null

    /*
     * 右上角筛选按钮
     */
    private lateinit var mViewTitleBarRightTv: TextView

    /**
     * Builds a two-item menu whose ids, an empty string and the UNREAD value, are the two filter
     * keys toggleMsgFilter switches between, so the click handler can compare an item id with the
     * current key; activity must be attached here.
     */
    private fun initTypeMenu() {
        val typeDataList = ArrayList<BottomSelectItemBean>()
        typeDataList.add(
            BottomSelectItemBean().apply {
                // The empty id stands for "no filter", matching the click handler, which maps a
                // null key to an empty string.
                id = ""
                contentStr = LocalizedStrings.getTitle(R.string.msg_all_msg_list)
                iconId = R.mipmap.menu_icon_msg_sys_all_msg_bg
            }
        )
        typeDataList.add(
            BottomSelectItemBean().apply {
                id = MsgConversationBean.MsgState.UNREAD.value
                contentStr = LocalizedStrings.getTitle(R.string.msg_not_read_list)
                iconId = R.mipmap.menu_icon_msg_sys_unread_msg_bg
            }
        )
        typeMenu = ListPopupMenu(activity!!).apply {
            // Picking the filter already active keeps it; picking the other one flips filterKey.
            setOnItemClickListener { _, item ->
                if (item.id != (getFilterKey() ?: "")) toggleMsgFilter()
            }
            // Restores the folded icon however the popup closes: after an item click, an outside
            // tap or a second click on the title button.
            popupWindow.setOnDismissListener {
                mViewTitleBarRightTv.setBackgroundResource(R.drawable.menu_icon_msg_sys_fold_bg)
            }
            setData(typeDataList)
        }
    }

    /**
     * Paging is reset before the key changes so the refresh reloads from the first page; the label
     * then names the filter that is now active, not the other choice.
     */
    private fun toggleMsgFilter() {
        resetPageIndex()
        val showTextResId: Int
        if (TextUtils.isEmpty(getFilterKey())) {
            setFilterKey(MsgConversationBean.MsgState.UNREAD.value)
            showTextResId = R.string.msg_not_read_list
        } else {
            showTextResId = R.string.msg_all_msg_list
            setFilterKey("")
        }
        mViewTitleBarRightTv.text = LocalizedStrings.getTitle(showTextResId)
        // Runs last so the reload sees the new key.
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // A missing extra skips setMsgType and leaves the type the base class already holds.
            it.getSerializable(IntentExtras.EXTRA_DATA)?.let { type -> setMsgType(type as MsgConversationBean.MsgType) }
        }

        mViewTitleBarRightTv = view.findViewById(R.id.rs_base_titlebar_right_tv)
        mViewTitleBarRightTv.gravity = Gravity.CENTER_VERTICAL
        mViewTitleBarRightTv.setBackgroundResource(R.drawable.menu_icon_msg_sys_fold_bg)
        mViewTitleBarRightTv.setOnClickListener {
            if (typeMenu == null) {
                initTypeMenu()
            }
            // A second click while the menu is open only closes it; the dismiss listener then puts
            // the folded icon back.
            if (typeMenu!!.isMenuShowing) {
                typeMenu!!.dismiss()
            } else {
                mViewTitleBarRightTv.setBackgroundResource(R.drawable.menu_icon_msg_sys_unfold_bg)

                val screenInfo: IntArray = ScreenUtils.getScreenSize(activity)
                val padding = resources.getDimensionPixelOffset(R.dimen.rs_small)
                val pWidth = ScreenUtils.dp2px(activity, 140f)
                // 计算偏移量
                val mRight = screenInfo[0] - mViewTitleBarRightTv.left

                // This shifts the popup left so it stays on screen. For example, with a 1080 px
                // screen, a left edge of 900, pWidth 420 and padding 24: mRight is 180 and shift is
                // 264, so the popup moves 264 px left. A negative shift is clamped to 0, so the
                // popup never shifts right.
                val shift = pWidth + padding - mRight
                var xoff = shift.toInt()
                if (shift < 0) xoff = 0
                typeMenu!!.showAsDropDown(mViewTitleBarRightTv, -xoff, padding)
            }
        }
        // The loading view is shown before toggleMsgFilter, whose onRefresh starts the first load.
        showLoading()
        toggleMsgFilter()
    }
}
