/*
 * Shows a month-by-month shift calendar above a list of shift-swap and leave-swap requests, and
 * opens the two application screens. A ViewPager2 pages through month fragments, each mapped to a
 * month counted from January 2000. The pager sits in the RecyclerView as a header, so it scrolls
 * with the list. Changing the page resets the selection and the list, then posts the staff id and
 * month to the server and fills the list with the parsed requests. Month pages report a tapped
 * shift through onMireToSelected, which sets the selection that both apply buttons check, and a
 * successful form result reloads the month.
 */
package com.dorlevik.mobilefieldwork.ui.work.mireto

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.download.RequestHelper
import app.download.request.HttpRequest
import app.mireto.callback.MireToSelectCallback
import app.util.DateUtil
import app.util.FragmentIntents
import util.ActivityResultHelper
import app.util2.DateUtils
import app.util2.GsonUtils
import app.util2.IntentExtras
import app.util2.JsonUtils
import recycler.RecyclerViewDataCallback
import recycler.RecyclerViewItemCallback
import recycler.RecyclerViewItemFactory
import com.priletec.rsbaselib.ui.base.recyclerView.EHRBaseRVItemDivider
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder
import com.priletec.rsbaselib.ui.base.recyclerView.LinearLayoutTopManager
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment
import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToPBInfoBean
import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToTiaobanBean
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import com.dorlevik.rssdk.app.adapter.RecyclerViewCommonAdapter
import com.dorlevik.speconsultation.R
import span.SpanTextBuilder
import org.json.JSONArray
import org.json.JSONObject
import app.http.HttpCallback
import java.util.Calendar

/**
 * 排班主页
 */
