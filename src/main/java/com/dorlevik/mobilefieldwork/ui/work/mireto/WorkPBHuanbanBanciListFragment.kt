/*
 * Lets the user pick one shift entry from a list passed in through ObjectCache under the key
 * work_pb_hb_bc, and returns that entry to the calling activity. onViewCreated copies the cached
 * list into dataList and loads it into the recycler adapter. selectedPosition holds the index of
 * the one chosen row, and each row redraws its checkbox from it. Confirm puts the chosen item in
 * the result intent as IntentExtras.EXTRA_DATA with RESULT_OK and then finishes the activity. The
 * cache entry has to be stored before this screen opens, and onDestroy removes it.
 */
package com.dorlevik.mobilefieldwork.ui.work.mireto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.util.DateUtil
import app.util.ObjectCache
import app.util2.IntentExtras
import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewFragment
import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToHuanbanUserBean
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase
import com.dorlevik.speconsultation.R

/**
 * 功能: 班次列表
 */
class WorkPBHuanbanBanciListFragment :
    RTBaseRecyclerViewFragment<WorkMireToHuanbanUserBean>() {

    private var dataList = ArrayList<WorkMireToHuanbanUserBean>()

    /**
     * -1 means no row is selected; any other value is an adapter position.
     */
    private var selectedPosition: Int = -1

    private fun onBackClick(view: View) {
        activity?.finish()
    }

    private fun onConfirmClick(view: View) {
        // With no valid selection no result is set, so the activity finishes with whatever result
        // it already had, which is RESULT_CANCELED by default.
        if (activity != null
            && selectedPosition >= 0
            && selectedPosition < adapter.itemCount
        ) {
            val selectedItem = adapter.getItem(selectedPosition)
            if (null != selectedItem) {
                val intent = Intent()
                intent.putExtra(IntentExtras.EXTRA_DATA, selectedItem)
                requireActivity().setResult(Activity.RESULT_OK, intent)
            }
        }
        // Runs whether or not a result was set, so confirm always closes the screen.
        requireActivity().finish()
    }

    override fun getRefreshMode(): PullToRefreshBase.Mode {
        return PullToRefreshBase.Mode.DISABLED
    }

    override fun getLayoutResId(): Int {
        return R.layout.work_pb_banci_list_fragment
    }

    override fun getRVCreateItemLayoutId(viewType: Int): Int {
        return R.layout.work_pb_banci_list_item_layout
    }

    override fun onRVBindItemViewHolder(
        holder: EHRRVBaseViewHolder,
        position: Int,
        viewType: Int,
        data: WorkMireToHuanbanUserBean
    ) {
        val cbView = holder.itemView.findViewById<CheckBox>(R.id.work_pb_banci_list_item_selection_cb)
        val nameTv = holder.itemView.findViewById<TextView>(R.id.work_pb_banci_list_item_name_tv)
        val timeTv = holder.itemView.findViewById<TextView>(R.id.work_pb_banci_list_item_time_tv)

        // Set on every bind because rows are recycled and would otherwise keep an old check state.
        cbView.isChecked = (selectedPosition == position)

        // An entry with no shift info shows only its day. The time text is cleared so that a
        // recycled row shows no old text.
        if (data.local_banciInfo == null) {
            nameTv.text = DateUtil.formatMillis(
                data.miretoDay,
                "yyyy-MM-dd"
            )
            timeTv.text = ""
        } else {
            nameTv.text = data.local_banciInfo!!.banciName
            // The time line shows the day as yyyy-MM-dd, followed by the start and end times in
            // full-width parentheses.
            timeTv.text = StringBuilder()
                .append(DateUtil.formatMillis(data.miretoDay, "yyyy-MM-dd"))
                .append("（${data.local_banciInfo!!.startTime}-${data.local_banciInfo!!.endTime}）")
        }
    }

    override fun onRVItemClick(view: View?, position: Int) {
        val old = selectedPosition
        selectedPosition = position
        // Redrawing the old row clears its checkbox and redrawing the new row sets it, so only one
        // row stays checked. If nothing was selected before, only the new row is redrawn.
        if (old >= 0) {
            adapter.notifyItemChanged(old)
        }
        adapter.notifyItemChanged(selectedPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val headerView = view.findViewById<RsBaseTitlebarView>(R.id.rs_base_titlebar_view)
        headerView.setTitlebarLeftOnClickListener { v -> onBackClick(v) }
        headerView.setTitlebarRightText(R.string.rs_base_confirm)
        headerView.setTitlebarRightOnClickListener { v -> onConfirmClick(v) }

        val args = arguments
        if (args != null) {
            headerView.setTitlebarTitleText(args.getString("act_title", ""))
        }

        // Cleared first so that a recreated view does not add the cached entries a second time.
        dataList.clear()
        // The cast is unchecked. A missing entry gives null and leaves the list empty, and an
        // empty list shows an empty screen.
        val temp = ObjectCache.get("work_pb_hb_bc") as ArrayList<WorkMireToHuanbanUserBean>?
        if (temp != null && temp.isNotEmpty()) {
            dataList.addAll(temp)
        }

        onDataLoaded(dataList)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The entry is dropped when the fragment goes for good; a configuration change keeps it
        // for the recreated view.
        if (activity?.isChangingConfigurations != true) {
            ObjectCache.remove("work_pb_hb_bc")
        }
    }

}
