/*
 * Turns a single callback into the creator that a list adapter calls. The callback decides layouts
 * and binding, while this class supplies the inflation, the holder type, and the defaults of view
 * type 0 and no extra rows.
 */
package recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;

import creator.RecyclerViewCreator;

/**
 * 按回调提供的布局创建EHRRVBaseViewHolder并交回调绑定数据；回调同时实现RecyclerViewItemCallback时，
 * 视图类型与非数据项个数也由它决定
 */
public class RecyclerViewItemFactory<T, V extends RecyclerView.ViewHolder> implements RecyclerViewCreator<T, V> {
    private final RecyclerViewDataCallback<T, V> callback;

    public RecyclerViewItemFactory(RecyclerViewDataCallback<T, V> callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V onRVCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(callback.getRVCreateItemLayoutId(viewType), parent, false);
        // The cast is unchecked. V must be EHRRVBaseViewHolder or one of its supertypes, otherwise
        // the error appears only where the holder is used as V.
        return (V) new EHRRVBaseViewHolder(view);
    }

    @Override
    public void onRVBindViewHolder(V holder, int position, int itemPosition, T data) {
        // The data position itemPosition is passed on and the raw adapter position is dropped. The
        // view type is read from the holder, so it is the type the holder was created for.
        callback.onRVBindItemViewHolder(holder, itemPosition, holder.getItemViewType(), data);
    }

    @Override
    public int getRVItemViewType(int position) {
        return callback instanceof RecyclerViewItemCallback ? ((RecyclerViewItemCallback) callback).getRVItemViewType(position) : 0;
    }

    @Override
    public int getRVOtherViewItemCount() {
        return callback instanceof RecyclerViewItemCallback ? ((RecyclerViewItemCallback) callback).getRVOtherViewItemCount() : 0;
    }
}
