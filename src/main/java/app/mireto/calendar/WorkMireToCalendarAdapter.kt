/*
 * Draws the day cells of a month grid. createView makes each cell a square one seventh of the
 * first value from ScreenUtils.getScreenSize. bindView fills in the day number and shift name and
 * sets the colors and background state. Days outside the held calendar's month show blank, the
 * cell at selectedPosition is highlighted, and today is marked through the selected state alone.
 */
package app.mireto.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CheckedTextView
import android.widget.TextView
import app.list.adapter.ViewCreatorBase
import app.util2.ScreenUtils
import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToPBInfoBean
import com.dorlevik.speconsultation.R
import java.util.Calendar

class WorkMireToCalendarAdapter(
    context: Context,
    private var calendar: Calendar,
) : ViewCreatorBase<WorkMireToPBInfoBean>() {
    /**
     * A value of -1 selects no cell; it is read only when a cell binds, so a change shows after
     * the list rebinds.
     */
    var selectedPosition: Int = -1

    /**
     * This rounds to the nearest pixel: for example, 1080 / 7 = 154.29, plus 0.5, gives 154.
     */
    private val cellWidth: Int = (ScreenUtils.getScreenSize(context)[0] / 7.0f + 0.5f).toInt()

    override fun createView(
        inflater: LayoutInflater,
        position: Int,
        convertView: View?,
        parent: ViewGroup,
        data: WorkMireToPBInfoBean
    ): View {
        val itemView =
            inflater.inflate(R.layout.work_mireto_calendar_item_layout, parent, false)
        if (cellWidth != 0) {
            val layoutParams = itemView.layoutParams as AbsListView.LayoutParams
            // Both sides are rewritten only when neither already equals the cell width.
            if (layoutParams.width != cellWidth && layoutParams.height != cellWidth) {
                layoutParams.width = cellWidth
                layoutParams.height = cellWidth
            }
            itemView.layoutParams = layoutParams
        }
        return itemView
    }

    override fun bindView(
        position: Int,
        convertView: View,
        parent: ViewGroup,
        data: WorkMireToPBInfoBean
    ) {
        val bgTextView: CheckedTextView = convertView.findViewById(R.id.work_mireto_calendar_item_backgroup)
        val dayTextView: TextView = convertView.findViewById(R.id.work_mireto_calendar_item_day_txt)
        val detailTextView: TextView = convertView.findViewById(R.id.work_mireto_calendar_item_bc_name_tv)
        // Calendar.MONTH counts from 0, hence the +1 to match the bean's month.
        val isCurMonth: Boolean =
            data.calendarBean.yearInt == calendar[Calendar.YEAR] && data.calendarBean.monthInt ==
                    calendar[Calendar.MONTH] + 1
        val isSelect: Boolean = selectedPosition == position
        // Days of other months keep their cell but show no text.
        if (!isCurMonth) {
            dayTextView.text = ""
            detailTextView.text = ""
            dayTextView.setTextColor(convertView.context.getColor(R.color.default_gray_light))
        } else {
            dayTextView.text = "" + data.calendarBean.dayInt
            detailTextView.text = data.bc_name
            dayTextView.setTextColor(convertView.context.getColor(R.color.default_gray_dark))
            if (isSelect) {
                dayTextView.setTextColor(convertView.context.getColor(R.color.rs_white))
            }
        }

        if (isSelect) {
            detailTextView.setTextColor(convertView.context.getColor(R.color.rs_white))
        } else {
            detailTextView.setTextColor(convertView.context.getColor(R.color.base_blue))
            // When the shift name is "休息", an unselected cell shows it in light gray instead of
            // blue.
            if ("休息" == data.bc_name) {
                detailTextView.setTextColor(convertView.context.getColor(R.color.default_gray_light))
            }
        }

        // Both flags are reset first because the view may be recycled. A selected cell sets both
        // flags, while an unselected today sets only isSelected, so the background can tell the
        // two states apart.
        bgTextView.isChecked = false
        bgTextView.isSelected = false
        if (isSelect) {
            bgTextView.isChecked = true
            bgTextView.isSelected = true
        } else {
            if (data.calendarBean.isToday) {
                bgTextView.isChecked = false
                bgTextView.isSelected = true
            }
        }
    }
}
