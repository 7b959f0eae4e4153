/*
 * Fragment base for a paged pull-to-refresh list. onCreateView inflates the root through
 * createRootView, and onViewCreated then wires the search box, empty view, list, list mode, header
 * and footer, and an adapter whose ItemAdapter sends creation to createItemView and binding to the
 * subclass's bindItem. A pull from the top resets pageNum to 1 and calls onRefresh, and any other
 * pull increments it and calls onLoadMore. Subclasses load page pageNum and pass the rows to
 * refreshAdapterData, which replaces or appends them, steps pageNum back after an empty later page
 * and ends the refresh. Search input is also kept in searchKeyword.
 */
package com.dorlevik.mobilefieldwork.ui.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.list.adapter.ViewCreatorAdapter;
import app.list.adapter.ViewCreatorBase;
import app.util2.ViewFinder;
import log.AppLogger;

import com.priletec.rsbaselib.ui.fragment.EHRBaseFragment;
import com.priletec.rsbaselib.view.CommonSearchView;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.List;

/**
 * 1.可选搜索框列表<br/>
 * 2.下拉刷新及上拉记载列表<br/>
 * 3.更多数据关联不同页面的方法<br/>
 */
public abstract class WqbBaseListviewFragment<T> extends EHRBaseFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener {
    public LayoutInflater inflater = null;
    /**
     * Set in onCreateView before onViewCreated runs; initSearchView and initEmptyView read it, so
     * neither may be called earlier.
     */
    public View rootView = null;
    //空状态提示视图
    public View emptyView = null;
    // 下拉刷新列表
    public PullToRefreshListView listView = null;
    public ViewCreatorAdapter<T> adapter = null;
    public CommonSearchView searchView = null;
    // 页码
    public int pageNum = 1;
    /**
     * Only exposed through getPageSize for subclasses to use in their requests.
     */
    public int pageSize = 20;
    /**
     * Holds whichever came last, the submitted key or the current box text; it stays null until
     * either event happens.
     */
    public String searchKeyword = null; //搜索关键字


    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView =  createRootView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSearchView();   //初始化搜索框
        showSearchView( false );
        emptyView = initEmptyView();    // 初始化空视图
        listView = initListView( view );      //初始化列表视图
        // getListMode defaults to PULL_FROM_START, so with the default the bottom-pull branch
        // below never fires; override getListMode with a mode that allows pulling from the end to
        // page.
        listView.setMode( getListMode() );
        // 处理列表头视图与列表尾视图
        View headerView = initHeaderView();
        View footerView = initFooterView();
        if (headerView != null) {
            listView.getRefreshableView().addHeaderView( headerView );
        }
        if (footerView != null) {
            listView.getRefreshableView().addFooterView( footerView );
        }
        // 处理列表适配器
        adapter = new ViewCreatorAdapter<T>(getLayoutInflater(), new ItemAdapter());
        listView.setAdapter( adapter );