class WorkMireToMainFragment : RTBaseFragment(),
    MireToSelectCallback,
    RecyclerViewDataCallback<WorkMireToTiaobanBean, EHRRVBaseViewHolder>,
    RecyclerViewItemCallback {

    /**
     * Shift last reported by a month page; it is null until a tap and is reset to null on every
     * page change, and while null both apply buttons only show a prompt.
     */
    private var selectedBean: WorkMireToPBInfoBean? = null
    /**
     * Shifts of the shown month, as passed with the last selection; startTiaoxiuApply filters it
     * down to dates after today.
     */
    private var dataList: ArrayList<WorkMireToPBInfoBean>? = null
    /**
     * Reset to local midnight in onViewCreated, so the "earlier than today" checks treat any time
     * today as not past.
     */
    private var todayCalendar = Calendar.getInstance()
    /**
     * Starts as the same object as todayCalendar, so the midnight reset also changes it, until
     * onPageSelected replaces it with a new instance for each month.
     */
    private var currentCalendar = todayCalendar // 当前显示的月份

    private lateinit var calendarInfoTv: TextView  // 日期说明View
    private lateinit var calendarViewPager: ViewPager2  // 日历列表View
    private lateinit var selectedTv: TextView  //已选日期
    private lateinit var tiaobanRecyclerView: RecyclerView  //调班信息
    private lateinit var rvAdapter: RecyclerViewCommonAdapter<WorkMireToTiaobanBean, EHRRVBaseViewHolder>



    /**
     * Supplies one month fragment per page and hands each fragment the selection callback; as an
     * inner class it can reach the enclosing getCalendarByPosition.
     */
    inner class ViewPager2Adapter(
        fragment: Fragment,
        private val callback: MireToSelectCallback
    ) : FragmentStateAdapter(fragment) {
        // With the position-to-month mapping, 600 pages cover January 2000 (position 0) through
        // December 2049 (position 599).
        private var mCalendarCount = 600

        init {
            "mCalendarCount = $mCalendarCount"

        }

        override fun createFragment(position: Int): Fragment {
            val fragment = WorkMireToCalendarMonthFragment.newInstance(getCalendarByPosition(position)) as WorkMireToCalendarMonthFragment
            fragment.setListener(callback)
            return fragment
        }

        override fun getItemCount(): Int {
            return mCalendarCount
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.work_mireto_main_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.work_mireto_main_tiaoban_btn).setOnClickListener{ startTiaobanApply() }//申请调班
        view.findViewById<View>(R.id.work_mireto_main_tiaoxiu_btn).setOnClickListener{ startTiaoxiuApply() }//申请调休
        //日历Viewpage字布局
        val headerView = layoutInflater.inflate(R.layout.work_mireto_main_header_view_layoutt, null)
        // The arrows are the only way to change month, because swiping is turned off below; the
        // jumps are not animated.
        headerView.findViewById<View>(R.id.work_mireto_main_calendar_pre_month_tv).setOnClickListener{ calendarViewPager.setCurrentItem(calendarViewPager.currentItem - 1, false) }//向前选择月份
        headerView.findViewById<View>(R.id.work_mireto_main_calendar_next_month_tv).setOnClickListener{ calendarViewPager.setCurrentItem(calendarViewPager.currentItem + 1, false) }//向后选择月份
        calendarInfoTv = headerView.findViewById(R.id.work_mireto_main_calendar_info_tv)
        calendarViewPager = headerView.findViewById(R.id.work_mireto_main_calendar_vp)
        calendarViewPager.isUserInputEnabled = false
        calendarViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // 注意：position是绝对的，比如2010年3月，calendar时间用2010/03/01 01:00:00替代
                selectedBean = null
                dataList = null
                // Clears the old month's requests at once, so nothing stale shows while the new
                // month loads.
                rvAdapter.cleanDatas()
                rvAdapter.notifyDataSetChanged()
                // For position 122: pos is 123, year 10 and month 3, giving March 2010 at 01:00.
                currentCalendar = getCalendarByPosition(position)
                calendarInfoTv.text = DateUtil.formatMillis(currentCalendar.timeInMillis, "yyyy年MM月")
                loadMonthSchedule()
            }
        })
        // This fragment is also the selection callback, so the month pages report back to
        // onMireToSelected.
        calendarViewPager.adapter = ViewPager2Adapter(this, this)
        selectedTv = view.findViewById(R.id.work_mireto_main_selected_tv)//已选择说明
        tiaobanRecyclerView = view.findViewById(R.id.work_mireto_main_tiaoban_recyclerview)
        tiaobanRecyclerView.addItemDecoration(EHRBaseRVItemDivider(this))
        tiaobanRecyclerView.layoutManager = LinearLayoutTopManager(context)
        tiaobanRecyclerView.setHasFixedSize(true)
        // This fragment, as the RecyclerViewDataCallback, is passed to the item factory; the
        // overrides below give each row's layout, view type and binding.
        rvAdapter = RecyclerViewCommonAdapter(RecyclerViewItemFactory(this))
        // The calendar header becomes the list's first row, so it scrolls away with the requests.
        rvAdapter.addHeaderView(headerView)
        tiaobanRecyclerView.adapter = rvAdapter
        // 日历初始化
        todayCalendar[Calendar.HOUR_OF_DAY] = 0
        todayCalendar[Calendar.MINUTE] = 0
        todayCalendar[Calendar.SECOND] = 0
        todayCalendar[Calendar.MILLISECOND] = 0
        // Runs last because the page-change handler it can trigger uses rvAdapter, which is only
        // assigned above; a date in March 2010, for example, maps to position 122.
        scrollToMonth(todayCalendar)
    }

    /**
     * Every row uses the same request layout and view type 0, and no extra non-data rows are
     * counted.
     */
    override fun getRVCreateItemLayoutId(type: Int): Int {
        return R.layout.work_mireto_tiaoban_item_layout
    }

    override fun getRVOtherViewItemCount(): Int {
        return 0
    }

    override fun getRVItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Binds one request: the type label, the approval badge, the applicant's reason and the two
     * shifts being swapped, each with its name, shift name and date.
     */
    override fun onRVBindItemViewHolder(holder: EHRRVBaseViewHolder, index: Int, place: Int, data: WorkMireToTiaobanBean) {
        val typeTv = holder.itemView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjust_type_tv)
        val adjustNameTv = holder.itemView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjust_name_tv)
        val adjustDateTv = holder.itemView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjust_date_tv)
        val adjustBCMC = holder.itemView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjust_bc_tv)
        val adjustedNameTv = holder.itemView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjusted_name_tv)
        val adjustedDateTv = holder.itemView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjusted_date_tv)
        val adjustedBCMC = holder.itemView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjusted_bc_tv)
        val statusTv = holder.itemView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_adjusted_status_tv)
        val applyReasonTV = holder.itemView.findViewById<TextView>(R.id.work_mireto_tiaoban_item_apply_reason_tv)
        //1调休，否则调班
        typeTv.setText(if ("1" == data.adjustType) "调休" else "调班")

        // Status "0" is pending and "1" is approved; any other value, null included, is shown as
        // rejected.
        if ("0" == data.approveStatus) {
            statusTv.setText("待审批")
            statusTv.setBackgroundResource(R.drawable.shape_runway_status_passed_bg)
            statusTv.setTextColor(resources.getColor(R.color.default_status_passed_color))
        } else if ("1" == data.approveStatus) {
            statusTv.setText("审批通过")
            statusTv.setBackgroundResource(R.drawable.shape_runway_status_done_bg)
            statusTv.setTextColor(resources.getColor(R.color.default_status_done_color
            ))
        } else {
            statusTv.setText("审批不通过")
            statusTv.setBackgroundResource(R.drawable.shape_runway_status_negatived_bg)
            statusTv.setTextColor(resources.getColor(R.color.default_status_negatived_color
            ))
        }

        val spanBuilder = SpanTextBuilder()
        // The reason is drawn in dark gray at 1.16 times the view's text size.
        spanBuilder.addText(data.applyReason) { setColor(resources.getColor(R.color.default_gray_dark)); addSpan(RelativeSizeSpan(1.16f)) }

        applyReasonTV.text = spanBuilder.build()
        adjustNameTv.text = data.adjustName
        adjustBCMC.text = "班次：" + data.adjustClassName
        adjustDateTv.text = "时间：" + DateUtil.formatMillis(data.adjustDate, "yyyy-MM-dd")
        adjustedNameTv.text = data.adjustedName
        adjustedBCMC.text = "班次：" + data.adjustedClassName
        adjustedDateTv.text = "时间：" + DateUtil.formatMillis(data.adjustedDate, "yyyy-MM-dd")

    }

    /**
     * Gives every row a margin on the left, top and right with none at the bottom, so neighbouring
     * rows are one margin apart; only the last adapter position also gets a bottom margin.
     */
    override fun getRVItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        "childAdapterPosition = $position"
        val margin = resources.getDimensionPixelOffset(R.dimen.rs_media)
        outRect[margin, margin, margin] = 0
        val adapter = parent.adapter
        if (adapter != null) {
            if (position == adapter.itemCount - 1) {
                outRect[margin, margin, margin] = margin
            }
        }
    }

    //获取指定position的月份的日历
    private fun getCalendarByPosition(position: Int): Calendar {
        // Calendar.clear resets every field before the ones below are set, so no time of day from
        // the current moment carries over.
        val resultCalendar = Calendar.getInstance()
        // Adds one, then splits the result into a year offset and a month; when pos is a multiple
        // of 12, month - 1 is -1 and the lenient Calendar rolls back to December. For example,
        // position 11 gives pos 12, year 1 and month 0, so 2001 with month -1, which is December
        // 2000.
        val pos = position + 1
        val year = pos / 12
        val month = pos % 12
        resultCalendar.clear()
        resultCalendar[Calendar.YEAR] = year + 2000
        resultCalendar[Calendar.MONTH] = month - 1
        resultCalendar[Calendar.DAY_OF_MONTH] = 1
        resultCalendar[Calendar.HOUR_OF_DAY] = 1
        return resultCalendar
    }

    //获取指定日历的Position
    private fun getMonthPosition(calendar: Calendar): Int {
        // Inverse of getCalendarByPosition, using the 0-based Calendar.MONTH: December 2000 gives
        // 0 * 12 + 11 = 11, the page that maps back to it; years before 2000 give a negative
        // position.
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        return (year - 2000) * 12 + month
    }

    /**
     * 加载调班，调休信息
     */
    private fun loadMonthSchedule() {
        // Both adjustDate and adjustedDate are sent the same yyyy-MM month of the shown page.
        val dateStr = DateUtil.formatMillis(currentCalendar.timeInMillis, "yyyy-MM")
        val requestBuilder = HttpRequest.RequestBuilder("/DorlevikOA/PbMiretoAdjust.mob?method=getAllPagePbMiretoAdjustIframeListIos")
        val requestJson = JSONObject()
        JsonUtils.put(requestJson, "staffId", AppConfigClient.getInstanceLazy().staffId)
        JsonUtils.put(requestJson, "adjustDate", dateStr)
        JsonUtils.put(requestJson, "adjustedDate", dateStr)
        requestBuilder.setBody(requestJson.toString())
        // Loading is dismissed on both paths; an error leaves the list as it is.
        RequestHelper.postRequest(activity, requestBuilder, object : HttpCallback {
            override fun onError(error: RsHttpError) {
                dismissLoading()
            }

            override fun onSuccess(resultJson: String) {
                dismissLoading()
                val responseJson = JsonUtils.parse(resultJson)
                // A missing result object, or an absent or empty pbAdjustList, returns early
                // without touching the adapter.
                val data = responseJson.optJSONObject("result") ?: return
                val alarmListJson: JSONArray?
                alarmListJson = data.optJSONArray("pbAdjustList")
                if (alarmListJson == null || alarmListJson.length() == 0) {
                    return
                }
                val lists = ArrayList<WorkMireToTiaobanBean>()
                for (i in 0 until alarmListJson.length()) {
                    // Elements that Gson turns into null are skipped rather than added.
                    val item = GsonUtils.fromJson(alarmListJson.optString(i), WorkMireToTiaobanBean::class.java)
                        ?: continue
                    lists.add(item)
                }
                rvAdapter.updateDatas(lists)
                rvAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 滚动到指定月份
     */
    private fun scrollToMonth(calendar: Calendar) {
        val position = getMonthPosition(calendar)
        // Jumps without animation; when the position changes, onPageSelected then loads that
        // month.
        calendarViewPager.setCurrentItem(position, false)
    }

    /**
     * 申请调班
     */
    private fun startTiaobanApply() {
        // Needs a selected shift and rejects one dated before today's midnight; a selection
        // without a calendar passes the date check.
        if (selectedBean == null) {
            showDialog("请选择要操作的班次！", true, null)
            return
        }
        if (selectedBean!!.calendarBean.calendar != null
            && selectedBean!!.calendarBean.calendar.timeInMillis < todayCalendar.timeInMillis
        ) {
            showDialog("请选择大于或等于今天的调班班次！", true, null)
            return
        }
        val intent = FragmentIntents.createIntent(
            activity,
            WorkMiretoInsertTiaobanFragment::class.java,
            "调班申请", false
        )
        // The selected shift is passed as the form's data; on RESULT_OK the shown month's requests
        // are reloaded.
        intent.putExtra(IntentExtras.EXTRA_DATA, selectedBean)
        ActivityResultHelper.getInstance().launch(
            this@WorkMireToMainFragment,
            intent
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) { // 刷新调班信息
                loadMonthSchedule()
            }
        }
    }

    /**
     * 申请调休
     */
    private fun startTiaoxiuApply() {
        // Same checks and prompts as startTiaobanApply, including its shift-swap wording.
        if (selectedBean == null) {
            showDialog("请选择要操作的班次！", true, null)
            return
        }
        if (selectedBean!!.calendarBean.calendar != null
            && selectedBean!!.calendarBean.calendar.timeInMillis < todayCalendar.timeInMillis
        ) {
            showDialog("请选择大于或等于今天的调班班次！", true, null)
            return
        }
        val beans = ArrayList<WorkMireToPBInfoBean>()
        // Keeps shifts whose yyyy-MM-dd date parses to after today's midnight; a shift dated today
        // parses to exactly that instant and is left out, and with no list the extra is empty.
        if (dataList != null && !dataList!!.isEmpty()) { // 筛选大于今天的
            for (bean in dataList!!) {
                if (DateUtils.parseToMillis(bean.date, "yyyy-MM-dd") > todayCalendar
                        .timeInMillis
                ) {
                    beans.add(bean)
                }
            }
        }
        val intent = FragmentIntents.createIntent(
            activity,
            WorkMiretoInsertTiaobanFragment::class.java,
            "调休审批", false
        )
        intent.putExtra(IntentExtras.EXTRA_DATA, selectedBean)
        // Besides the shared data extra, the form gets the filtered shifts and a true flag under
        // extra_boolean.
        intent.putExtra("extra_data1", beans)
        intent.putExtra("extra_boolean", true)
        ActivityResultHelper.getInstance().launch(
            this@WorkMireToMainFragment,
            intent
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) { // 刷新调班信息
                loadMonthSchedule()
            }
        }
    }

    /**
     * Called by the month pages; stores the tapped shift and that page's shift list, and updates
     * the label only when the shift has a calendar, so otherwise the previous text stays.
     */
    override fun onMireToSelected(
        workMireToPBInfoBean: WorkMireToPBInfoBean,
        list: ArrayList<WorkMireToPBInfoBean>?
    ) {
        selectedBean = workMireToPBInfoBean
        "workMireToPBInfoBean = $workMireToPBInfoBean"
        if (workMireToPBInfoBean.calendarBean.calendar != null) {
            selectedTv.text = "已选日期：" + DateUtil.formatMillis(
                workMireToPBInfoBean.calendarBean.calendar.timeInMillis,
                "yyyy-MM-dd"
            )
        }
        dataList = list
    }
}
