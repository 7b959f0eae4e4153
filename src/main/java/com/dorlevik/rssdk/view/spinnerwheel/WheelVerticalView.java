/*
 * Draws the wheel as five equal rows filling the view height. Each row is an adapter view that is
 * measured and laid out to the row size, then drawn at its slot shifted by scrollingOffset. Two
 * lines border the middle row, which holds currentItem. The default height is five rows of 36dp
 * each.
 */
package com.dorlevik.rssdk.view.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖直滚轮：显示5项，当前项居中并以上下两条线标出
 */
public class WheelVerticalView extends AbstractWheel {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 绘制条目时复用的View
    private View itemView;

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected int getItemDimension() {
        // A fifth of the view height; this is zero before layout, which makes onDraw skip.
        return getHeight() / VISIBLE_ITEMS;
    }

    @Override
    protected void onDataChanged() {
        // Drops the reused view so a view built for old data is not handed back as the convert
        // view.
        itemView = null;
        super.onDataChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for five 36dp rows, for example 180px at
        // density 1, which resolveSize may shrink to fit the parent's limit.
        int itemHeight = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(VISIBLE_ITEMS * itemHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int itemHeight = getItemDimension();
        if (0 == count || itemHeight <= 0) {
            return;
        }
        // Top of the middle slot: a height of 200 gives rows of 40 and a center of 80.
        int center = (getHeight() - itemHeight) / 2;
        // Three rows on each side of the current one, one more than can be seen, so a row sliding
        // in from the edge during a drag is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // One view serves every row: each row is bound, measured, laid out and drawn before
            // the next row reuses the view.
            itemView = viewAdapter.getItem(index, itemView, null);
            itemView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            itemView.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            canvas.translate(0, center + scrollingOffset + i * itemHeight);
            itemView.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, center, getWidth(), center, linePaint);
        canvas.drawLine(0, center + itemHeight, getWidth(), center + itemHeight, linePaint);
    }
}
