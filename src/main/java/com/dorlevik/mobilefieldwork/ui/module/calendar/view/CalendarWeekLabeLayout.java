/*
 * Builds a horizontal row of seven centered weekday labels of equal width, taking their text from
 * the calendar_week_label_txt string array. onMeasure creates the first set once, on the first
 * pass that finds no children. setFirstDayInWeek later replaces them with a set rotated to begin
 * at the chosen day, wrapping around to the start of the array. The rotated set reuses
 * dayCellWidth, so it needs a measure pass to have run first; before that the width is still 0.
 */
package com.dorlevik.mobilefieldwork.ui.module.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.module.calendar.CalendarUtils;
import com.dorlevik.speconsultation.R;

import log.AppLogger;

/**
 * 日历控件-周标签栏
 */
public class CalendarWeekLabeLayout extends LinearLayout {
    /**
     * Kept from the constructor because setFirstDayInWeek uses it to read resources and create
     * labels.
     */
    private Context context  = null;

    /**
     * Pixel width of one label, rounded from one seventh of the padded width; it is 0 until
     * initLabels runs.
     */
    private int dayCellWidth;

    public CalendarWeekLabeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public CalendarWeekLabeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Builds seven labels in string-array order, starting at index 0. This runs on the first
     * measure pass that finds no labels, with the width left after padding, and it stores the cell
     * width that setFirstDayInWeek reuses.
     */
    private void initLabels(Context context, int parentSpecSize) {
        setOrientation(LinearLayout.HORIZONTAL);

        // Rounds to the nearest pixel. For example, 1000 px gives 142.86 + 0.5, which truncates to
        // 143, so seven cells total 1001 px, slightly more than the space.
        int cellSize = (int) (parentSpecSize / 7f + 0.5f);
        this.dayCellWidth = cellSize;
        // The array needs at least seven entries, or the loop below throws an
        // ArrayIndexOutOfBoundsException.
        String[] weekTexts = context.getResources().getStringArray(R.array.calendar_week_label_txt);
        for (int i = 0; i < 7; i++) {
            TextView labelTv = new TextView(context);
            LayoutParams labelParams = new LayoutParams(cellSize, LinearLayout.LayoutParams.MATCH_PARENT);
            labelTv.setLayoutParams(labelParams);
            labelTv.setGravity(Gravity.CENTER);
            labelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            labelTv.setTextColor(getResources().getColor(R.color.default_gray_dark));
            labelTv.setText(weekTexts[i]);
            addView(labelTv);
        }
    }

    /**
     * Replaces every label with seven new ones, so the child count stays at seven and onMeasure
     * never rebuilds them.
     */
    public void setFirstDayInWeek(CalendarUtils.FirstDayInWeek firstDayInWeek) {
        AppLogger.d("firstDayInWeek = " + firstDayInWeek);
        removeAllViews();

        String[] weekTexts = context.getResources().getStringArray(R.array.calendar_week_label_txt);
        for (int i = 0; i < 7; i++) {
            TextView labelTv = new TextView(context);
            LayoutParams labelParams = new LayoutParams(dayCellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            labelTv.setLayoutParams(labelParams);
            labelTv.setGravity(Gravity.CENTER);
            labelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            labelTv.setTextColor(getResources().getColor(R.color.default_gray_dark));

            // Rotates the array by the day's value. For example, value 1 gives indexes 1..6, and
            // then 7 - 7 = 0. Only one wrap is applied, so getValue() must lie between 0 and
            // length - 1.
            int offsetValue = firstDayInWeek.getValue() + i;
            if(offsetValue >= weekTexts.length){
                offsetValue = offsetValue - weekTexts.length;
            }

            labelTv.setText(weekTexts[offsetValue]);
            addView(labelTv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Padding is subtracted so that the seven cells split only the content area.
        int realWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        AppLogger.d("width = " + realWidth);
        // Labels are built only once, so later width changes don't resize cells that already
        // exist.
        if (getChildCount() == 0) {
            initLabels(getContext(), realWidth);
        }
    }

}
