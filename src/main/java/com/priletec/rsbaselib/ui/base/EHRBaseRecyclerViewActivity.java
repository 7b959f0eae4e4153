/*
 * Provides an abstract activity base that shows a pull-to-refresh RecyclerView with paging, an
 * empty-state view and an optional search box. onCreate builds the screen in a fixed order: root
 * layout, search view (hidden), empty view, then the list with its refresh mode, decoration,
 * layout manager and adapter, each taken from an overridable init method. A pull from the start
 * resets the page number to 1 and calls onRefreshListView, while a pull from the end increments it
 * and calls onLoadingMoreDatas. Subclasses fetch the page given by getRVListPageNum and
 * getRVListPageSize, then pass the rows to notifyDataSetChanged4Adapter, which replaces or appends
 * data and ends the refresh state.
 */
package com.priletec.rsbaselib.ui.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerViewItemFactory;
import recycler.RecyclerViewDataCallback;
import recycler.RecyclerViewItemCallback;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRBaseRVItemDivider;
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.priletec.rsbaselib.ui.base.recyclerView.LinearLayoutTopManager;
import com.priletec.rsbaselib.view.CommonSearchView;
import com.dorlevik.rssdk.app.adapter.RecyclerViewBaseAdapter;
import com.dorlevik.rssdk.app.adapter.RecyclerViewCommonAdapter;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

import app.util2.ViewFinder;

import app.res4.ViewResIds;
import app.res4.LayoutResIds;
import app.res4.StringResIds;

import log.AppLogger;

/**
 * @description 通用的recycleview的activity
 */
