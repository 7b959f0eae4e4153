/*
 * Shows the list of shift-change approval requests, with paging by both pull-down refresh and
 * pull-up load-more, and opens a detail screen when an item is tapped. The first load in
 * onViewCreated, onRefresh and onLoadMore all call loadApproveList. That method posts staffId
 * together with the base class's pageIndex and pageSize, then passes the parsed beans, or null, to
 * onDataLoaded. A RESULT_OK from the detail screen calls resetPageIndex and then reloads, so the
 * list shows the detail screen's changes.
 */
package com.dorlevik.mobilefieldwork.ui.work.mireto

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.RecyclerView

import app.download.RequestHelper
import app.download.request.HttpRequest
import app.http.HttpCallback
import span.SpanTextBuilder
import app.util.DateUtil
import app.util.FragmentIntents
import util.ActivityResultHelper
import app.util2.GsonUtils
import app.util2.IntentExtras
import app.util2.JsonUtils

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewFragment
import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToTiaobanBean
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase
import com.dorlevik.speconsultation.R

import org.json.JSONObject

/***
 * 待调班审批列表
 */
class WorkMireToApproveListFragment : RTBaseRecyclerViewFragment<WorkMireToTiaobanBean>() {
    override fun getRefreshMode(): PullToRefreshBase.Mode {
        return PullToRefreshBase.Mode.BOTH
    }

    override fun getRVCreateItemLayoutId(viewType: Int): Int {
        return R.layout.work_mireto_tiaoban_item_layout
    }

