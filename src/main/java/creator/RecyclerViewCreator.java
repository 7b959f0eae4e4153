/*
 * Positions passed to binding are offset by getRVOtherViewItemCount. For example, with one header,
 * adapter position 3 is item position 2.
 */
package creator;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerViewBaseAdapter把ViewHolder的创建、绑定及视图类型交给外部实现
 */
public interface RecyclerViewCreator<T, V extends RecyclerView.ViewHolder> {

    V onRVCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * @param position     适配器中的位置(含Header)
     * @param itemPosition 去掉Header后的位置，与点击回调的位置相同
     */
    void onRVBindViewHolder(V holder, int position, int itemPosition, T data);

    int getRVItemViewType(int position);

    /**
     * 排在数据项之前的非数据项个数
     */
    int getRVOtherViewItemCount();
}
