/*
 * Base for a vertical wheel picker. Touch events go through a GestureDetector, and both drags and
 * flings feed pixel deltas into scrollItems. scrollItems turns each whole item height of
 * accumulated offset into a change of currentItem and keeps the remainder in scrollingOffset for
 * subclasses to draw. A fling runs in the Scroller and is stepped from computeScroll on each
 * frame. A release without a fling, or the end of a fling, goes to justify, which snaps to the
 * nearest item and reports that scrolling has finished. Item size comes from the subclass through
 * getItemDimension.
 */
package com.dorlevik.rssdk.view.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import wheel.OnWheelChangedListener;
import wheel.OnWheelScrollListener;
import wheeladapter.NumericWheelAdapter;

/**
 * 滚轮选择器：拖动或快速滑动切换当前项，松手后对齐到最近的一项。
 * 当前项改变时回调OnWheelChangedListener，开始/结束滚动时回调OnWheelScrollListener。
 */
public abstract class AbstractWheel extends View {
    /**
     * Number of item slots a subclass shows; WheelVerticalView divides its height by it.
     */
    protected static final int VISIBLE_ITEMS = 5;

    protected NumericWheelAdapter viewAdapter;
    protected int currentItem;
    protected boolean cyclic;
    // 拖动中条目相对当前项的偏移(像素)，向下为正
    protected int scrollingOffset;

    /**
     * True from the first drag or fling until the next justify, so start and finish callbacks are
     * sent once per gesture and stay paired.
     */
    private boolean scrolling;
    /**
     * Scroller y already consumed, so computeScroll hands scrollItems only the change since the
     * previous frame.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Registered on the current adapter by setViewAdapter, so a change in the adapter's data
     * reaches onDataChanged and redraws the wheel.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling, so the finger takes over from the current
                // position.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current y, so negating it makes a downward
                // drag a positive delta.
                scrollItems((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                // The fling starts at y 0, so lastScrollY is reset to match; bounds of half of
                // Integer.MAX_VALUE either way leave it effectively unbounded, and scrollItems
                // does the clamping.
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    /**
     * 一项的高度(像素)
     */
    protected abstract int getItemDimension();

    /**
     * Hook for subclasses; the base only redraws.
     */
    protected void onDataChanged() {
        invalidate();
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        // The old adapter is unregistered first so its changes no longer redraw this wheel.
        if (null != viewAdapter) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (null != adapter) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Redraws even when the adapter is null; currentItem is kept as it was, even if it lies
        // past the new count.
        onDataChanged();
    }

    public int getItemsCount() {
        return null == viewAdapter ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * 循环时第一项之前是最后一项
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 循环时越界的index按项数取模；不循环时越界的index被忽略
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (0 == count) {
            return;
        }
        if (cyclic) {
            // The double modulo keeps the index non-negative: with 5 items, -1 becomes 4 and 7
            // becomes 2.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        // Listeners fire only on a real change, and receive the old and new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel declines the gesture so it can go elsewhere.
        if (!isEnabled() || 0 == getItemsCount()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && null != getParent()) {
            // Stops a scrolling parent from intercepting the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // When the detector reports the release as handled, as with a fling it started,
        // computeScroll does the justify later; a plain drag release or a cancel snaps here.
        if ((action == MotionEvent.ACTION_UP && !handled) || action == MotionEvent.ACTION_CANCEL) {
            justify();
        }
        // Always consumes the event, so the later events of the gesture keep arriving.
        return true;
    }

    @Override
    public void computeScroll() {
        // Steps only while the Scroller has a fling in progress; the last step triggers the snap.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollItems(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                justify();
            } else {
                invalidate();
            }
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * 偏移每满一项就切换当前项；不循环时在两端停住
     */
    private void scrollItems(int delta) {
        int itemHeight = getItemDimension();
        int count = getItemsCount();
        if (itemHeight <= 0 || 0 == count) {
            return;
        }
        scrollingOffset += delta;
        // Integer division turns the offset into whole items, truncating toward zero, and the
        // remainder stays as the offset. Example with itemHeight 40, currentItem 5, offset 0: a
        // delta of 90 gives steps 2, position 3, offset 10, and a delta of -90 gives steps -2,
        // position 7, offset -10.
        int steps = scrollingOffset / itemHeight;
        int position = currentItem - steps;
        int offset = scrollingOffset - steps * itemHeight;
        // Without cycling the wheel stops at the ends: at index 0 only a negative offset is kept,
        // and at the last index only a positive one.
        if (!cyclic) {
            if (position <= 0) {
                position = 0;
                offset = Math.min(offset, 0);
            }
            if (position >= count - 1) {
                position = count - 1;
                offset = Math.max(offset, 0);
            }
        }
        scrollingOffset = offset;
        // In cyclic mode position may be out of range here; setCurrentItem wraps it.
        setCurrentItem(position);
        invalidate();
    }

    /**
     * 对齐到最近的一项并结束滚动
     */
    private void justify() {
        int itemHeight = getItemDimension();
        // More than half an item of leftover offset moves one more item in the direction of
        // travel: with itemHeight 40, an offset of 25 selects currentItem - 1, -25 selects
        // currentItem + 1, and 20 stays put. At an end without cycling, setCurrentItem ignores the
        // step.
        if (itemHeight > 0 && Math.abs(scrollingOffset) > itemHeight / 2) {
            setCurrentItem(currentItem + (scrollingOffset > 0 ? -1 : 1));
        }
        scrollingOffset = 0;
        invalidate();
        // Finish callbacks are sent only if a start was reported.
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
