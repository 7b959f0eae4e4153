/*
 * Builds the notice screen: a row of radio buttons picks one of three hard-coded notice types, and
 * a child NoticeListFragment shows the list for that type. onViewCreated builds the type list,
 * wires the radio group to onTypeChecked and places the child fragment in the content container.
 * Each radio button's tag must hold a decimal index into the type list. The handler parses that
 * index and passes the matching item to the child with setMenuItem.
 */
package com.dorlevik.mobilefieldwork.ui.work.notice.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment
import com.dorlevik.mobilefieldwork.ui.work.notice.bean.NoticeMenuItemBean
import com.dorlevik.speconsultation.R

/**
 * 功能：通知公告-主界面
 */
class NoticeMainFragment : RTBaseFragment() {

    /**
     * Set in onViewCreated. onTypeChecked dereferences it with !!, so it relies on this being set
     * before any check change.
     */
    private var noticeListFragment: NoticeListFragment? = null

    private fun onTypeChecked(
        noticeTypes: ArrayList<NoticeMenuItemBean>,
        group: RadioGroup,
        checkedId: Int
    ) {
        val checkedRadioButton =
            group.findViewById<View>(group.checkedRadioButtonId) as RadioButton
        // The checked button is read back from the group to get its tag. Example: a button tagged
        // 1 selects the second entry, whose typeId is 138.
        val nowCheckedItemPos = checkedRadioButton.tag.toString().toInt()
        // Tags past the last index of the list are ignored.
        if (noticeTypes.size > nowCheckedItemPos.toInt())
            noticeListFragment!!.setMenuItem(noticeTypes[nowCheckedItemPos.toInt()])
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.work_notice_main_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back icon shows unless the caller passes act_show_back_icon as false. Having no
        // arguments or no such key both mean it is shown.
        val showBackIcon = if (arguments != null) requireArguments().getBoolean(
            "act_show_back_icon",
            true
        ) else true

        // 返回
        val backImg = view.findViewById<ImageView>(R.id.notice_main_titlebar_back_img)
        backImg.visibility = if (showBackIcon) View.VISIBLE else View.GONE

        // 业务类型
        val noticeTypes = ArrayList<NoticeMenuItemBean>()
        noticeTypes.add(NoticeMenuItemBean().also {
            it.typeId = "1"
            it.name = "通知公告"
        })
        noticeTypes.add(NoticeMenuItemBean().also {
            it.typeId = "138"
            it.name = "最新动态"
        })
        noticeTypes.add(NoticeMenuItemBean().also {
            it.typeId = "3"
            it.name = "学习园地"
        })
        val radioGroupView =
            view.findViewById<RadioGroup>(R.id.notice_main_type_radio_group).apply {
                setOnCheckedChangeListener { group, checkedId ->
                    onTypeChecked(noticeTypes, group, checkedId)
                }
            }

        // 把fragment加上
        noticeListFragment = NoticeListFragment()
        // Uses replace rather than add, so a recreated view puts a new list fragment in place of
        // whatever that container held.
        childFragmentManager.beginTransaction().replace(R.id.notice_main_content_layout, noticeListFragment!!)
            .commit()
    }

}
