/*
 * Switches a calendar between a month view and a week view, and lets a vertical drag fold or
 * unfold the month view. During a drag the month view is shown and its height follows the finger,
 * clamped between 0 and the expanded height recorded in onLayout. On release, refresh shows the
 * view for the resulting state and restores the month view's layout height. The intercept and
 * touch paths feed the same drag method and share downX, downY and dragging.
 */
package com.priletec.rsbaselib.ui.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.res4.ViewResIds;

/**
 * 日历折叠布局：月历（展开）与周历（折叠）之间切换
 * <p>
 * 上拉月历区域(calender_listview_month_layout)将其折叠，只显示周历(calender_listview_week_frame_layout)；
 * 下拉则展开。拖动时月历高度跟随手指，松手后按是否过半决定状态。
 */
public class DragFoldLayout extends FrameLayout {

    /** 面板状态 */
    public enum PanelState {
        EXPANDED, COLLAPSED
    }

    public PanelState state = PanelState.EXPANDED;
    /** 是否允许拖动折叠/展开 */
    public boolean touchMode = true;

    public View monthView = null, weekView = null;
    /** 月历在布局文件中的高度参数，以及展开时的实际高度 */
    public int monthLayoutHeight, monthHeight;

    public float downX, downY;
    public boolean dragging = false;
    public int touchSlop;

    public DragFoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        monthView = findViewById(ViewResIds.calender_listview_month_layout);
        weekView = findViewById(ViewResIds.calender_listview_week_frame_layout);
        // Keeps the layout param height so refresh can undo the heights written during a drag;
        // both child ids must exist in the inflated layout.
        monthLayoutHeight = monthView.getLayoutParams().height;
        refresh();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 记录展开时月历的高度，作为拖动的上限
        if (!dragging && monthView.getVisibility() == VISIBLE) {
            monthHeight = monthView.getHeight();
        }
    }

    public PanelState getState() {
        return state;
    }

    /**
     * @param touchMode true 时可拖动折叠/展开
     */
    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    /** 切换展开/折叠 */
    public void toggle() {
        state = state == PanelState.COLLAPSED ? PanelState.EXPANDED : PanelState.COLLAPSED;
        refresh();
    }

    /**
     * Same as toggle.
     */
    public void switchState() {
        toggle();
    }

    /** 按当前状态显示月历或周历 */
    public void refresh() {
        boolean collapsed = state == PanelState.COLLAPSED;
        // The layout height is restored before visibility changes, so a height left over from a
        // drag never sticks.
        monthView.getLayoutParams().height = monthLayoutHeight;
        monthView.setVisibility(collapsed ? GONE : VISIBLE);
        weekView.setVisibility(collapsed ? VISIBLE : GONE);
        monthView.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children receive the touch until a drag starts; from then on this layout takes the
        // gesture.
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        // Consumes the rest of the gesture only when dragging is enabled.
        return touchMode;
    }

    /**
     * 处理拖动，返回是否正在拖动
     */
    public boolean drag(MotionEvent ev) {
        // With dragging disabled no new drag starts, but a drag already under way is still
        // finished.
        if (!touchMode && !dragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the down point and is positive downward.
                float dy = ev.getY() - downY;
                // 竖直方向滑动才算拖动（横向留给日历翻页）：展开时上拉，折叠时下拉
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)
                        && (state == PanelState.COLLAPSED) == (dy > 0)) {
                    // Once a drag starts, the month view replaces the week view so its height can
                    // follow the finger.
                    dragging = true;
                    monthView.setVisibility(VISIBLE);
                    weekView.setVisibility(GONE);
                }
                if (dragging) {
                    // A collapsed drag grows from 0 and an expanded one shrinks from the full
                    // height: with monthHeight 600, expanded, dy -200 gives 400, and collapsed, dy
                    // 250 gives 250.
                    int start = state == PanelState.COLLAPSED ? 0 : monthHeight;
                    monthView.getLayoutParams().height = (int) Math.max(0, Math.min(monthHeight, start + dy));
                    monthView.requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Cleared before refresh, so the next onLayout records the full expanded
                    // height again.
                    dragging = false;
                    // 拖过一半即切换状态，否则回到原状态
                    state = monthView.getLayoutParams().height * 2 > monthHeight ? PanelState.EXPANDED : PanelState.COLLAPSED;
                    // With monthHeight 600, a released height of 400 stays expanded (800 > 600),
                    // while 250 collapses.
                    refresh();
                }
                break;
        }
        // Returned to onInterceptTouchEvent, this decides when the layout takes over the gesture.
        return dragging;
    }
}
