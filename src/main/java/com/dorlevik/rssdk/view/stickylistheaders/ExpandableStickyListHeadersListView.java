/*
 * List view over a sectioned adapter. SectionAdapter wraps it so that each row is a vertical
 * SectionRow holding the wrapped adapter's item view, with a header placed above the first item of
 * each section. After the children are drawn, dispatchDraw binds a separate header for the section
 * of the first visible row, lays it out by hand and paints it over the top of the list. That
 * header shifts up as the next section's first row arrives. Sections are told apart by comparing
 * getHeaderId at neighbouring positions.
 */
package com.dorlevik.rssdk.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import listheader.ListAdapterSection;

/**
 * 分组列表：每组第一项上方显示组头，当前可见组的组头固定在列表顶部，下一组到达时被推上去。
 * 组头与条目放在同一行内，点击位置与适配器位置一致。
 */
public class ExpandableStickyListHeadersListView extends ListView {
    private ListAdapterSection sectionAdapter;
    private View stickyHeader;

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The old sticky header view is dropped so it is not passed to the new adapter as a convert
     * view.
     */
    public void setAdapter(ListAdapterSection adapter) {
        sectionAdapter = adapter;
        stickyHeader = null;
        super.setAdapter(null == adapter ? null : new SectionAdapter(adapter));
    }

    /**
     * Position 0 always starts a section; otherwise a section starts wherever the header id
     * differs from the previous position's. Equal ids that are not adjacent form separate
     * sections.
     */
    private boolean startsSection(int position) {
        return position == 0 || sectionAdapter.getHeaderId(position) != sectionAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the sticky header paints over them.
        super.dispatchDraw(canvas);
        // Header views added to the ListView come before the adapter positions, so subtracting
        // their count gives the adapter position; while such a header is at the top, first is
        // negative and no sticky header is drawn.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (null == sectionAdapter || first < 0 || first >= sectionAdapter.getCount() || getChildCount() == 0) {
            return;
        }
        stickyHeader = sectionAdapter.getHeaderView(first, stickyHeader, this);
        // The sticky header is drawn without a parent, and setText on a measured TextView reads its layout params.
        if (null == stickyHeader.getLayoutParams()) {
            stickyHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The header spans the list's inner width; its height is exact when the layout params give
        // a fixed size, otherwise it measures to its content.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = stickyHeader.getLayoutParams();
        int heightSpec = null != lp && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        stickyHeader.layout(0, 0, width, stickyHeader.getMeasuredHeight());

        int offset = 0;
        // 下一组的第一项进入组头范围时把组头推上去
        if (first + 1 < sectionAdapter.getCount() && startsSection(first + 1) && getChildCount() > 1) {
            // Child 1 is the row after the first visible one; its top, relative to the padding, is
            // how close the next section is.
            int nextTop = getChildAt(1).getTop() - getPaddingTop();
            // Push-up offset: a header 50 high with the next row's top at 30 gives -20, moving the
            // header up 20px; once the next row is 50 or more down, the offset is 0.
            offset = Math.min(0, nextTop - stickyHeader.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * 把组头与条目包成一行
     */
    private class SectionAdapter extends BaseAdapter {
        private final ListAdapterSection adapter;

        SectionAdapter(ListAdapterSection adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifyDataSetChanged refreshes
            // the list directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused whole; their previous item and header are offered back to
            // the wrapped adapter as convert views.
            SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView : new SectionRow(parent.getContext());
            View item = adapter.getView(position, row.item, row);
            // Only the first position of a section gets a header; the other positions pass null
            // and show just the item.
            View header = startsSection(position) ? adapter.getHeaderView(position, row.header, row) : null;
            row.bind(header, item);
            return row;
        }
    }

    private static class SectionRow extends LinearLayout {
        View header;
        View item;

        SectionRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void bind(View newHeader, View newItem) {
            // Children are rebuilt on every bind; the header field keeps the last header even when
            // this row shows none, so it can be reused later.
            removeAllViews();
            if (null != newHeader) {
                header = newHeader;
                addView(newHeader);
            }
            item = newItem;
            addView(newItem);
        }
    }
}
