/*
 * Extends the base adapter with one optional header view at position 0 and one optional footer
 * view at the last position. getItemCount and getItemViewType account for both, and
 * onCreateViewHolder wraps them in FixedViewHolder. onBindViewHolder skips them, shifts other
 * positions down by one and passes the data to the creator. onAttachedToRecyclerView and the
 * staggered-grid layout params make the header and footer span the full width. Each bind also
 * installs click and long-click listeners that report the shifted index.
 */
package com.dorlevik.rssdk.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import creator.RecyclerViewCreator;

/**
 * 对于以下需要动态处理的模块：
 * （1）Header View
 * （2）Footer View
 */
public class RecyclerViewCommonAdapter<T,V extends RecyclerView.ViewHolder> extends RecyclerViewBaseAdapter<T,V> {

    /**
     * Single slots: adding a header or footer replaces any earlier one and does not notify the
     * RecyclerView.
     */
    private View mHeaderView;
    private View mFooterView;

    /**
     * 构造方法：由SDK外部提供创建对象使用创建ViewHolder和绑定ViewHolder的方法
     *
     * @param recyclerViewCreator
     */
    public RecyclerViewCommonAdapter(RecyclerViewCreator<T, V> recyclerViewCreator) {
        super(recyclerViewCreator);
    }

    public void addFooterView(View footerView) {
        mFooterView = footerView;
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemCount() {
        // Example: 3 data entries and no other items, with a header and a footer, give a count of
        // 5.
        int count = super.getItemCount();
        if (mHeaderView != null) {
            count++;
        }
        if (mFooterView != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return RVVIEWTYPE.HEADER_VIEW.getValue();
        }
        // Uses the full count, so in the example above position 4 is the footer.
        if (mFooterView != null && (getItemCount() - 1) == position) {
            return RVVIEWTYPE.FOOTER_VIEW.getValue();
        }
        if (mHeaderView != null) {
            // Removes the header offset before the creator sees the position: position 2 reaches
            // it as 1.
            position = position - 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * 获取实际数据源的个数
     *
     * @return
     */
    public int getRealItemCount() {
        // Excludes the header and footer, unlike getItemCount.
        return (getDatas() == null ? 0 : getDatas().size()) + getOtherViewItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header and footer take all spans of a grid row; every other item takes
                    // one span.
                    int vt = getItemViewType(position);
                    if (RVVIEWTYPE.HEADER_VIEW.getValue() == vt || RVVIEWTYPE.FOOTER_VIEW.getValue() == vt) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final V holder, final int position) {
        if (RVVIEWTYPE.HEADER_VIEW.getValue() == getItemViewType(position)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // In a staggered grid, setFullSpan makes the header fill the whole row; nothing else
            // is bound for it.
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
            return;
        }
        if (RVVIEWTYPE.FOOTER_VIEW.getValue() == getItemViewType(position)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
            return;
        }
        // The index without the header; getItem removes the other-item offset on top of this.
        int itemPostion = position;
        if (mHeaderView != null) {
            itemPostion = position - 1;
        }
        final int Err = itemPostion; // 变更后的Position
        T data = getItem(itemPostion);
        // The creator receives both the adapter position and the header-adjusted one.
        mRecyclerViewCreator.onRVBindViewHolder(holder, position, itemPostion, data);
        // 进行相应的事件代码拦截处理
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mRVItemClickListener) {
                    mRVItemClickListener.onRVItemClick(holder.itemView, Err);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (null != mRVItemLongClick) {
                    mRVItemLongClick.onRVItemLongClick(holder.itemView, Err);
                }
                // Always consumes the long press, even with no listener set, so no ordinary click
                // follows it.
                return true;
            }
        });
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        // While a header or footer is set, creator view types must avoid 998 and 999, since those
        // values are claimed here.
        if (getHeaderView() != null && RVVIEWTYPE.HEADER_VIEW.getValue() == viewType) {
            return (V) new FixedViewHolder(getHeaderView());
        }
        if (getFooterView() != null && RVVIEWTYPE.FOOTER_VIEW.getValue() == viewType) {
            return (V) new FixedViewHolder(getFooterView());
        }
        return mRecyclerViewCreator.onRVCreateViewHolder(parent, viewType);
    }

    /**
     * @描述：预设的Header/Footer视图类型值
     */
    public enum RVVIEWTYPE {
        HEADER_VIEW(998), FOOTER_VIEW(999),
        ;
        /**
         * 998 and 999 are the view type ids returned for the header and the footer.
         */
        private int value = 0;

        RVVIEWTYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public class FixedViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps a header or footer view with no binding logic.
         */
        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
