/*
 * Renders one square calendar cell per attendance-summary item in a grid. createView only inflates
 * and sizes a new cell, and bindView then sets the day number's color, the background state and
 * the status dot from three flags: whether the item falls in the held calendar's month, whether
 * its position equals selectedPosition, and whether its status code counts as abnormal.
 * setCalendar and setSelectedPosition only store state, so a cell changes only when the grid binds
 * it again.
 */
package app.attend.calendar

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import app.list.adapter.ViewCreatorBase
import app.util2.ViewFinder
import com.dorlevik.mobilefieldwork.ui.work.attend.bean.AttendMainKqCensusItemBean
import com.dorlevik.speconsultation.R
import java.util.Calendar

/**
 * itemWidth is the side of each square cell in pixels; zero leaves the inflated layout size
 * untouched.
 */
class AttendCalendarAdapter(calendar: Calendar, private val itemWidth: Int) :
    ViewCreatorBase<AttendMainKqCensusItemBean>() {
    /**
     * Reference month: only items whose year and month match it can get the darker text color.
     */
    private var calendar: Calendar = calendar
    /**
     * -1 matches no position, so no cell starts selected.
     */
    private var selectedPosition = -1
    /**
     * Captured once, when the adapter is built; days of the reference month later than this
     * instant get light text.
     */
    private val createTime = System.currentTimeMillis()

    override fun createView(
        inflater: LayoutInflater,
        position: Int,
        convertView: View?,
        parent: ViewGroup,
        data: AttendMainKqCensusItemBean
    ): View {
        var convertView = convertView
        // A recycled view already carries its size, so only a freshly inflated cell is resized.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.attend_kq_calendar_item_layout, parent, false)
            if (itemWidth != 0) {
                // The cast is nullable because the inflated root may have no params yet; in that
                // case a new params object of itemWidth by itemWidth is built.
                var layoutParams = convertView!!.layoutParams as AbsListView.LayoutParams?
                if (layoutParams == null) {
                    layoutParams = AbsListView.LayoutParams(itemWidth, itemWidth)
                }
                if (layoutParams.width != itemWidth && layoutParams.height != itemWidth) {
                    layoutParams.width = itemWidth //还在这之后改变大小
                    layoutParams.height = itemWidth //需要在有父控件后改变大小
                }
                convertView.layoutParams = layoutParams
            }
        }
        return convertView!!
    }

    override fun bindView(
        position: Int,
        convertView: View,
        parent: ViewGroup,
        data: AttendMainKqCensusItemBean
    ) {
        val context = convertView.context
        val background: CheckedTextView = ViewFinder.findView(convertView, R.id.attend_kq_calendar_item_backgroup)
        val tv_day: TextView = ViewFinder.findView(convertView, R.id.attend_kq_calendar_item_day_txt)
        val identityImg: ImageView = ViewFinder.findView(convertView, R.id.attend_kq_calendar_item_events_identity_img)

        // 标记背景
        var isCurrentMonth = false
        // Calendar.MONTH is zero-based while monthInt is compared as one-based, so March gives 2 +
        // 1 = 3.
        if (data.calendarBean.yearInt == calendar[Calendar.YEAR] && data.calendarBean.monthInt == calendar[Calendar.MONTH] + 1) {
            isCurrentMonth = true
        }

        // 标记是否选中
        var isSelected = false
        // Only the one position stored in selectedPosition is drawn as selected.
        if (selectedPosition == position) {
            isSelected = true
        }

        // 异常标志
        var isAbnormal = false
        // Any status other than "0", "1", "12" or "9" counts as abnormal, and that includes an
        // empty or null status.
        if ("0" != data.kq_status_total && "1" != data.kq_status_total && "12" != data.kq_status_total && "9" != data.kq_status_total) {
            isAbnormal = true
        }
        // Days of the reference month up to creation time get dark text, turned white when
        // selected; later days and days of other months get light gray.
        if (isCurrentMonth && data.calendarBean.calendar.timeInMillis <= createTime) {
            tv_day.setTextColor(context.resources.getColor(R.color.default_gray_dark))
            if (isSelected) {
                tv_day.setTextColor(context.resources.getColor(R.color.rs_white))
            }
        } else { // 即是不显示的
            tv_day.setTextColor(context.resources.getColor(R.color.default_gray))
        }
        tv_day.text = data.calendarBean.dayInt.toString()

        // 对选择和今天的判断
        background.setChecked(false)
        background.setSelected(false)
        // A selected abnormal day is checked but not selected, so its background differs from a
        // normal selected day; an unselected today is selected but not checked.
        if (isSelected) {
            if (!isAbnormal) {
                background.setChecked(true) // check建议用selected
                background.setSelected(true)
            } else {
                background.setChecked(true) // check建议用selected
                background.isSelected = false
            }
        } else {
            if (data.calendarBean.isToday) {
                background.setChecked(false) // check建议用selected
                background.setSelected(true)
            }
        }

        // 对考勤状态标志的显示
        var visibility = View.INVISIBLE
        if (!TextUtils.isEmpty(data.kq_status_total)) {
            visibility = View.VISIBLE
            // GONE, unlike the INVISIBLE default, also frees the dot's layout space.
            if ("0" == data.kq_status_total) {
                visibility = View.GONE // 这里无考勤记录，即全部为休息和未到时，不显示
            }
            // Dot color is white on a selected cell; otherwise it is blue for a normal status and
            // red for an abnormal one.
            if (isSelected) {
                identityImg.setImageResource(R.drawable.shape_oval_white_bg)
            } else {
                if (!isAbnormal) {
                    identityImg.setImageResource(R.drawable.shape_oval_blue_bg)
                } else {
                    identityImg.setImageResource(R.drawable.shape_oval_red_bg)
                }
            }
        }
        identityImg.visibility = visibility
    }

    // 更新日历
    fun setCalendar(calendar: Calendar) {
        // Cells that are already bound keep their old colors until they are bound again.
        this.calendar = calendar
    }

    // 更新点击列表项 View 的设置
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

}
