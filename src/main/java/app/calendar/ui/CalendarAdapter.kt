/*
 * Draws plain date cells for a seven-column month grid, using the same selection and today rules
 * as the attendance calendar but without status dots. The constructor works out a square cell
 * width from the screen size. createView inflates and sizes each cell, and bindView sets the text
 * color and background state from the held month and selectedPosition. A change to
 * selectedPosition only shows once the grid binds its cells again.
 */
package app.calendar.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CheckedTextView
import android.widget.TextView
import app.list.adapter.ViewCreatorBase
import app.res.ColorResIds
import app.res4.DimenResIds
import app.res4.LayoutResIds
import app.res4.ViewResIds
import app.util2.ScreenUtils
import com.priletec.rsbaselib.ui.calendar.bean.CalendarBean
import java.util.Calendar

class CalendarAdapter(context: Context, calendar: Calendar) : ViewCreatorBase<CalendarBean>() {
    private var itemWidth = 0
    private var calendar: Calendar = calendar // 用于标记当前
    private var selectedPosition = -1 // 选中项

    /**
     * Cell side is the first screen dimension minus large padding on both sides, split over seven
     * columns and rounded to nearest: (1080 - 2 * 32) / 7 = 145.14, plus 0.5, truncates to 145.
     */
    init {
        val screenSize = ScreenUtils.getScreenSize(context)
        val padding_large = context.resources.getDimensionPixelOffset(DimenResIds.rs_large)
        itemWidth =
            (((screenSize[0] - padding_large * 2) / 7.0f) + 0.5f).toInt()
    }

    override fun createView(
        inflater: LayoutInflater,
        position: Int,
        convertView: View?,
        parent: ViewGroup,
        data: CalendarBean
    ): View {
        var convertView: View? = convertView
        convertView = inflater.inflate(LayoutResIds.calendar_item_layout, parent, false)
        if (itemWidth != 0) {
            // Inflating against parent gives the root the parent's layout params, and the non-null
            // cast needs them to be AbsListView.LayoutParams.
            val layoutParams = convertView.layoutParams as AbsListView.LayoutParams
            //设置为正方形
            if (layoutParams.width != itemWidth && layoutParams.height != itemWidth) {
                layoutParams.width = itemWidth //还在这之后改变大小
                layoutParams.height = itemWidth //需要在有父控件后改变大小
            }
            convertView.setLayoutParams(layoutParams)
        }
        return convertView
    }

    override fun bindView(position: Int, convertView: View, parent: ViewGroup, data: CalendarBean) {
        val context = convertView.context
        val background = convertView.findViewById<CheckedTextView>(ViewResIds.calendar_item_backgroup)
        val tv_day = convertView.findViewById<TextView>(ViewResIds.calendar_item_day_txt)
        // 标记背景
        var isCurrentMonth = false
        // Same month test as in the attendance calendar: one is added to the zero-based
        // Calendar.MONTH before comparing with monthInt.
        if ((data.yearInt == calendar.get(Calendar.YEAR)
                    && data.monthInt == calendar.get(Calendar.MONTH) + 1)
        ) {
            isCurrentMonth = true
        }
        // 标记是否选中
        var isSelected = false
        if (selectedPosition == position) {
            isSelected = true
        }
        // Days outside the held month get light text whether or not they are selected.
        if (isCurrentMonth) {
            if (isSelected) {
                tv_day.setTextColor(context.getColor(ColorResIds.default_gray_dark))
                tv_day.setTextColor(context.getColor(ColorResIds.rs_white))
            } else {
                tv_day.setTextColor(context.getColor(ColorResIds.default_gray_dark))
            }
        } else { // 即是不显示的
            tv_day.setTextColor(context.getColor(ColorResIds.default_gray_light))
        }
        tv_day.text = data.dayInt.toString()

        // 对选择和今天的判断
        background.setChecked(false)
        background.setSelected(false)
        // A selected cell is both checked and selected; an unselected today is only selected, so
        // the background can show the two apart.
        if (isSelected) {
            background.setChecked(true) // check建议用selected
            background.setSelected(true)
        } else {
            if (data.isToday) {
                background.setChecked(false) // check建议用selected
                background.setSelected(true)
            }
        }
    }

    // 更新点击列表项 View 的设置
    fun setSelectedPosition(selectedPosition: Int) {
        // -1, or any position not in the grid, leaves no cell highlighted on the next bind.
        this.selectedPosition = selectedPosition
    }
}
