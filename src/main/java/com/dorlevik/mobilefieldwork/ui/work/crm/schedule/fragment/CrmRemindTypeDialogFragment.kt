/*
 * Shows a dialog with a fixed, non-refreshing list of reminder type rows, an optional title, and
 * cancel and confirm buttons. The user can toggle each row's selection. The caller must call
 * setItems, setTitle and setItemClickListener before the view is created, because onViewCreated
 * reads title and items only once. Tapping a row flips isSelected on the bean itself and redraws
 * only that row, so several rows can be selected at once. Confirm reports only index 0 to the
 * listener and then dismisses. The chosen rows must be read from the beans, which are the same
 * objects the caller passed in.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder
import com.priletec.rsbaselib.ui.fragment.RsBaseRecyclerViewDialogFragment
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.CrmRemindTypeItemBean
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase
import com.dorlevik.speconsultation.R
import dialog.OnDialogItemClickListener

/**
 * 提醒Item弹窗显示
 */
class CrmRemindTypeDialogFragment : RsBaseRecyclerViewDialogFragment<CrmRemindTypeItemBean>() {

    private var listener: OnDialogItemClickListener? = null
    private var title: String = ""
    private var items = ArrayList<CrmRemindTypeItemBean>()

    override fun getLayoutId(): Int {
        return R.layout.work_crm_remind_type_dialog_fragment
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onRVBindItemViewHolder(
        holder: EHRRVBaseViewHolder,
        position: Int,
        itemViewType: Int,
        data: CrmRemindTypeItemBean
    ) {
        holder.itemView.findViewById<TextView>(R.id.work_crm_remind_name_tv).text = data.title
        holder.itemView.findViewById<TextView>(R.id.work_crm_remind_remark_tv).text = data.remark
        // When unselected, the check mark is GONE rather than INVISIBLE, so it takes no space in
        // the row; it is set on every bind, so a recycled row never keeps a stale mark.
        holder.itemView.findViewById<ImageView>(R.id.work_crm_remind_select_img).visibility =
            if (data.isSelected) View.VISIBLE else View.GONE
        holder.itemView.findViewById<ImageView>(R.id.work_crm_remind_icon).setImageResource(data.ImgResId)
    }

    override fun getRVCreateItemLayoutId(viewType: Int): Int {
        return R.layout.work_crm_remind_item_layout
    }

    override fun getRefreshMode(): PullToRefreshBase.Mode? {
        return PullToRefreshBase.Mode.DISABLED
    }

    override fun onRVItemClick(view: View, position: Int) {
        val bean = adapter.getItem(position) as CrmRemindTypeItemBean
        // Toggles the flag in place, so true becomes false and false becomes true; other rows are
        // not cleared, which makes this a multi-select list.
        bean.isSelected = bean.isSelected == false
        adapter.notifyItemChanged(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleTv = view.findViewById<TextView>(R.id.work_crm_remind_type_dialog_title_tv)
        val lineV = view.findViewById<View>(R.id.work_crm_remind_type_dialog_title_line_view)
        // An empty title, which is the default, hides both the title text and its divider line.
        lineV.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        titleTv.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        titleTv.text = title

        val cancelTv = view.findViewById<TextView>(R.id.work_crm_remind_type_dialog_cancel_tv)
        val confirmTv = view.findViewById<TextView>(R.id.work_crm_remind_type_dialog_confirm_tv)
        cancelTv.setOnClickListener { view -> onCancelClick(view) }
        confirmTv.setOnClickListener { view -> onConfirmClick(view) }
        // Binds whatever setItems stored before the view was created.
        setData(items)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Always passes 0, whichever rows are selected, so the listener has to inspect the beans'
        // isSelected flags.
        listener?.onDialogFragmentItemClick(0)
        dismiss()
    }

    fun setItemClickListener(listener: OnDialogItemClickListener?) {
        this.listener = listener
    }

    fun setItems(datas: ArrayList<CrmRemindTypeItemBean>) {
        // Clearing first makes a repeated call replace the list instead of appending to it.
        this.items.clear()
        this.items.addAll(datas)
    }

    fun setTitle(title: String) {
        this.title = title
    }
}
