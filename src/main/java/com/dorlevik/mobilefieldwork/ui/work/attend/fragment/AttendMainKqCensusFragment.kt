/*
 * Shows an attendance calendar for one month or one week, four summary counters (lateCount,
 * earlyLeaveCount, absenceCount, leaveCount) and the punch records of a chosen day. onCreateView
 * keeps the inflater, onViewCreated binds views and listeners, and onActivityCreated sets both
 * calendars to midnight, sizes the grid cells, builds the adapters and presenter, then calls
 * loadMonthData. loadMonthData builds calendar beans on a background task, fills the grid and asks
 * the presenter for data. The grid's first and last days are exposed through
 * getStartDate/getEndDate, and onFinish4KqList merges the returned day beans into the grid,
 * refreshes the selected day and recounts the summary.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.fragment

import app.list.adapter.ViewCreatorAdapter
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.attend.calendar.AttendCalendarAdapter
import com.priletec.rsbaselib.ui.calendar.CalendarUtils
import com.priletec.rsbaselib.ui.calendar.bean.CalendarBean
import com.priletec.rsbaselib.ui.fragment.EHRBaseFragment
import com.dorlevik.mobilefieldwork.ui.work.attend.bean.AttendMainKqCensusItemBean
import com.dorlevik.speconsultation.R
import contract.AttendCensusView
import java.util.Calendar
import app.attend.AttendCensusPresenter
import span.SpanTextBuilder
import app.res3.LocalizedStrings
import task.AsyncTaskCallback
import task.TaskRunner
import app.util.DateUtil
import app.util2.ScreenUtils
import app.util2.ViewFinder

/**
 * 功能：考勤汇总
 */
class AttendMainKqCensusFragment : EHRBaseFragment(), View.OnClickListener, AttendCensusView {

    private lateinit var mAttendPreMonthKqTv: TextView
    private lateinit var mAttendCurMonthKqTv: TextView
    private lateinit var mAttendNextMonthKqTv: TextView

    private lateinit var mAttendChidaoTv: TextView
    private lateinit var mAttendZaotuiTv: TextView
    private lateinit var mAttendQuekaTv: TextView
    private lateinit var mAttendQingjiaTv: TextView

    private lateinit var mAttendKqCalendarTitleTv: TextView
    private lateinit var mAttendKqGridView: GridView
    private lateinit var mAttendKqFoldImgView: ImageView
    private lateinit var mAttendKqInfoLayout: LinearLayout
    private lateinit var mAttendKqInfoItemLineView: View

    /**
     * Width in pixels of one grid cell, one seventh of the usable screen width; also drives the
     * grid's vertical spacing.
     */
    private var cellWidth = 0
    /**
     * Summary counters, reset and rebuilt by each onFinish4KqList call from the days of the
     * displayed month.
     */
    private var lateCount = 0
    private var earlyLeaveCount = 0
    private var absenceCount = 0
    private var leaveCount = 0

    private val firstDayOfWeek = CalendarUtils.FirstDayInWeek.SUNDAY
    /**
     * Anchor of the displayed month; the arrow buttons move it to the first day of the previous or
     * next month.
     */
    private var curCalendar = Calendar.getInstance()
    /**
     * Today at midnight after onActivityCreated; used as the first load target and to pick today
     * as the default selection.
     */
    private val todayCalendar = Calendar.getInstance()
    /**
     * True loads CalendarUtils.getWeekBeans and false loads getMonthBeans; toggleFold flips it and
     * swaps the fold icon.
     */
    private var isMonthMode = true

    /**
     * Grid index of the selected day, or -1 for none; selectItem ignores -1, so no day is shown
     * until one matches.
     */
    private var selectedPos = -1

    private var mCalendarDataAdapter: AttendCalendarAdapter? = null
    private var mCalendarAdapter: ViewCreatorAdapter<AttendMainKqCensusItemBean>? = null
    private var mPresenter: AttendCensusPresenter? = null

