/*
 * Builds a reusable list screen: a fragment that inflates a layout with a pull-to-refresh
 * RecyclerView, an optional search view and an empty-state view, and wires them together in
 * onViewCreated through overridable factory methods. Paging state lives in pageIndex, which starts
 * at 1; a pull-up advances it and calls onLoadMore, and a pull-down resets it and calls onRefresh.
 * Subclasses fetch that page and pass the rows to onDataLoaded, which replaces or appends adapter
 * data, toggles the empty view and ends the refresh animation. onCreateView must run before
 * onViewCreated, because the wiring reads the inflater and rootView it stores.
 */
package com.priletec.rsbaselib.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerViewDataCallback;
import recycler.RecyclerViewItemCallback;
import recycler.RecyclerViewItemFactory;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRBaseRVItemDivider;
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.priletec.rsbaselib.ui.base.recyclerView.LinearLayoutTopManager;
import com.priletec.rsbaselib.view.CommonSearchView;
import com.dorlevik.rssdk.app.adapter.RecyclerViewBaseAdapter;
import com.dorlevik.rssdk.app.adapter.RecyclerViewCommonAdapter;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshRecyclerView;

import app.res4.LayoutResIds;
import app.res4.StringResIds;
import app.res4.ViewResIds;
import app.util2.ViewFinder;
import log.AppLogger;

import java.util.List;

/**
 * Generic over the row type T, the fragment is itself the click, long-click, view-click, data and
 * item callback, so subclasses override these hooks instead of registering listeners.
 */
public abstract class EHRBaseRecyclerViewFragment<T> extends EHRBaseFragment implements RecyclerViewBaseAdapter.OnRVItemClickListener, RecyclerViewBaseAdapter.OnRVItemLongClickListener, View.OnClickListener, RecyclerViewDataCallback<T, EHRRVBaseViewHolder>, RecyclerViewItemCallback {
    /**
     * Kept from onCreateView so that createEmptyView can inflate later; it stays null until then.
     */
    public LayoutInflater inflater = null;
    public View rootView = null;
    public PullToRefreshRecyclerView pullRefreshRecyclerView = null;
    public RecyclerView.LayoutManager layoutManager = null;
    public RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder> adapter = null;

    public View emptyView = null;
    public CommonSearchView searchView = null;
    /**
     * Holds the latest search text, set both when a search is triggered and on every edit of the
     * search input.
     */
    public String keyword = null;
    /**
     * One-based number of the most recently requested page; onDataLoaded treats 1 as a fresh list
     * and any higher value as an append.
     */
    public int pageIndex = 1;
    /**
     * Rows per page, offered to subclasses through getPageSize; nothing here checks a loaded page
     * against it.
     */
    public final int pageSize = 20;

    public String getKeyword() {
        return keyword;
    }

    public CommonSearchView getSearchView() {
        return searchView;
    }

    /**
     * Needs rootView and inflater from onCreateView. The empty layout is inflated without a parent
     * and then added to the base FrameLayout; if that container is missing, the view is still
     * returned but not attached.
     */
    public View createEmptyView() {
        FrameLayout rootViewGroup = (FrameLayout) rootView.findViewById(ViewResIds.base_recyclerview_layout);
        View emptyView = inflater.inflate(LayoutResIds.base_empty_layout, null);
        if (rootViewGroup != null && emptyView != null) {
            rootViewGroup.addView(emptyView);
        }
        return emptyView;
    }

    /**
     * The default adapter builds rows through an item factory that calls back into this fragment.
     */
    public RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder> createAdapter() {
        return new RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder>(new RecyclerViewItemFactory<T, EHRRVBaseViewHolder>(this));
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new EHRBaseRVItemDivider(this);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutTopManager(getActivity());
    }

    /**
     * By default both pull-down refresh and pull-up load-more are allowed; return another mode to
     * disable one.
     */
    public PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    /**
     * onViewCreated uses the result without a null check, so the layout from getLayoutResId must
     * contain this view id.
     */
    public PullToRefreshRecyclerView findRecyclerView() {
        return (PullToRefreshRecyclerView) ViewFinder.findView(rootView, ViewResIds.base_recyclerview);
    }