public abstract class EHRBaseRecyclerViewActivity<T> extends EHRTitleBarBaseActivity implements
        RecyclerViewBaseAdapter.OnRVItemClickListener,
        RecyclerViewBaseAdapter.OnRVItemLongClickListener,
        View.OnClickListener,
        RecyclerViewDataCallback<T, EHRRVBaseViewHolder>,
        RecyclerViewItemCallback {
    // RecyclerView
    private PullToRefreshRecyclerView mRecyclerView = null;
    // 布局管理器，默认线性布局
    private RecyclerView.LayoutManager mLayoutManager = null;
    // RecyclerView列表的适配器
    private RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder> mAdapter = null;
    // 如果此次请求返回没有任何数据
    public View mEmptyView = null;
    // 关键字搜索输入框View
    private CommonSearchView mSearchView = null;
    // search key
    private String mSearchKeyStr = null;
    // RecycleView请求列表页码,默认为1
    private int mRVListPageNum = 1;
    // RecycleView请求列表每页显示内容
    private int mRVListPageSize = 10;

    /**
     * 重新初始化ListView的列表页码，默认为第一页
     */
    public void cleanRVListPageNum() {
        // Call this before reloading outside a pull, so the next notifyDataSetChanged4Adapter
        // replaces the list instead of appending to it.
        this.mRVListPageNum = 1;
    }

    public RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder> getRVAdapter() {
        return mAdapter;
    }

    @Override
    public void getRVItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets a 2-pixel bottom offset and no other offset; override this for different
        // spacing.
        outRect.set(0, 0, 0, 2);
    }

    @Override
    public abstract int getRVCreateItemLayoutId(int viewType);

    @Override
    public abstract void onRVBindItemViewHolder(EHRRVBaseViewHolder holder, int position, int postType, T bean);

    @Override
    public int getRVItemViewType(int position) {
        // Every position reports view type 0, so getRVCreateItemLayoutId receives 0 unless this is
        // overridden.
        return 0;
    }

    @Override
    public int getRVOtherViewItemCount() {
        return 0;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRVItemClick(View view, int position) {

    }

    @Override
    public boolean onRVItemLongClick(View view, int position) {
        return true;
    }

    public int getRVListPageNum() {
        return mRVListPageNum;
    }

    public int getRVListPageSize() {
        return mRVListPageSize;
    }

    public PullToRefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public String getSearchKeyStr() {
        return mSearchKeyStr;
    }

    /**
     * 初始化列表为空时View
     */
    public View initEmptyView() {
        // If the layout has no base_recyclerview_layout frame, the view is still inflated and
        // returned but never added, so making it visible shows nothing.
        FrameLayout viewGroup = findViewById(ViewResIds.base_recyclerview_layout);
        // Inflating with a null parent drops the root element's layout attributes, so addView
        // gives it the frame's default layout params.
        View retView = LayoutInflater.from(this).inflate(LayoutResIds.base_empty_layout, null);
        if (viewGroup != null && retView != null) {
            viewGroup.addView(retView);
        }
        return retView;
    }

    public RecyclerViewCommonAdapter<T, EHRRVBaseViewHolder> initRVAdapter() {
        // Passes this activity to the item factory, which is where the RecyclerViewDataCallback
        // methods of this class come in.
        return new RecyclerViewCommonAdapter<>(new RecyclerViewItemFactory<>(this));
    }

    /**
     * 初始化RecyclerView中Item的间隔
     */
    public RecyclerView.ItemDecoration initRVItemDecoration() {
        return new EHRBaseRVItemDivider(this);
    }

    public RecyclerView.LayoutManager initRVLayoutManager() {
        return new LinearLayoutTopManager(this);
    }

    public PullToRefreshBase.Mode initRVRefreshMode() {
        // BOTH allows a pull from the start and a pull from the end; the refresh listener in
        // onCreate tells them apart by the current mode.
        return PullToRefreshBase.Mode.BOTH;
    }

    public PullToRefreshRecyclerView initRecyclerView() {
        // The cast requires the base_recyclerview view in the layout to be a
        // PullToRefreshRecyclerView.
        return (PullToRefreshRecyclerView) ViewFinder.find(this, ViewResIds.base_recyclerview);
    }

    public void initSearchView() {
        mSearchView = findViewById(ViewResIds.base_recyclerview_search_view);
        // When the layout has no search view, mSearchView stays null, showSearchView does nothing
        // and getSearchKeyStr keeps returning null.
        if (mSearchView == null) {
            return;
        }

        mSearchView.setOnSearchClickListener(new CommonSearchView.OnSearchByKeyListener() {
            @Override
            public void onSearchByKey(String keyStr) {
                // The key is stored before the hook runs, so getSearchKeyStr already returns it
                // inside onSearchClick.
                mSearchKeyStr = keyStr;
                onSearchClick(keyStr);
            }
        });
        mSearchView.setTextWatcher4SearchInputEdit(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String textStr = s.toString();
                // Every edit overwrites the stored key, including clearing the box, which leaves
                // an empty string.
                mSearchKeyStr = textStr;
                onSearchAfterTextChanged(textStr);
            }
        });
    }

    /**
     * Needs onCreate to have run, since mAdapter and mRecyclerView must be set. A null or empty
     * result on page 1 clears the adapter and shows the empty view. On a later page it only undoes
     * the pull's increment: page 3 with no rows drops back to 2, so the next pull asks for 3
     * again. Rows on page 1 replace the data and rows on later pages are appended. Every path ends
     * the refresh state.
     */
    public void notifyDataSetChanged4Adapter(List<T> list) {
        dissLoadingDialog();
        if (list == null || list.size() == 0) {
            if (1 == mRVListPageNum) {
                mAdapter.updateDatas(null);
                mAdapter.notifyDataSetChanged();
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                mRVListPageNum--;
                showToast(StringResIds.rs_base_no_more_data);
            }
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            if (1 == mRVListPageNum) {
                mAdapter.updateDatas(list);
            } else {
                mAdapter.addDatas(list);
            }
            mAdapter.notifyDataSetChanged();
        }
        mRecyclerView.onRefreshComplete();
    }

    /**
     * 局部刷新
     *
     * @param position item 索引
     */
    public void notifyItemChanged4Adapter(int position) {
        mAdapter.notifyItemChanged(position);
    }

    public void notifyItemRemoved4Adapter(int position) {
        // With a header view, adapter positions run one ahead of data indices, so position 3
        // removes data item 2, while the notifications below still use the adapter position.
        int index = position;
        if (null != mAdapter.getHeaderView()) {
            index = position - 1;
        }
        mAdapter.removeData(index);
        mAdapter.notifyItemRemoved(position);
        // Rebinds the items from the removed position to the end, so holders below it see their
        // shifted positions.
        mAdapter.notifyItemRangeChanged(position, mAdapter.getItemCount() - position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the title bar's setContentView, and it must run before the findViewById
        // calls in the init methods below.
        setContentView(onCreateRootView());

        initSearchView();
        // The search box starts hidden; subclasses call showSearchView(true) to show it.
        showSearchView(false);

        mEmptyView = initEmptyView();

        mRecyclerView = initRecyclerView();
        mRecyclerView.setMode(initRVRefreshMode());
        mRecyclerView.addItemDecoration(initRVItemDecoration());

        mLayoutManager = initRVLayoutManager();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = initRVAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setRVItemClickListener(this);
        mAdapter.setRVItemLongClick(this);

        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // PULL_FROM_START means refresh; any other mode is treated as loading the next
                // page.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    // The page is reset and the empty view hidden before the hook, so a reload
                    // starts from page 1 without a stale empty state.
                    mRVListPageNum = 1;
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    onRefreshListView();
                } else {
                    // The page is incremented before the hook, so getRVListPageNum already gives
                    // the page to fetch.
                    mRVListPageNum++;
                    onLoadingMoreDatas();
                }
            }
        });
    }

    public int onCreateRootView() {
        return LayoutResIds.rs_base_recyclerview_activity;
    }

    /**
     * 正在加载更多,默认延时结束刷新状态
     */
    public void onLoadingMoreDatas() {
        // The default fetches nothing and only ends the pulling state after 200 ms; overrides that
        // load data end it through notifyDataSetChanged4Adapter instead.
        postDelay(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.onRefreshComplete();
            }
        }, 200);
    }

    /**
     * 刷新ListView,默认延时结束刷新状态
     */
    public void onRefreshListView() {
        postDelay(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.onRefreshComplete();
            }
        }, 200);
    }

    public void onSearchAfterTextChanged(String textStr) {

    }

    public void onSearchClick(String keyStr) {

    }

    public void showSearchView(boolean isShow) {
        // Any exception while changing visibility is caught and logged as a hint that the search
        // layout is missing.
        try {
            if (mSearchView != null) {
                mSearchView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            AppLogger.warn("是否忘记在布局中加入名为layout_default_search_layout.xml的搜索视图?");
        }
    }
}