    private lateinit var mInflater: LayoutInflater

    /**
     * Relies on onViewCreated having already bound the lateinit views, since the month label and
     * grid are used here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both calendars are cut to midnight so their millis can equal the bean times compared in
        // loadMonthData.
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0)
        todayCalendar.set(Calendar.MINUTE, 0)
        todayCalendar.set(Calendar.SECOND, 0)
        todayCalendar.set(Calendar.MILLISECOND, 0)

        curCalendar.set(Calendar.HOUR_OF_DAY, 0)
        curCalendar.set(Calendar.MINUTE, 0)
        curCalendar.set(Calendar.SECOND, 0)
        curCalendar.set(Calendar.MILLISECOND, 0)

        mAttendCurMonthKqTv.text = DateUtil.formatMillis(curCalendar.timeInMillis, "yyyy年M月")

        // Usable width is the screen width minus two outer paddings and two left paddings. With a
        // 1080 px screen and rs_large of 16 px: 1080 - 32 - 32 = 1016, and 1016 / 7 + 0.5 = 145.6,
        // truncated to 145.
        val screenSize = ScreenUtils.getScreenSize(activity)
        val outterPadding =
            (resources.getDimensionPixelOffset(R.dimen.rs_large) * 2F)
        val leftPadding =
            resources.getDimension(R.dimen.rs_large) * 2F
        val viewWidth = screenSize[0] - outterPadding - leftPadding
        cellWidth = (viewWidth / 7 + 0.5F).toInt()

        // The data adapter keeps the calendar and cell width; ViewCreatorAdapter wraps it with the
        // saved inflater so the grid can use it.
        mCalendarDataAdapter = AttendCalendarAdapter(curCalendar, cellWidth)
        mCalendarAdapter = ViewCreatorAdapter(mInflater, mCalendarDataAdapter!!)
        mAttendKqGridView.adapter = mCalendarAdapter
        mPresenter = AttendCensusPresenter(activity, this)

        // The first load targets today, so today's cell can become the selected one.
        loadMonthData(todayCalendar)
    }

    /**
     * Clears the selection, builds the grid beans for c off the main thread, then asks for census
     * data. The task's result replaces all grid items.
     */
    private fun loadMonthData(c: Calendar) {
        selectedPos = -1
        var timestamp = c.timeInMillis

        val curYear = todayCalendar.get(Calendar.YEAR)
        val curMonth = todayCalendar.get(Calendar.MONTH)
        val targetYear = c.get(Calendar.YEAR)
        val targetMonth = c.get(Calendar.MONTH)

        // In the full-month grid, when c lies in today's month, today is the day to preselect
        // rather than c itself. Otherwise c's own time is the match target.
        if (isMonthMode.not() && curYear == targetYear && curMonth == targetMonth) {
            timestamp = todayCalendar.timeInMillis
        }

        val finalTimestamp = timestamp

        TaskRunner.execute(object :
            AsyncTaskCallback<List<CalendarBean>>() {
            override fun doInBackground(vararg result: Any): List<CalendarBean> {
                return if (isMonthMode) {
                    CalendarUtils.getWeekBeans(c)
                } else {
                    CalendarUtils.getMonthBeans(c, firstDayOfWeek)
                }
            }

            override fun onPostExecute(result: List<CalendarBean>?) {
                // Null or empty results leave the grid as it was and send no request.
                if (result.isNullOrEmpty()) {
                    return
                }

                // Fewer week rows give larger spacing: 35 beans make (35 - 1) / 7 + 1 = 5 weeks,
                // so 6 - 5 = 1 and the spacing is cellWidth / 5. 42 beans give 0, and a 7-bean
                // week gives cellWidth.
                val horizontalSpacing = 6 - countWeeks(result)
                mAttendKqGridView.verticalSpacing = horizontalSpacing * cellWidth / 5

                val itemBeans = ArrayList<AttendMainKqCensusItemBean>()
                result.size.let {
                    for (i in 0 until it) {
                        // Only the first bean whose time equals the target millis is selected;
                        // selectedPos was reset to -1 at the start.
                        if (-1 == selectedPos && finalTimestamp == result[i].calendar.timeInMillis) {
                            selectedPos = i
                        }
                        val itemBean = AttendMainKqCensusItemBean()
                        itemBean.calendarBean = result[i]
                        itemBeans.add(itemBean)
                    }
                }

                mCalendarAdapter!!.setData(itemBeans)
                mCalendarAdapter!!.notifyDataSetChanged()

                // The request comes after setData, so getStartDate/getEndDate see the new grid
                // range.
                loadCensusData()
            }
        })
    }

