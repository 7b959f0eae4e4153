package com.priletec.rsbaselib.ui.calendar.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ColorResIds;
import app.util2.ScreenUtils;

import app.res4.MiscResIds;
import app.res4.StyleableResIds;

/**
 * 对  日历周一 周二 周三 周四 周五 进行动态布局显示
 *
 */
public class CalendarWeekLabelLayout extends LinearLayout {

    /** 文字颜色，默认深灰色 */
    public ColorStateList textColor = null;
    /** 文字大小（像素），默认15dp */
    public int textSize = 15;
    /** 每个星期从哪一天开始 */
    public int firstDayInWeek = 0;

    /**
     * 返回布局实例
     * @param c 上下文 {@link Context}
     * @param as AttributeSet
     */
    public CalendarWeekLabelLayout(Context c, AttributeSet as) {
        super(c, as);

        TypedArray ty = c.obtainStyledAttributes(as, StyleableResIds.calendarWeekLabelLayout);

        // Falls back to the default_gray_dark color when the attribute is not set.
        this.textColor = ty.getColorStateList(StyleableResIds.calendarWeekLabelLayout_WeekLabelTextColor);
        if (this.textColor == null) {
            this.textColor = ColorStateList.valueOf(getResources().getColor(ColorResIds.default_gray_dark));
        }

        this.textSize = ty.getDimensionPixelSize(StyleableResIds.calendarWeekLabelLayout_WeekLabelTextSize,
                ScreenUtils.dp2px(c, this.textSize));

        // Defaults to 0, the first entry of the week-name array.
        this.firstDayInWeek = ty.getInt(StyleableResIds.calendarWeekLabelLayout_WeekLabelFirstDayInWeek, 0);

        ty.recycle();
    }

    /**
     * 动态添加视图，实现  日历周一 周二 周三 周四 周五 等
     * @param c 上下文
     * @param width 显示宽度
     */
    public final void addWeekLabels(Context c, int width) {
        setOrientation(LinearLayout.HORIZONTAL);

        // Each label is one seventh of the given width, rounded. Example: 720 gives 103.
        int w = (int) (width / 7.0f + 0.5f);
        String[] ws = c.getResources().getStringArray(MiscResIds.calendar_week_string_value);

        for (int i = 0; i < 7; ++i) {
            TextView tv = new TextView(c);
            tv.setLayoutParams(new LayoutParams(w, LayoutParams.MATCH_PARENT));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            tv.setTextColor(this.textColor);
            // Rotates the week names so the configured first day comes first. Example:
            // firstDayInWeek 3, i 5 gives 8; with 7 names it wraps to 1.
            int index = this.firstDayInWeek % 7 + i;
            if (index >= ws.length) {
                index -= ws.length;
            }
            tv.setText(ws[index]);
            addView(tv);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Labels are built here because the width is known only once the layout is measured, and
        // only once, so later passes keep the seven labels.
        if (getChildCount() == 0) {
            addWeekLabels(getContext(), width);
        }
    }
}
