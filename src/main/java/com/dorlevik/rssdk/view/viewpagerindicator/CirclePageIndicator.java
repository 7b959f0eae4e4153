/*
 * Draws one dot per page of the attached pager's adapter, in a row centered in the view, with the
 * selected page in the fill paint. The page count is read from the adapter at every measure and
 * draw. The selected page is tracked by a page change listener added in setViewPager.
 */
package com.dorlevik.rssdk.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager的圆点指示器：每页一个圆点，当前页用fillColor，其余用pageColor
 */
public class CirclePageIndicator extends View {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot radius is 3dp; the step from one dot center to the next is four radii.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Starts from the pager's current page, since onPageSelected reports only later changes.
        currentPage = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        // Width depends on the page count, so a new layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    private int getPageCount() {
        return null == viewPager || null == viewPager.getAdapter() ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width is (4n - 2) radii, made of n dots of 2 radii and n - 1 gaps of 2 radii; for
        // example 3 pages at radius 6px give 60px plus padding, and no pages give only the
        // padding.
        int count = getPageCount();
        // 圆心间距为4倍半径
        int width = (int) (getPaddingLeft() + getPaddingRight() + (count > 0 ? (count * 4 - 2) * radius : 0));
        // Height is one diameter plus a pixel, e.g. 13px at radius 6.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Left edge of the centered row plus one radius gives the first dot's center: a width of
        // 100 with 3 dots at radius 6 gives (100 - 60) / 2 + 6 = 26, then 50 and 74.
        float startX = (getWidth() - (count * 4 - 2) * radius) / 2 + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * 4 * radius, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }
}