    /**
     * The search view is optional: when the layout lacks it, no listeners are set and searchView
     * stays null, which setSearchViewVisible tolerates.
     */
    public void initSearchView() {
        searchView = (CommonSearchView) rootView.findViewById(ViewResIds.base_recyclerview_search_view);
        if (searchView == null) {
            return;
        }

        searchView.setOnSearchClickListener(new CommonSearchView.OnSearchByKeyListener() {
            @Override
            public void onSearchByKey(String keyword) {
                // The keyword is stored before onSearch runs, so getKeyword already returns it
                // inside the hook.
                EHRBaseRecyclerViewFragment.this.keyword = keyword;
                EHRBaseRecyclerViewFragment.this.onSearch(keyword);
            }
        });
        searchView.setTextWatcher4SearchInputEdit(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                EHRBaseRecyclerViewFragment.this.keyword = keyword;
                EHRBaseRecyclerViewFragment.this.onSearchTextChanged(keyword);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Null-safe; any exception thrown while changing visibility is caught and only logged.
     */
    public void setSearchViewVisible(boolean visible) {
        try {
            if (searchView != null) {
                searchView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            AppLogger.i("是否忘记在布局中加入名为layout_default_search_layout.xml的搜索视图?");
        }
    }

    @Override
    public void onRVItemClick(View view, int position) {
    }

    @Override
    public boolean onRVItemLongClick(View view, int position) {
        return true;
    }

    /**
     * Subclasses may return another layout, but it must keep the ids looked up in onViewCreated
     * and createEmptyView.
     */
    public int getLayoutResId() {
        return LayoutResIds.rs_base_recyclerview_activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initSearchView fills searchView before it is hidden, so the search bar
        // starts hidden until a subclass shows it.
        initSearchView();
        setSearchViewVisible(false);
        emptyView = createEmptyView();
        pullRefreshRecyclerView = findRecyclerView();
        pullRefreshRecyclerView.setMode(getRefreshMode());

        pullRefreshRecyclerView.addItemDecoration(createItemDecoration());
        // 配置
        layoutManager = createLayoutManager();
        // The layout manager and adapter are set before the refresh listener, so no pull can reach
        // onLoadMore or onRefresh before the adapter that onDataLoaded needs exists.
        pullRefreshRecyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        pullRefreshRecyclerView.setAdapter(adapter);
        adapter.setRVItemClickListener(this);
        adapter.setRVItemLongClick(this);
        pullRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 加载下一页
                pageIndex++;
                // pageIndex is advanced before onLoadMore, so the subclass reads the page to fetch
                // from getPageIndex; onDataLoaded steps it back if that page comes back empty.
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 从第一页重新加载
                resetPageIndex();

                // Hides any earlier empty state while page 1 is reloaded.
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                onRefresh();
            }
        });
    }

    public void resetPageIndex() {
        this.pageIndex = 1;
    }

    public void onSearchTextChanged(String keyword) {
    }

    public void onSearch(String keyword) {
    }

    /**
     * By default this only ends the refresh animation after 200 ms; an override should reload page
     * 1 and call onDataLoaded, which ends the animation itself.
     */
    public void onRefresh() {
        // TODO 需要重新加载数据
        // TODO 默认200ms以后执行onRefreshComplete事件, 以显示刷新的动画视觉效果
        runDelayed(new Runnable() {
            @Override
            public void run() {
                pullRefreshRecyclerView.onRefreshComplete();
            }
        }, 200L);
    }

    /**
     * The default only ends the animation; an override should fetch page pageIndex and pass it to
     * onDataLoaded.
     */
    public void onLoadMore() {
        // TODO 需要加载下一页数据
        // TODO 默认200ms以后执行onRefreshComplete事件, 以显示刷新的动画效果
        runDelayed(new Runnable() {
            @Override
            public void run() {
                pullRefreshRecyclerView.onRefreshComplete();
            }
        }, 200L);
    }

    /**
     * Handles results for both refresh and load-more, keyed on pageIndex. For example, pageIndex 3
     * with an empty list drops pageIndex to 2 and shows a no-more-data toast, so the next pull-up
     * asks for page 3 again. pageIndex 1 with an empty or null list clears the adapter and shows
     * the empty view.
     */
    public void onDataLoaded(List<T> datas) {
        dismissLoading();
        if (datas == null || datas.size() == 0) {
            if (1 == pageIndex) {
                adapter.updateDatas(null);
                adapter.notifyDataSetChanged();
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                pageIndex--;
                showToastRes(StringResIds.rs_base_no_more_data);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (1 == pageIndex) {
                // Page 1 replaces the rows; later pages append to them.
                adapter.updateDatas(datas);
            } else {
                adapter.addDatas(datas);
            }
            adapter.notifyDataSetChanged();
        }

        // Runs in every branch, so the pull animation ends whether or not rows arrived.
        pullRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public int getRVItemViewType(int position) {
        // Returns a single view type, 0, for every position; override this for mixed rows.
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getRVOtherViewItemCount() {
        return 0;
    }

    @Override
    public void getRVItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves 2 pixels below each item and none on the other sides.
        outRect.set(0, 0, 0, 2);
    }

    public RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder> getAdapter() {
        return adapter;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Refreshes one row by adapter position without rebinding the others.
     */
    public void notifyItemChangedAt(int position) {
        adapter.notifyItemChanged(position);
    }
}
