/*
 * Builds a full-width list dialog. onCreateView inflates the subclass layout with no title bar.
 * onViewCreated finds the pull-to-refresh list in that layout and gives it a vertical layout, a
 * divider and an adapter made from this fragment's callbacks, and onStart sizes the window.
 * setData swaps the adapter's items and redraws, so onViewCreated must have run first. Row clicks
 * come back to onRVItemClick, which does nothing unless overridden.
 */
package com.priletec.rsbaselib.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.rssdk.app.adapter.RecyclerViewBaseAdapter;
import com.dorlevik.rssdk.app.adapter.RecyclerViewCommonAdapter;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshRecyclerView;
import com.priletec.rsbaselib.ui.base.recyclerView.EHRBaseRVItemDivider;
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;

import java.util.List;

import app.res4.ViewResIds;
import recycler.RecyclerViewDataCallback;
import recycler.RecyclerViewItemCallback;
import recycler.RecyclerViewItemFactory;

/**
 * 列表对话框基类：布局中的下拉列表展示 setData 给出的数据，点击项回调 onRVItemClick
 */
public abstract class RsBaseRecyclerViewDialogFragment<T> extends RsBaseDialogFragment
        implements RecyclerViewDataCallback<T, EHRRVBaseViewHolder>, RecyclerViewItemCallback, RecyclerViewBaseAdapter.OnRVItemClickListener {
    /**
     * Set in onCreateView; findRecyclerView reads from it, so it must not be called before the
     * view is inflated.
     */
    public View rootView = null;
    public PullToRefreshRecyclerView pullRefreshRecyclerView = null;
    public RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder> adapter = null;

    public abstract int getLayoutId();

    /** 默认取布局中 rs_base_recyclerview_dialog_fragment_recyclerview */
    public PullToRefreshRecyclerView findRecyclerView() {
        return (PullToRefreshRecyclerView) rootView.findViewById(ViewResIds.rs_base_recyclerview_dialog_fragment_recyclerview);
    }

    public PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.DISABLED;
    }

    /** 对话框高度，默认随内容 */
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder> createAdapter() {
        // The factory receives this fragment, the object that implements the data and item
        // callbacks.
        return new RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder>(new RecyclerViewItemFactory<T, EHRRVBaseViewHolder>(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // This must come before the dialog's content is set, which happens after onCreateView
            // returns.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // attachToRoot is false because the fragment adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullRefreshRecyclerView = findRecyclerView();
        // The refresh mode is DISABLED unless a subclass overrides getRefreshMode.
        pullRefreshRecyclerView.setMode(getRefreshMode());
        // The divider takes this fragment, and getRVItemOffsets below gives each item a bottom
        // offset of 2 pixels.
        pullRefreshRecyclerView.addItemDecoration(new EHRBaseRVItemDivider(this));
        pullRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = createAdapter();
        adapter.setRVItemClickListener(this);
        pullRefreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Width fills the screen; height comes from getDialogHeight and wraps content by
            // default.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight());
        }
    }

    public void setData(List<T> datas) {
        // This throws if called before onViewCreated has created the adapter.
        adapter.updateDatas(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRVItemClick(View view, int position) {
    }

    @Override
    public int getRVItemViewType(int position) {
        // Every position gets the same single view type.
        return 0;
    }

    @Override
    public int getRVOtherViewItemCount() {
        // Reports no items besides the data ones.
        return 0;
    }

    @Override
    public void getRVItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 2);
    }
}
