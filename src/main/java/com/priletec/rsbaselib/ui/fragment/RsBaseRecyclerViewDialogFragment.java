package com.priletec.rsbaselib.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.rssdk.app.adapter.RecyclerViewBaseAdapter;
import com.dorlevik.rssdk.app.adapter.RecyclerViewCommonAdapter;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshRecyclerView;
import com.priletec.rsbaselib.ui.base.recyclerView.EHRBaseRVItemDivider;
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;

import java.util.List;

import app.res4.LayoutResIds;
import app.res4.ViewResIds;
import recycler.RecyclerViewDataCallback;
import recycler.RecyclerViewItemCallback;
import recycler.RecyclerViewItemFactory;

/**
 * 列表对话框：布局中的PullToRefreshRecyclerView展示setData的数据，子类绑定每一行
 */
public abstract class RsBaseRecyclerViewDialogFragment<T> extends RsCommonDialogFragment implements
        RecyclerViewBaseAdapter.OnRVItemClickListener,
        RecyclerViewDataCallback<T, EHRRVBaseViewHolder>,
        RecyclerViewItemCallback {
    public View rootView = null;
    public PullToRefreshRecyclerView recyclerView = null;
    public RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder> adapter = null;

    public int getLayoutId() {
        return LayoutResIds.rs_base_recyclerview_dialog_fragment;
    }

    public PullToRefreshRecyclerView findRecyclerView() {
        return (PullToRefreshRecyclerView) rootView.findViewById(ViewResIds.rs_base_recyclerview_dialog_fragment_recyclerview);
    }

    public PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.DISABLED;
    }

    public RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder> createAdapter() {
        return new RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder>(new RecyclerViewItemFactory<T, EHRRVBaseViewHolder>(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = findRecyclerView();
        recyclerView.setMode(getRefreshMode());
        recyclerView.addItemDecoration(new EHRBaseRVItemDivider(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setRVItemClickListener(this);
    }

    /**
     * 替换列表数据并刷新
     */
    public void setData(List<T> datas) {
        adapter.updateDatas(datas);
        adapter.notifyDataSetChanged();
    }

    public RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder> getAdapter() {
        return adapter;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onRVItemClick(View view, int position) {
    }

    @Override
    public void getRVItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 2);
    }

    @Override
    public int getRVItemViewType(int position) {
        return 0;
    }

    @Override
    public int getRVOtherViewItemCount() {
        return 0;
    }
}