        // 刷新监听
        listView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the top restarts at page 1 and hides the empty view while the reload
                // runs.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageNum = 1;
                    if (emptyView != null) {
                        emptyView.setVisibility( View.GONE );
                    }
                    // Qualified with the outer class, because inside this listener a bare
                    // onRefresh would call the listener's own onRefresh and recurse.
                    WqbBaseListviewFragment.this.onRefresh();
                } else {
                    // Advanced before loading, so an empty later result steps back: if page 3
                    // comes back empty, pageNum returns to 2.
                    pageNum++;
                    onLoadMore();
                }
            }
        } );
        // 点击监听
        listView.setOnItemClickListener( this );
    }

    public View createRootView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's XML layout params are not applied;
        // subclasses may override this to supply another layout with the same ids.
        return inflater.inflate( R.layout.base_pull2refresh_listview, null );
    }

    /**
     * 滑动到头部，触发刷新动作
     */
    public void onRefresh() {
        // The default only stops the refresh indicator after 200 ms; overriders load page 1 and
        // call refreshAdapterData.
        runDelayed( new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 200 );
    }

    /**
     * 滑动到底部，触发加载更多动作
     */
    public void onLoadMore() {
        runDelayed( new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 200 );
    }

    /**
     * 刷新适配器展示数据
     *
     * @param objectList 适配器dataList
     */
    public void refreshAdapterData(List<T> objectList) {
        dismissLoading();
        if (objectList == null || objectList.size() == 0) {
            // On page 1 an empty result clears the rows and shows the empty view; on a later page
            // pageNum steps back, existing rows stay, and a no-more-data toast is shown.
            if (1 == pageNum) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                if (emptyView != null) {
                    emptyView.setVisibility( View.VISIBLE );
                }
            } else {
                pageNum = pageNum - 1;
                showToastRes( R.string.wqb_base_no_more_data );
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility( View.GONE );
            }
            // Page 1 replaces the rows, and later pages are appended after them.
            if (1 == pageNum) {
                adapter.setData( objectList );
            } else {
                adapter.addData( objectList );
            }
            adapter.notifyDataSetChanged();
        }
        //标记处理完毕
        listView.onRefreshComplete();
    }

    /**
     * Override to change which pull directions the list accepts; it is read once, in
     * onViewCreated.
     */
    public PullToRefreshBase.Mode getListMode () {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }


    /**
     * 获取当前页码
     *
     * @return 当前页码
     */
    public int getPageNum() {
        return pageNum;
    }

    /**
     * 获取当前页页容量
     *
     * @return 当前页页容量
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 重置页码为1
     */
    public void resetPageNum() {
        pageNum = 1;
    }

    /**
     * @return 获取列表视图
     */
    public PullToRefreshListView getListView() {
        return listView;
    }

    /**
     * 获取列表视图数据适配器
     *
     * @return 列表视图数据适配器
     */
    public ViewCreatorAdapter<T> getAdapter() {
        return adapter;
    }


    /**
     * 获取搜索框文字内容
     *
     * @return 搜索框文字内容
     */
    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * 是否显示搜索框
     *
     * @param isShowSearch true 显示；false 隐藏
     */
    public void showSearchView(boolean isShowSearch) {
        // A null searchView is skipped; the catch only logs a hint about the search layout.
        try {
            if (searchView != null) {
                searchView.setVisibility( isShowSearch ? View.VISIBLE : View.GONE );
            }
        } catch (Exception e) {
            AppLogger.warn( "是否忘记在布局中加入名为layout_default_search_layout.xml的搜索视图?" );
        }
    }

    /*-----------------------------------------------------*/


    /**
     * 初始化搜索框
     */
    public void initSearchView() {
        //查找搜索视图
        searchView = (CommonSearchView) rootView.findViewById( R.id.base_list_view_search_view );
        //搜索不存在，不做操作
        if (searchView == null) {
            // A layout without the search view gets no listeners, so searchKeyword stays null.
            return;
        }
        //添加搜索按钮监听
        searchView.setOnSearchClickListener( new CommonSearchView.OnSearchByKeyListener() {
            @Override
            public void onSearchByKey(String key) {
                // 搜索按钮监听
                searchKeyword = key;
                // The key is stored before the hook runs, so an onSearchClick override can also
                // read getSearchKeyword.
                onSearchClick( key );
            }
        } );
        //添加文字变化监听
        searchView.setTextWatcher4SearchInputEdit( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // 输入框后动态监听
                searchKeyword = content;
                // Each text change overwrites searchKeyword before the hook runs, even after a key
                // has been submitted.
                onSearchTextChanged( content );
            }
        } );
    }

    /**
     * 添加搜索按钮监听
     */
    public void onSearchClick(String content) {
    }

    /**
     * 添加值动态改变监听
     */
    public void onSearchTextChanged(String content) {

    }

    /**
     * 初始化列表视图
     */
    public PullToRefreshListView initListView(View view) {
        // Searches the view passed to onViewCreated, which is the view onCreateView returned.
        return ViewFinder.findView( view, R.id.base_list_view );
    }

    /**
     * 子类使用自定义的空视图
     *
     * @return 空视图
     */
    public View initEmptyView() {
        // May return null; the refresh and data code check emptyView before using it.
        return ViewFinder.findView( rootView, R.id.base_empty_layout );
    }

    /**
     * 添加列表头部视图
     *
     * @return 列表头部视图
     */
    public View initHeaderView() {
        return null;
    }

    /**
     * 添加列表底部视图
     *
     * @return 列表底部视图
     */
    public View initFooterView() {
        return null;
    }

    /**
     * Private here, so subclasses shape items only through createCustomItemView or
     * getItemLayoutId. A non-null custom view is used as is; otherwise a layout id other than -1
     * is inflated into parent without attaching, and if both are missing it throws
     * IllegalArgumentException.
     */
    private View createItemView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, T object) {
        // 先调用重写的createCustomItemView构建item视图
        View rootItemView = createCustomItemView( inflater, position, convertView, parent, object );
        // 容错处理
        if (-1 == getItemLayoutId() && rootItemView == null) {
            throw new IllegalArgumentException( "非法的item布局." );
        }

        if (rootItemView == null) {
            rootItemView = inflater.inflate( getItemLayoutId(), parent, false );
        }
        return rootItemView;
    }

    /**
     * 重写自定义创建ListView的Item视图
     *
     * @param inflater     动态加载器
     * @param position     item位置
     * @param convertView  原有的项视图
     * @param parent       父级列表视图
     * @param object       当前适配器数据
     * @return 自定义的视图
     */
    public View createCustomItemView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, T object) {
        return null;
    }

    /**
     * 获取子列表的视图id
     *
     * @return 子列表的视图id
     */
    public int getItemLayoutId () {
        // -1 means no layout; keep it only when createCustomItemView returns a view for every
        // item.
        return -1;
    }

    /**
     * 填充子视图的数据及事件处理
     *
     * @param position    item位置
     * @param convertView 原有的项视图（不为空）
     * @param parent      父级列表视图
     * @param object      当前适配器数据
     */
    public abstract void bindItem(int position, View convertView, ViewGroup parent, T object);



    /*-----------------------------------------------------*/


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View view) {

    }

    public class ItemAdapter extends ViewCreatorBase<T> {
        @Override
        public View createView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, T object) {
            return createItemView( inflater, position, convertView, parent, object );
        }

        @Override
        public void bindView(int position, View convertView, ViewGroup parent, T object) {
            bindItem( position, convertView, parent, object );//绑定数据和事件
        }
    }
}
