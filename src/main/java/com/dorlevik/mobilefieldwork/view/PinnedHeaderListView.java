package com.dorlevik.mobilefieldwork.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自定义ListView，支持在滚动时置顶某个自定义view
 */
public class PinnedHeaderListView extends ListView {
    /**
     * Adapter interface. The list adapter must implement this interface.
     */
    public interface PinnedHeaderAdapter {
        /**
         * Computes the desired state of the pinned header for the given position of the first visible list item. Allowed return values are
         * 0 (gone), 1 (visible) or 2 (pushed up).
         */
        int getHeaderState(int firstVisibleItem);

        /**
         * Configures the pinned header view to match the first visible list item.
         *
         * @param header header view to configure.
         * @param position position of the first visible list item.
         * @param alpha alpha to apply to the content.
         */
        void configureHeader(View header, int position, int alpha);
    }

    // pinned header
    private View headerView;

    private PinnedHeaderAdapter pinnedAdapter;

    private boolean shouldDrawHeader;

    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until a header view is set. Once one is, the adapter must already be set, or
     * getHeaderState throws NullPointerException.
     */
    public void updateHeader(int firstVisibleItem) {
        if (headerView == null)
            return;

        int alpha;
        int maxAlpha = 255;
        int topY;

        // Pushed-up case, header height 40 and first child bottom 30: topY = -10, alpha = 255 * 30
        // / 40 = 191.
        int state = pinnedAdapter.getHeaderState(firstVisibleItem);
        // Only states 0, 1 and 2 are handled; any other value leaves the header as it is.
        switch (state) {
            case 0:// gone
                shouldDrawHeader = false;
                break;
            case 1:// visible
                pinnedAdapter.configureHeader(headerView, firstVisibleItem, maxAlpha);
                // Re-lays out only when the header has moved, so repeated calls with the same
                // state do no extra layout.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                shouldDrawHeader = true;
                break;
            case 2:// pushed up
                // compute offset for pushing effect
                View firstView = getChildAt(0);
                // Needs at least one visible child, because the push offset is taken from the
                // first child's bottom edge.
                int bottom = firstView.getBottom();
                int height = headerView.getHeight();

                if (bottom < height) {
                    topY = bottom - height;
                    alpha = maxAlpha * (height + topY) / height;
                } else {
                    topY = 0;
                    alpha = maxAlpha;
                }
                pinnedAdapter.configureHeader(headerView, firstVisibleItem, alpha);
                if (topY != headerView.getTop()) {
                    headerView.layout(0, topY, headerWidth, topY + headerHeight);
                }
                shouldDrawHeader = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shouldDrawHeader) {
            // Drawn after the list children so the header sits on top of them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            // Every layout resets the header to the top before the current state moves it again.
            headerView.layout(0, 0, headerWidth, headerHeight);
            updateHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs; its size is cached for the layout
            // calls in updateHeader.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must implement PinnedHeaderAdapter or this cast throws ClassCastException;
        // null passes the cast.
        pinnedAdapter = (PinnedHeaderAdapter) adapter;
    }

    /**
     * Sets the header view that will be pinned to the top of the list.
     *
     * @param view header view, pass null if the existing header should be hidden.
     */
    public void setPinnedHeaderView(View view) {
        headerView = view;

        // Disable vertical fading when the pinned header is present
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }
}
