/*
 * Shows a single-choice list of shifts taken from the fragment arguments and returns the chosen
 * shift to the calling activity. onViewCreated copies the argument list into items and hands it to
 * the base class through onDataLoaded. selectedPosition tracks the one checked row across binding
 * and clicks. The confirm button puts the selected item under EXTRA_DATA with RESULT_OK and then
 * finishes.
 */
package com.dorlevik.mobilefieldwork.ui.work.mireto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.util2.IntentExtras
import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewFragment
import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToPBInfoBean
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase
import com.dorlevik.speconsultation.R

/**
 * 调休班次列表
 *
 */
class WorkPBTiaoxiuBanciListFragment : RTBaseRecyclerViewFragment<WorkMireToPBInfoBean>() {
    /**
     * This is a local copy of the argument list. It is cleared at the start of each onViewCreated
     * so a recreated view doesn't repeat rows.
     */
    protected val items = ArrayList<WorkMireToPBInfoBean>()
    /**
     * -1 means no row is selected. Confirming in that state finishes without setting any result.
     */
    protected var selectedPosition = -1

    override fun onRVBindItemViewHolder(
        holder: EHRRVBaseViewHolder,
        position: Int,
        itemType: Int,
        data: WorkMireToPBInfoBean
    ) {
        val cb = holder.itemView.findViewById<CheckBox>(R.id.work_pb_banci_list_item_selection_cb)
        val nameTv = holder.itemView.findViewById<TextView>(R.id.work_pb_banci_list_item_name_tv)
        val timeTv = holder.itemView.findViewById<TextView>(R.id.work_pb_banci_list_item_time_tv)
        // The checkbox state is derived from selectedPosition on every bind because recycled rows
        // would otherwise keep a stale check.
        cb.isChecked = selectedPosition == position
        nameTv.text = data.bc_name
        timeTv.text = data.date
    }

    /**
     * Only the old and new rows are rebound; for example, moving the selection from 2 to 5
     * refreshes rows 2 and 5. Clicking the already selected row keeps it selected.
     */
    override fun onRVItemClick(view: View, position: Int) {
        val lastPosition = selectedPosition
        selectedPosition = position
        if (lastPosition >= 0) {
            adapter.notifyItemChanged(lastPosition)
        }
        adapter.notifyItemChanged(selectedPosition)
    }

    override fun getLayoutResId(): Int {
        return R.layout.work_pb_banci_list_fragment
    }

    override fun getRVCreateItemLayoutId(itemType: Int): Int {
        return R.layout.work_pb_banci_list_item_layout
    }

    /**
     * Pull-to-refresh is off because the list only comes from the arguments and there is nothing
     * to reload.
     */
    override fun getRefreshMode(): PullToRefreshBase.Mode {
        return PullToRefreshBase.Mode.DISABLED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mTitlebarView = view.findViewById<RsBaseTitlebarView>(R.id.rs_base_titlebar_view)
        mTitlebarView.setTitlebarLeftOnClickListener { activity?.finish() }
        mTitlebarView.setTitlebarRightText(R.string.rs_base_confirm)
        mTitlebarView.setTitlebarRightOnClickListener {
            if (activity != null) {
                // The range check keeps a stale position from reading past the adapter's items.
                if (selectedPosition >= 0 && selectedPosition < adapter.itemCount) {
                    val item = adapter.getItem(selectedPosition)
                    if (item != null) {
                        // 提交
                        val intent = Intent()
                        intent.putExtra(IntentExtras.EXTRA_DATA, item)
                        requireActivity().setResult(Activity.RESULT_OK, intent)
                    }
                }
            }
            // Both confirm paths finish the activity, with or without a result set.
            requireActivity().finish()
        }
        items.clear()
        val bundle = arguments
        if (bundle != null) {
            val title = bundle.getString("act_title", "")
            mTitlebarView.setTitlebarTitleText(title)
            val pbList =
                bundle.getSerializable(IntentExtras.EXTRA_DATA) as ArrayList<WorkMireToPBInfoBean>?
            if (pbList != null && pbList.isNotEmpty()) {
                items.addAll(pbList)
            }
        }
        // This is called even when the list is empty, so the base class still receives a load.
        onDataLoaded(items)
    }
}