    override fun onRVBindItemViewHolder(
        holder: EHRRVBaseViewHolder,
        position: Int,
        viewType: Int,
        data: WorkMireToTiaobanBean
    ) {
        val rootView = holder.itemView
        val adjustTypeTv =
            rootView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjust_type_tv)
        val adjustNameTv =
            rootView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjust_name_tv)
        val adjustDateTv =
            rootView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjust_date_tv)
        val adjustbcIdTv =
            rootView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjust_bc_tv)
        val adjustedNameTv =
            rootView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjusted_name_tv)
        val adjustedDateTv =
            rootView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjusted_date_tv)
        val adjustedbcIdTv =
            rootView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjusted_bc_tv)
        val approveStatusTv =
            rootView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjusted_status_tv)
        val applyReasonTv =
            rootView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_apply_reason_tv)
        // Only adjustType "1" gets the first label; any other value, including null, gets the
        // second.
        adjustTypeTv.text = if ("1" == data.adjustType) "调休" else "调班"
        val approveStatus = data.approveStatus
        // There are three visual states: "0" is pending and "1" is approved. Every other value,
        // including null or an unknown code, is styled as rejected.
        if ("0" == approveStatus) {
            approveStatusTv.text = "待审批"
            approveStatusTv.setBackgroundResource(R.drawable.shape_runway_status_passed_bg)
            approveStatusTv.setTextColor(resources.getColor(R.color.default_status_passed_color))
        } else if ("1" == approveStatus) {
            approveStatusTv.text = "审批通过"
            approveStatusTv.setBackgroundResource(R.drawable.shape_runway_status_done_bg)
            approveStatusTv.setTextColor(resources.getColor(R.color.default_status_done_color))
        } else {
            approveStatusTv.text = "审批不通过"
            approveStatusTv.setBackgroundResource(R.drawable.shape_runway_status_negatived_bg)
            approveStatusTv.setTextColor(resources.getColor(R.color.default_status_negatived_color))
        }
        // The reason text gets a darker colour and is drawn at 1.16 times the TextView's base
        // size, so it stands out from the other fields.
        val sbuilder = SpanTextBuilder()
        sbuilder.addText(data.applyReason) {
            setTextColor(resources.getColor(R.color.default_gray_dark))
            setSpan(RelativeSizeSpan(1.16f))
        }
        applyReasonTv.text = sbuilder.build()
        adjustNameTv.text = data.adjustName
        adjustbcIdTv.text = "班次：" + data.adjustClassName

        adjustDateTv.text = "时间：" + DateUtil.formatMillis(data.adjustDate, "yyyy-MM-dd")
        adjustedNameTv.text = data.adjustedName

        adjustedbcIdTv.text = "班次：" + data.adjustedClassName
        adjustedDateTv.text = "时间：" + DateUtil.formatMillis(data.adjustedDate, "yyyy-MM-dd")
    }

    override fun onRefresh() {
        loadApproveList()
    }

    override fun onLoadMore() {
        loadApproveList()
    }

    override fun getRVItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Every item gets the same inset on left, top and right with no bottom inset. The last
        // adapter item also gets a bottom inset. For example, with 3 items only position 2 gets
        // all four sides, so the gaps between rows are never doubled.
        val viewIndex = parent.getChildAdapterPosition(view)

        val offset = resources.getDimensionPixelOffset(R.dimen.rs_media)
        outRect.set(offset, offset, offset, 0)

        if (null != parent.adapter && viewIndex == parent.adapter!!.itemCount - 1) {
            outRect.set(offset, offset, offset, offset)
        }
    }

    override fun onRVItemClick(view: View?, position: Int) {
        // A null item at this position ends the click without opening anything.
        val bean = getAdapter().getItem(position) as WorkMireToTiaobanBean? ?: return
        val intent = FragmentIntents.createIntent(
            activity,
            WorkMireToApproveDetailFragment::class.java,
            "待调班详细信息",
            false
        )
        intent.putExtra(IntentExtras.EXTRA_DATA, bean)
        // The callback lets a result from the detail screen trigger a reload through
        // handleDetailResult.
        ActivityResultHelper.getInstance()
            .launch(this, intent) { result -> handleDetailResult(result) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers the first page load as soon as the view exists.
        onRefresh()
    }

    private fun finishRefreshFor() {
        dismissLoading()
    }

    /**
     * Reads pageIndex and pageSize at call time, so resetPageIndex must run before this call to
     * change which page is requested.
     */
    fun loadApproveList() {
        val builder = HttpRequest.RequestBuilder("/WorkOA/PbMiretoAdjust.mob?method=getAllPagePbMiretoAdjustApproveListIos")
        val obj = JSONObject().apply {
            JsonUtils.put(this, "staffId", mOAUser.staffId)
            JsonUtils.put(this, "page", pageIndex)
            JsonUtils.put(this, "pageSize", pageSize)
        }
        builder.setBody(obj.toString())
        RequestHelper.postRequest(activity, builder, object : HttpCallback {
            override fun onSuccess(result: String) {
                // The loading indicator is dismissed before any parsing, so it closes on every
                // success response.
                finishRefreshFor()
                val resultObj = JsonUtils.parse(result).optJSONObject("result") ?: return
                val list = resultObj.optJSONArray("datas")
                // A missing or empty "datas" array is passed on as null, in the same way as a
                // network error.
                if (null == list || list.length() == 0) {
                    showApproveList(null)
                    return
                }
                val tmpList = ArrayList<WorkMireToTiaobanBean>()
                for (idx in 0 until list.length()) {
                    // Each array element is taken as a string and parsed alone. Elements that Gson
                    // cannot turn into a bean are dropped, so the list can be shorter than the
                    // array.
                    val item = list.optString(idx)
                    GsonUtils.fromJson(item, WorkMireToTiaobanBean::class.java)?.let {
                        tmpList.add(it)
                    }
                }
                showApproveList(tmpList)
            }

            // On failure the loading indicator is closed and null is handed on, so the base class
            // can finish its refresh or load-more state.
            override fun onError(error: RsHttpError) {
                finishRefreshFor()
                showApproveList(null)
            }
        })
    }

    private fun showApproveList(list: List<WorkMireToTiaobanBean>?) {
        onDataLoaded(list)
    }

    /** 结果：详情调班 */
    private fun handleDetailResult(result: ActivityResult) {
        // Only RESULT_OK triggers the reset and reload; a cancel or any other code leaves the list
        // as it is.
        if (Activity.RESULT_OK == result.resultCode) { resetPageIndex(); loadApproveList() }
    }
}
