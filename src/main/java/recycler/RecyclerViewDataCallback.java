/*
 * Lets a list screen supply, for each view type, the item layout and the code that fills each
 * created holder.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项布局与数据绑定回调
 */
public interface RecyclerViewDataCallback<T, V extends RecyclerView.ViewHolder> {

    int getRVCreateItemLayoutId(int viewType);

    /**
     * @param position 数据位置(不含Header)
     * @param viewType 该项的视图类型
     */
    void onRVBindItemViewHolder(V holder, int position, int viewType, T data);
}
