/*
 * Optional extras that a RecyclerViewDataCallback can also implement, to set item view types and
 * the count of rows that are not data items.
 */
package recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项的间隔、视图类型与非数据项个数回调
 */
public interface RecyclerViewItemCallback {

    void getRVItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    int getRVItemViewType(int position);

    int getRVOtherViewItemCount();
}