    /**
     * Needs mPresenter, which is created in onActivityCreated.
     */
    private fun loadCensusData() {
        mPresenter!!.sendRequest()
    }

    /**
     * Rounds up to whole weeks: 1 to 7 beans count as 1, and 8 beans as 2.
     */
    private fun countWeeks(result: List<CalendarBean>): Int {
        return (result.size - 1) / 7 + 1
    }

    /**
     * Reloads census data for the current grid range without rebuilding the calendar beans.
     */
    fun refreshKqListData() {
        loadCensusData()
    }

    override fun onClick(v: View) {
        if (R.id.attend_main_kq_census_pre_month_tv == v.id) {
            // The day is set to 1 before the month changes, so a date like the 31st cannot spill
            // into a later month. The lenient Calendar turns month -1 of January into December of
            // the previous year.
            curCalendar.set(Calendar.DAY_OF_MONTH, 1)
            curCalendar.set(Calendar.MONTH, curCalendar.get(Calendar.MONTH) - 1)

            val pre_month = DateUtil.formatMillis(curCalendar.timeInMillis, "yyyy年M月")
            mAttendCurMonthKqTv.text = pre_month
            mCalendarDataAdapter!!.setCalendar(curCalendar)
            loadMonthData(curCalendar)
        } else if (R.id.attend_main_kq_census_next_month_tv == v.id) {
            // Same as the previous-month branch; month 12 of December becomes January of the next
            // year.
            curCalendar.set(Calendar.DAY_OF_MONTH, 1)
            curCalendar.set(Calendar.MONTH, curCalendar.get(Calendar.MONTH) + 1)

            val next_month = DateUtil.formatMillis(curCalendar.timeInMillis, "yyyy年M月")
            mAttendCurMonthKqTv.text = next_month
            mCalendarDataAdapter!!.setCalendar(curCalendar)
            loadMonthData(curCalendar)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is kept for the grid adapter and for createItemView, which both run after
        // this call.
        mInflater = inflater
        return inflater.inflate(R.layout.attend_main_kq_census_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<LinearLayout>(R.id.rs_base_titlebar_left_layout)
            .setOnClickListener { closeActivity(it) }
        view.findViewById<TextView>(R.id.rs_base_titlebar_content_tv)
            .text =
            LocalizedStrings.getTitle(R.string.activity_title_attend_kq_census_main)


        mAttendPreMonthKqTv = view.findViewById(R.id.attend_main_kq_census_pre_month_tv)
        mAttendPreMonthKqTv.setOnClickListener(this)
        mAttendNextMonthKqTv = view.findViewById(R.id.attend_main_kq_census_next_month_tv)
        mAttendNextMonthKqTv.setOnClickListener(this)

        val contentScrollView =
            view.findViewById<NestedScrollView>(R.id.attend_main_kq_census_content_scrollview)
        mAttendCurMonthKqTv = view.findViewById(R.id.attend_main_kq_census_cur_month_tv)

        mAttendChidaoTv = view.findViewById(R.id.attend_main_kq_census_chidao_tv)
        mAttendZaotuiTv = view.findViewById(R.id.attend_main_kq_census_zaotui_tv)
        mAttendQuekaTv = view.findViewById(R.id.attend_main_kq_census_queka_tv)
        mAttendQingjiaTv = view.findViewById(R.id.attend_main_kq_census_qingjia_tv)

        mAttendKqCalendarTitleTv = view.findViewById(R.id.attend_main_kq_census_kq_calendar_title_tv)
        mAttendKqGridView = view.findViewById(R.id.attend_main_kq_census_kq_gridview)
        mAttendKqFoldImgView = view.findViewById(R.id.attend_main_kq_census_kq_fold_img)
        mAttendKqInfoLayout = view.findViewById(R.id.attend_main_kq_census_kq_info_layout)
        mAttendKqInfoItemLineView =
            view.findViewById(R.id.attend_main_kq_census_kq_info_line_view)
        val kqRecordTitleText =
            view.findViewById<TextView>(R.id.attend_main_kq_census_all_kq_record_tv)
        val censusTitleText =
            view.findViewById<TextView>(R.id.attend_main_kq_summary_title_tv)


        // The fold icon switches between week and month grids and reloads the beans for
        // curCalendar.
        mAttendKqFoldImgView.setOnClickListener { toggleFold(it) }
        mAttendKqGridView.setOnItemClickListener { parent, v, position, id ->
            onGridItemClick(
                contentScrollView,
                parent,
                v,
                position,
                id
            )
        }

        mAttendPreMonthKqTv.text = LocalizedStrings.resolveTitle("上个月")
        mAttendNextMonthKqTv.text = LocalizedStrings.resolveTitle("下个月")
        mAttendKqCalendarTitleTv.text = LocalizedStrings.resolveTitle("打卡记录")
        censusTitleText.text  = LocalizedStrings.resolveTitle("考勤汇总")


    }

    /**
     * Reloads the grid but keeps curCalendar, so the same month stays in view.
     */
    private fun toggleFold(v: View) {
        isMonthMode = !isMonthMode
        mAttendKqFoldImgView.setImageResource(if (isMonthMode) R.mipmap.attend_main_kq_census_kq_fold_icon else R.mipmap.attend_main_kq_census_kq_unfold_icon)
        loadMonthData(curCalendar)
    }

    /**
     * The scroll is delayed 150 ms so it runs after selectItem has rebuilt the info layout below
     * the grid.
     */
    private fun onGridItemClick(
        contentScrollView: NestedScrollView,
        parent: AdapterView<*>,
        v: View,
        position: Int,
        id: Long
    ) {
        selectItem(position)
        runDelayed({ scrollToGrid(contentScrollView) }, 150)
    }

    /**
     * Scrolls so the grid's bottom edge sits at the top, bringing the punch-record area into view.
     */
    private fun scrollToGrid(contentScrollView: NestedScrollView) {
        val bottom = mAttendKqGridView.bottom
        contentScrollView.smoothScrollTo(0, bottom)
    }

    /**
     * Shows one day's punch records below the grid. Out-of-range positions, including -1, and days
     * later than now are ignored, and the previous selection stays.
     */
    private fun selectItem(position: Int) {
        if (position < 0 || position >= mCalendarAdapter!!.count) {
            return
        }

        val item = mCalendarAdapter!!.getItem(position) as AttendMainKqCensusItemBean

        if (item.calendarBean.calendar.timeInMillis > System.currentTimeMillis()) {
            return
        }

        selectedPos = position

        // The data adapter marks the new cell, and invalidating the wrapper redraws every cell.
        mCalendarDataAdapter!!.setSelectedPosition(position)
        mCalendarAdapter!!.notifyDataSetInvalidated()

        mAttendKqInfoLayout.removeAllViews()
        mAttendKqInfoItemLineView.visibility = View.GONE

        // Codes "0", "2", "6" and "7" each show a single image. Any other code shows the divider
        // line and one row per recorded punch.
        val kqStatus = getKqStatus(item)
        if ("0" == kqStatus) {
            mAttendKqInfoLayout.addView(createIconView(R.mipmap.attend_kq_status_rest_bg))
        } else if ("2" == kqStatus) {
            mAttendKqInfoLayout.addView(createIconView(R.mipmap.attend_kq_status_absenteeism_bg))
        } else if ("6" == kqStatus) {
            mAttendKqInfoLayout.addView(createIconView(R.mipmap.attend_kq_status_vacate_bg))
        } else if ("7" == kqStatus) {
            mAttendKqInfoLayout.addView(createIconView(R.mipmap.attend_kq_status_outwork_bg))
        } else {
            mAttendKqInfoItemLineView.visibility = View.VISIBLE
            val items = buildSubItems(item)
            items.forEach { mAttendKqInfoLayout.addView(createItemView(it)) }
        }
    }

    /**
     * The 24 px top padding spaces the image away from the grid.
     */
    private fun createIconView(resId: Int): View {
        val imageView = ImageView(activity)
        imageView.setImageResource(resId)
        imageView.setPadding(0, 24, 0, 0)
        return imageView
    }

    /**
     * Rows are added from slot 3 down to slot 1, with off-duty before on-duty in each slot. A slot
     * with no time gets no row, so a day with nothing recorded has an empty list.
     */
    private fun buildSubItems(item: AttendMainKqCensusItemBean): ArrayList<AttendMainKqCensusItemBean> {
        val shangbanTitleText =
            LocalizedStrings.getTitle(R.string.work_attend_main_status_shangban)
        val xibanTitleText =
            LocalizedStrings.getTitle(R.string.work_attend_main_status_xiaban)
        val subItems = ArrayList<AttendMainKqCensusItemBean>();

        createItemBean(
            xibanTitleText,
            item.xb_dk_time3,
            item.xb_status3,
            item.xbStatus3,
            item.xb_dk_address3
        )?.let {
            subItems.add(it)
        }
        createItemBean(
            shangbanTitleText,
            item.sb_dk_time3,
            item.sb_status3,
            item.sbStatus3,
            item.sb_dk_address3
        )?.let {
            subItems.add(it)
        }
        createItemBean(
            xibanTitleText,
            item.xb_dk_time2,
            item.xb_status2,
            item.xbStatus2,
            item.xb_dk_address2
        )?.let {
            subItems.add(it)
        }
        createItemBean(
            shangbanTitleText,
            item.sb_dk_time2,
            item.sb_status2,
            item.sbStatus2,
            item.sb_dk_address2
        )?.let {
            subItems.add(it)
        }
        createItemBean(
            xibanTitleText,
            item.xb_time,
            item.xb_status1,
            item.xbStatus1,
            item.xb_dk_address
        )?.let {
            subItems.add(it)
        }
        createItemBean(
            shangbanTitleText,
            item.sb_time,
            item.sb_status1,
            item.sbStatus1,
            item.sb_dk_address
        )?.let {
            subItems.add(it)
        }

        return subItems
    }

    /**
     * Copies one punch into a new bean's sb_* fields whether it is on-duty or off-duty; kqType
     * carries the label that tells them apart. Returns null when the time is null or empty.
     */
    private fun createItemBean(
        kqType: String,
        sb_time: String?,
        sb_status: String?,
        sbStatus: String?,
        sb_dk_address: String?
    ): AttendMainKqCensusItemBean? {
        if (TextUtils.isEmpty(sb_time)) {
            return null
        }

        val itemBean = AttendMainKqCensusItemBean()
        itemBean.kqType = kqType

        itemBean.sb_time = sb_time
        itemBean.sb_status1 = sb_status
        // Any of these five status texts forces code "0", which createItemView draws in the normal
        // colors.
        if ("休息" == sbStatus || "正常" == sbStatus || "请假" == sbStatus || "出差" == sbStatus || "正常加班" == sbStatus) {
            itemBean.sb_status1 = "0"
        }
        itemBean.sbStatus1 = sbStatus
        itemBean.sb_dk_address = sb_dk_address
        return itemBean
    }

    /**
     * Fills one record row. The address line is hidden when empty, and the status is red unless
     * its code is "0", "1" or "5".
     */
    private fun createItemView(item: AttendMainKqCensusItemBean): View {
        val view = mInflater.inflate(R.layout.attend_kq_census_list_item_layout, null)
        val typeTv = ViewFinder.findView(view, R.id.attend_kq_census_list_item_type_tv) as TextView
        val timeTv = ViewFinder.findView(view, R.id.attend_kq_census_list_item_time_tv) as TextView
        val statusTv = ViewFinder.findView(view, R.id.attend_kq_census_list_item_status_tv) as TextView
        val locationTv = ViewFinder.findView(view, R.id.attend_kq_census_list_item_add_tv) as TextView
        typeTv.text = item.kqType
        timeTv.text = item.sb_time
        statusTv.text = item.sbStatus1
        locationTv.text = item.sb_dk_address
        locationTv.visibility = if (TextUtils.isEmpty(item.sb_dk_address)) {
            View.GONE
        } else {
            View.VISIBLE
        }

        var colorRes = R.color.default_color_red
        var bgRes = R.drawable.shape_attend_kq_census_status_red_bg
        when (item.sb_status1) {
            "0", "1", "5" -> {
                colorRes = R.color.attend_kq_census_status_normal_color
                bgRes = R.drawable.shape_attend_kq_census_status_normal_bg
            }
        }
        statusTv.setTextColor(resources.getColor(colorRes))
        statusTv.setBackgroundDrawable(resources.getDrawable(bgRes))

        return view
    }

    /**
     * Uses the per-period status when every period agrees, and kq_status_total otherwise. With
     * timeNum "2", kq_status "2" and kq_status2 "1", the result is kq_status_total. A timeNum
     * other than "1", "2" or "3" also falls back to the total.
     */
    private fun getKqStatus(item: AttendMainKqCensusItemBean): String {
        var kqStatus = item.kq_status_total
        if ("1" == item.timeNum) {
            kqStatus = item.kq_status
        } else if ("2" == item.timeNum) {
            if (item.kq_status == item.kq_status2) {
                kqStatus = item.kq_status
            }
        } else if ("3" == item.timeNum) {
            if (item.kq_status == item.kq_status2 && item.kq_status2 == item.kq_status3) {
                kqStatus = item.kq_status
            }
        }
        return kqStatus
    }

    /**
     * Both range methods read the grid's first or last item, so the grid data must be non-empty
     * when they are called.
     */
    override fun getStartDate(): String {
        val timestamp = (mCalendarAdapter!!.getData()[0] as AttendMainKqCensusItemBean).calendarBean.calendar.timeInMillis
        return DateUtil.formatMillis(timestamp, "yyyy-MM-dd")
    }

    override fun getEndDate(): String {
        val timestamp = (mCalendarAdapter!!.getData()[mCalendarAdapter!!.getData().size - 1] as AttendMainKqCensusItemBean).calendarBean.calendar.timeInMillis
        return DateUtil.formatMillis(timestamp, "yyyy-MM-dd")
    }

    /**
     * Resets the counters even when nothing came back, so an empty reply shows zeros.
     */
    override fun onFinish4KqList(censusItemBeans: List<AttendMainKqCensusItemBean>?) {
        dismissLoading()
        lateCount = 0
        earlyLeaveCount = 0
        absenceCount = 0
        leaveCount = 0

        if (!censusItemBeans.isNullOrEmpty()) {
            val calendarBeans = mCalendarAdapter!!.getData()
            // Each search resumes where the previous one stopped
            var startIndex = 0
            // The reply is walked from last to first while the grid is walked forward. Each match
            // replaces the grid item with the reply bean, which takes over the grid's
            // calendarBean.
            for (i in censusItemBeans.size - 1 downTo 0) {
                for (j in startIndex until calendarBeans.size) {
                    startIndex = j
                    if (censusItemBeans[i].work_day != calendarBeans[j].calendarBean.dateInfoYMD) {
                        continue
                    }

                    censusItemBeans[i].calendarBean = calendarBeans[j].calendarBean
                    calendarBeans[j] = censusItemBeans[i]
                    startIndex = j + 1
                    break
                }
            }

            mCalendarAdapter!!.notifyDataSetChanged()

            // 刷新打卡记录信息
            selectItem(selectedPos)

            // Calendar.MONTH starts at 0, so 1 is added to compare with monthInt. Only days in
            // curCalendar's month are counted, even when the grid shows days of the next or
            // previous month.
            val month = curCalendar.get(Calendar.MONTH) + 1

            for (itemBean in mCalendarAdapter!!.getData()) {
                if (itemBean.calendarBean.monthInt != month) {
                    continue
                }

                val kqStatus = getKqStatus(itemBean)
                // A day whose overall status is "6" counts once as leave, whatever its punches
                // show. Other days are counted per punch, up to six.
                if ("6" == kqStatus) {
                    countStatus(null, kqStatus)
                } else {
                    countStatus(itemBean.sb_time, itemBean.sb_status1)
                    countStatus(itemBean.sb_dk_time2, itemBean.sb_status2)
                    countStatus(itemBean.sb_dk_time3, itemBean.sb_status3)
                    countStatus(itemBean.xb_time, itemBean.xb_status1)
                    countStatus(itemBean.xb_dk_time2, itemBean.xb_status2)
                    countStatus(itemBean.xb_dk_time3, itemBean.xb_status3)
                }
            }
        }
        // Each counter shows its number on the first line, gray and 1.5 times larger, with its
        // label on the line below.
        val graySpan = ForegroundColorSpan(resources.getColor(R.color.default_gray_dark))
        val textSpan = RelativeSizeSpan(1.5F)
        mAttendChidaoTv.text = SpanTextBuilder().apply {
            addTextLn(lateCount.toString()) { setSpans(graySpan, textSpan) }
            append(LocalizedStrings.getTitle(R.string.work_attend_main_status_chidao))
        }.build()
        mAttendZaotuiTv.text = SpanTextBuilder().apply {
            addTextLn(earlyLeaveCount.toString()) { setSpans(graySpan, textSpan) }
            append(LocalizedStrings.getTitle(R.string.work_attend_main_status_zaotui))
        }.build()
        mAttendQuekaTv.text = SpanTextBuilder().apply {
            addTextLn(absenceCount.toString()) { setSpans(graySpan, textSpan) }
            append(LocalizedStrings.getTitle(R.string.work_attend_main_status_queka))
        }.build()
        mAttendQingjiaTv.text = SpanTextBuilder().apply {
            addTextLn(leaveCount.toString()) { setSpans(graySpan, textSpan) }
            append(LocalizedStrings.getTitle(R.string.work_attend_main_status_qingjia))
        }.build()
    }

    /**
     * The status code is read differently depending on whether a time exists. With no time: "31"
     * counts as late, "32" as early leave, "51" or "52" as absence and "6" as leave. With a time:
     * "2" counts as late and "4" as early leave. Other codes count nothing.
     */
    private fun countStatus(timeRecord: String?, statusRes: String?) {
        if (TextUtils.isEmpty(timeRecord)) {
            when (statusRes) {
                "31" -> {
                    lateCount++
                }

                "32" -> {
                    earlyLeaveCount++
                }

                "51", "52" -> {
                    absenceCount++
                }

                "6" -> leaveCount++
            }
        } else {
            if ("2" == statusRes) {
                lateCount++
            } else if ("4" == statusRes) {
                earlyLeaveCount++
            }
        }
    }

    /**
     * The safe call skips finish when the fragment is no longer attached to an activity.
     */
    private fun closeActivity(v: View) {
        activity?.finish()
    }
}
