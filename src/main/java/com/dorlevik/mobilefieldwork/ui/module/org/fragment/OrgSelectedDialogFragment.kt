/*
 * Shows a dialog that lists the org departments and users picked so far, with departments first
 * and users after them in one list. The caller passes the lists in through setSelectedUsers and
 * setSelectedDepts before the view is created. onViewCreated then builds the title and hands the
 * user list to setData. The inner ItemBuilder maps each position to a department or a user, and
 * its remove buttons delete entries from those same lists in place, notify the adapter and rebuild
 * the title. On confirm, the listener is called, and it can read the result through the getters.
 */
package com.dorlevik.mobilefieldwork.ui.module.org.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder
import com.priletec.rsbaselib.ui.fragment.RsBaseRecyclerViewDialogFragment
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgDeptBean
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import com.dorlevik.rssdk.app.adapter.RecyclerViewCommonAdapter
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshRecyclerView
import com.dorlevik.speconsultation.R

import adapter.BaseItemBuilder
import span.SpanTextBuilder
import app.ui.OnDialogClickListener
import app.util.ImageLoader
import app.util.UrlUtil

/**
 * 组织架构-已选择用户或部门对话框
 */
class OrgSelectedDialogFragment :
    RsBaseRecyclerViewDialogFragment<OrgUserBean>() {

    private var selectionListener: OnDialogClickListener? = null
    /**
     * Replaced only by a non-null argument to setSelectedUsers. Removals change this list in
     * place, so a list the caller passed in changes as well.
     */
    private var selectedUsers = ArrayList<OrgUserBean>() //已选择用户列表
    /**
     * Department rows come before user rows, so this list's size is the offset used for every user
     * position.
     */
    private var selectedDepts = ArrayList<OrgDeptBean>() //已选择部门列表

    /**
     * Assigned in onViewCreated. Calling updateTitleText earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleTextView: TextView
    lateinit var confirmTextView: TextView

    override fun getLayoutId(): Int {
        return R.layout.org_selected_list_dialogfragment
    }

    override fun findRecyclerView(): PullToRefreshRecyclerView {
        return rootView.findViewById(R.id.org_selected_list_content_rv)
    }

    /**
     * 0 is the user row type and anything else is a department row, matching the 1 returned by
     * getRVItemViewType for departments.
     */
    override fun getRVCreateItemLayoutId(viewType: Int): Int {
        return if (viewType == 0) {
            R.layout.org_pelrivio_list_item_layout
        } else {
            R.layout.org_dept_list_item_layout
        }
    }

    override fun getRVItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // Every row except the last gets a 2px bottom gap. The last department row is then
        // overwritten with 30px to set it apart from the users: with 3 departments, position 2
        // gets 30.
        val currPos = parent.getChildAdapterPosition(view)
        if (currPos != parent.adapter!!.itemCount - 1) {
            outRect.set(0, 0, 0, 2)
        }
        if (selectedDepts.size > 0 && currPos == selectedDepts.size - 1) {
            outRect.set(0, 0, 0, 30)
        }
    }

    /**
     * Pull-to-refresh is off because the list is only ever the passed-in selection.
     */
    override fun getRefreshMode(): PullToRefreshBase.Mode {
        return PullToRefreshBase.Mode.DISABLED
    }

    override fun createAdapter(): RecyclerViewCommonAdapter<OrgUserBean, EHRRVBaseViewHolder> {
        return RecyclerViewCommonAdapter(ItemBuilder())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view init
        titleTextView = view.findViewById(R.id.org_selected_list_title_tv)
        confirmTextView = view.findViewById(R.id.org_selected_list_confirm_tv)
        // event bind
        confirmTextView.setOnClickListener {
            onConfirmClick(it)
        }
        // Must run after titleTextView is assigned above.
        updateTitleText()
        // Only users go to setData. Department rows are added through ItemBuilder's
        // getRVOtherViewItemCount and read straight from selectedDepts.
        setData(selectedUsers)
    }

    private fun onConfirmClick(view: View) {
        // 回调通知
        if (selectionListener != null) {
            // Passes null, so the listener must read the selection through getSelectedUsers and
            // getSelectedDepts.
            selectionListener?.onPositiveClick(null)
        }
    }

    fun getSelectedDepts(): ArrayList<OrgDeptBean> = selectedDepts
    fun getSelectedUsers(): ArrayList<OrgUserBean> = selectedUsers

    /**
     * A null argument keeps the current list. Calling this after the view exists does not refresh
     * the list or the title.
     */
    fun setSelectedUsers(mSelectedUsers: ArrayList<OrgUserBean>?) {
        if (mSelectedUsers != null) {
            selectedUsers = mSelectedUsers
        }
    }

    fun setSelectedDepts(mSelectedDepts: ArrayList<OrgDeptBean>?) {
        if (mSelectedDepts != null) {
            selectedDepts = mSelectedDepts
        }
    }

    fun setSelectionListener(selectionListener: OnDialogClickListener?) {
        this.selectionListener = selectionListener
    }

    /**
     * 更新标题
     */
    fun updateTitleText() {
        // 统计部门人数
        var selectedDeptSize = 0
        for (item in selectedDepts) {
            selectedDeptSize += item.userCount
        }
        // With 3 users and 2 departments this yields the base string plus "3人, 2个部门(含子部门)". Empty
        // parts are left out, and with nothing selected only the base string remains.
        var title = getString(R.string.org_selected_txt)
        if (selectedUsers.size > 0) {
            title += "${selectedUsers.size}人"
        }
        if (selectedDepts.size > 0) {
            if (selectedUsers.size > 0) {
                title += ", "
            }
            title += "${selectedDepts.size}个部门(含子部门)"
        }
        titleTextView.text = title
    }

    /**
     * Binding happens in ItemBuilder.onRVBindViewHolder instead.
     */
    override fun onRVBindItemViewHolder(
        holder: EHRRVBaseViewHolder, position: Int, viewType: Int, itemData: OrgUserBean
    ) {
        // ignore not use
    }

    inner class ItemBuilder : BaseItemBuilder<OrgUserBean, EHRRVBaseViewHolder>() {

        override fun onRVCreateViewHolder(parent: ViewGroup, viewType: Int): EHRRVBaseViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                getRVCreateItemLayoutId(viewType), parent, false
            )
            return EHRRVBaseViewHolder(itemView)
        }

        override fun onRVBindViewHolder(
            holder: EHRRVBaseViewHolder, position: Int, viewType: Int, itemData: OrgUserBean
        ) {
            // Type is recomputed from position rather than taken from the viewType parameter. Both
            // come from getRVItemViewType.
            when (getRVItemViewType(position)) {
                1 -> {
                    // Departments occupy positions 0 until selectedDepts.size, so the position
                    // indexes that list directly.
                    val data = selectedDepts[position]
                    val deptName = holder.itemView.findViewById<TextView>(
                        R.id.org_dept_list_item_name_tv
                    )
                    val remove = holder.itemView.findViewById<TextView>(
                        R.id.org_dept_list_item_removed_tv
                    )
                    val spanBuilder = SpanTextBuilder()
                    val text = String.format("%s", data.struName)
                    spanBuilder.addText(text)
                    if (data.subSize > 0) {
                        // Appends the sub-department count in gray after a tab. For example,
                        // subSize 4 shows the name followed by "( 4 )".
                        val subDeptCount = String.format("\t ( %d )", data.subSize)
                        spanBuilder.addText(subDeptCount) {
                            setColor(resources.getColor(R.color.default_gray_mid_66))
                        }
                    }
                    deptName.text = spanBuilder.build()
                    remove.visibility = View.VISIBLE
                    // 移除动作监听
                    remove.setOnClickListener {
                        // Captures the position at bind time. The range notification after a
                        // removal rebinds later rows so their captured positions shift down.
                        onRemoveDeptClick(data, position)
                    }
                }

                else -> {
                    // Subtracts the department offset: with 2 departments, position 5 reads
                    // selectedUsers[3].
                    val data = selectedUsers.get(position - selectedDepts.size)
                    val userHeader = holder.itemView.findViewById<ShapeableImageView>(
                        R.id.org_pelrivio_list_item_header_img
                    )
                    val userName = holder.itemView.findViewById<TextView>(
                        R.id.org_pelrivio_list_item_name_tv
                    )
                    val userDept = holder.itemView.findViewById<TextView>(
                        R.id.org_pelrivio_list_item_dept_tv
                    )
                    val userRemove = holder.itemView.findViewById<TextView>(
                        R.id.org_pelrivio_list_item_removed_tv
                    )
                    val userCommon = holder.itemView.findViewById<CheckBox>(
                        R.id.org_pelrivio_list_item_selected_cb
                    )
                    userName.text = data.userName
                    userDept.text = data.deptName
                    userDept.visibility = if (TextUtils.isEmpty(data.deptName)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    val headUrl = UrlUtil.resolveDefaultUploadUrl(data.userPhoto)
                    // Loads the avatar from the resolved photo URL, with the default head image as
                    // a fallback.
                    ImageLoader.load(userHeader, headUrl, R.mipmap.ic_default_head_pic_bg)
                    // The selection checkbox is hidden because this dialog only removes entries.
                    userCommon.visibility = View.GONE
                    // 允许移除
                    userRemove.visibility = if (data.canRemove) View.VISIBLE else View.GONE
                    // 移除动作监听
                    userRemove.setOnClickListener {
                        // Removes by this row's bound position, which the adapter notifications in
                        // onRemoveUserClick depend on.
                        onRemoveUserClick(data, position)
                    }
                }
            }
        }

        override fun getRVItemViewType(position: Int): Int {
            // Positions below the department count are departments (1); the rest are users (0).
            return if (position < selectedDepts.size) {
                // dept
                1
            } else {
                // user
                0
            }
        }

        override fun getRVOtherViewItemCount(): Int {
            // Reports the departments as the rows beyond the user data.
            return selectedDepts.size
        }

        /**
         * 移除动作
         */
        private fun removeScopeUserImpl(selectUser: OrgUserBean, atPosition: Int): Boolean {
            // Removes the first element equal to selectUser and returns true whether or not one
            // was found.
            selectedUsers.remove(selectUser)
            return true
        }

        private fun removeScopeDeptImpl(selectDept: OrgDeptBean, atPosition: Int): Boolean {
            // Same as the user case, for selectedDepts.
            selectedDepts.remove(selectDept)
            return true
        }

        /**
         * 移除监听 - 用户
         */
        private fun onRemoveUserClick(scopeUser: OrgUserBean, atPosition: Int) {
            // 执行移除动作
            if (removeScopeUserImpl(scopeUser, atPosition)) {
                // 通知刷新
                adapter.notifyItemRemoved(atPosition)
                // itemCount is read after the list shrank. With 5 rows and a removal at 1, rows 1
                // to 3 rebind so their captured positions and types match the shorter list.
                adapter.notifyItemRangeChanged(atPosition, adapter.itemCount - atPosition)
                // Recounts users and departments for the title.
                updateTitleText()
            }
        }

        /**
         * 移除监听 - 部门
         */
        private fun onRemoveDeptClick(scopeDept: OrgDeptBean, atPosition: Int) {
            // 执行移除动作
            if (removeScopeDeptImpl(scopeDept, atPosition)) {
                // 通知刷新
                adapter.notifyItemRemoved(atPosition)
                // Removing a department lowers the offset for every user row, so all later rows
                // are rebound.
                adapter.notifyItemRangeChanged(atPosition, adapter.itemCount - atPosition)
                updateTitleText()
            }
        }
    }
}
