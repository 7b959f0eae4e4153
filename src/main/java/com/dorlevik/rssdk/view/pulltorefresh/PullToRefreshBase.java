/*
 * Stacks a loading header, the content view made by the subclass and a loading footer vertically,
 * and grows the header or footer as the user drags past the content's top or bottom.
 * onInterceptTouchEvent and onTouchEvent both use detectPull, which sets pullDirection once a drag
 * passes touchSlop at an edge. After that, onTouchEvent sizes the loading view and starts a
 * refresh on release past threshold. A separate scroll listener starts load-more when the content
 * reaches its bottom, and refreshing blocks new pulls until onRefreshComplete.
 */
package com.dorlevik.rssdk.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevik.speconsultation.R;

/**
 * 下拉刷新、上拉加载更多的容器：内容到顶时下拉、到底时上拉，拉过阈值松手即触发刷新监听；
 * 滚动到底部时也会自动触发加载更多(PULL_FROM_END)。监听方处理完后调用onRefreshComplete收起。
 *
 * @param <T> 可刷新的内容View
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * BOTH allows both directions; DISABLED allows neither.
         */
        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger movement is divided by this, so the loading view grows at half the drag distance.
     */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    /**
     * 56 dp in pixels, for example 168 px at density 3. Releasing past it starts a refresh, and a
     * refreshing view is held at this height.
     */
    private final int threshold;
    private final int touchSlop;
    private boolean built;
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * mode limits which pulls are allowed, while this records the direction of the latest refresh.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    // 1: 下拉(Header)，-1: 上拉(Footer)，0: 未拖动
    private int pullDirection;
    private float initialY;
    // 内容曾离开底部，再滚动到底部时自动加载更多
    private boolean endArmed;
    private OnRefreshListener<T> refreshListener;
    private OnRefreshListener2<T> refreshListener2;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::onContentScrolled;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context);
        headerView = createLoadingView(context, R.string.ptr_pull_down);
        footerView = createLoadingView(context, R.string.ptr_pull_up);
        // The loading views go in through their FrameLayout parents, so a subclass that places
        // them receives the wrappers, not the text views.
        addRefreshableView(refreshableView, (View) headerView.getParent(), (View) footerView.getParent());
        // Set last, so every addView made during construction happens while isBuilt() is still
        // false.
        built = true;
    }

    protected abstract T createRefreshableView(Context context);

    /**
     * 默认依次放入Header、内容、Footer
     */
    protected void addRefreshableView(T view, View header, View footer) {
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Zero height with weight 1 gives the content all the space the header and footer leave.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 构造完成后为true，之后添加的View是布局中写在本控件内的子View
     */
    protected final boolean isBuilt() {
        return built;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        // null is treated as DISABLED.
        this.mode = null == mode ? Mode.DISABLED : mode;
    }

    /**
     * 当前(或最近一次)刷新的方向：PULL_FROM_START为刷新，PULL_FROM_END为加载更多
     */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Only one listener kind is kept; setting one clears the other.
        this.refreshListener = listener;
        this.refreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.refreshListener2 = listener;
        this.refreshListener = null;
    }

    /**
     * 只显示刷新状态，不回调监听
     */
    public final void setRefreshing() {
        // Shows the header at full height in its refreshing state and blocks pulls until
        // onRefreshComplete. Like any top refresh, it also clears endArmed.
        startRefreshing(Mode.PULL_FROM_START, false);
    }

    public final void onRefreshComplete() {
        // Both views are collapsed because either one may be showing.
        refreshing = false;
        collapse(headerView);
        collapse(footerView);
    }

    /**
     * 重新加载第一页时调用：列表按新内容重新判断何时自动加载更多
     */
    public final void resetLoadState() {
        endArmed = false;
    }

    private TextView createLoadingView(Context context, int textRes) {
        FrameLayout frame = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(textRes);
        // Height 0 keeps the text hidden until a drag or refresh gives it height; setLoadingHeight
        // later changes this same LayoutParams object.
        frame.addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return text;
    }

    private void setLoadingHeight(TextView view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skips setLayoutParams when the height is unchanged, so repeated move events at the same
        // distance do not request a layout.
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    private void collapse(TextView view) {
        setLoadingHeight(view, 0);
        view.setText(view == headerView ? R.string.ptr_pull_down : R.string.ptr_pull_up);
    }

    private void startRefreshing(Mode direction, boolean notify) {
        refreshing = true;
        currentMode = direction;
        boolean end = direction == Mode.PULL_FROM_END;
        TextView view = end ? footerView : headerView;
        view.setText(end ? R.string.ptr_loading : R.string.ptr_refreshing);
        setLoadingHeight(view, threshold);
        // A top refresh reloads from the start, so automatic load-more waits until the content
        // leaves the bottom again.
        if (!end) {
            endArmed = false;
        }
        if (!notify) {
            return;
        }
        // OnRefreshListener gets both directions through one call; callers tell them apart with
        // getCurrentMode().
        if (null != refreshListener) {
            refreshListener.onRefresh(this);
        } else if (null != refreshListener2) {
            if (end) {
                refreshListener2.onPullUpToRefresh(this);
            } else {
                refreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private boolean canPull() {
        return !refreshing && mode != Mode.DISABLED;
    }

    /**
     * 记录按下位置；移动超过touchSlop且内容已到顶(下拉)或到底(上拉)时开始拖动
     */
    private boolean detectPull(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each press records its own starting Y.
            initialY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - initialY;
            // canScrollVertically(-1) returning false means the content is at its top, so a
            // downward drag there is a pull. Example: with touchSlop 24, a 30 px move down at the
            // top sets pullDirection to 1.
            if (dy > touchSlop && mode.allowsStart() && !refreshableView.canScrollVertically(-1)) {
                pullDirection = 1;
            } else if (dy < -touchSlop && mode.allowsEnd() && !refreshableView.canScrollVertically(1)) {
                pullDirection = -1;
            }
            if (pullDirection != 0) {
                // initialY is reset when pulling starts, so the loading view grows from zero
                // instead of jumping by the slop distance.
                initialY = ev.getY();
            }
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture from the content; the content then receives a cancel,
        // and later events come to onTouchEvent.
        return detectPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullDirection == 0) {
            // 内容未消费的手势(如空列表)也由这里接收
            return detectPull(ev) || (ev.getActionMasked() == MotionEvent.ACTION_DOWN && canPull());
        }
        boolean start = pullDirection > 0;
        TextView view = start ? headerView : footerView;
        // Projects the drag onto the pull direction and halves it. Example: pulling up 400 px
        // gives (-400) * (-1) / 2 = 200. Dragging back past the start clamps the result to 0.
        int distance = Math.max(0, (int) ((ev.getY() - initialY) * pullDirection / FRICTION));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setLoadingHeight(view, distance);
                view.setText(distance >= threshold ? R.string.ptr_release : (start ? R.string.ptr_pull_down : R.string.ptr_pull_up));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset first, so the next gesture starts detection from scratch.
                pullDirection = 0;
                // A cancel never starts a refresh, even past the threshold.
                if (distance >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing(start ? Mode.PULL_FROM_START : Mode.PULL_FROM_END, true);
                } else {
                    collapse(view);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, and removed on detach, so it is tied to this window's
        // view tree.
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    /**
     * 内容离开底部后重新就绪；就绪时滚动到底部则自动加载更多
     */
    private void onContentScrolled() {
        // Any position short of the bottom arms automatic load-more.
        if (refreshableView.canScrollVertically(1)) {
            endArmed = true;
        } else if (endArmed && canPull() && mode.allowsEnd()) {
            endArmed = false;
            // Posted so the layout change runs after the current scroll callback. refreshing is
            // checked again at that point because a pull may have started in between.
            post(() -> {
                if (!refreshing) {
                    startRefreshing(Mode.PULL_FROM_END, true);
                }
            });
        }
    }
}
