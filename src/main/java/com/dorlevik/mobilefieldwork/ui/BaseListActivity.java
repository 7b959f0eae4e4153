package com.dorlevik.mobilefieldwork.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载的列表页面基类：下拉回到第1页并调用onRefreshData，上拉页码加1并调用onLoadMoreData，
 * 数据返回后由子类调用setListData
 */
public abstract class BaseListActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener {
    protected PullToRefreshListView listView = null;
    protected final ListDataAdapter dataAdapter = new ListDataAdapter();
    private int pageIndex = 1;
    private int pageRows = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        listView = getListView();
        listView.setAdapter(dataAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageIndex = 1;
                    onRefreshData();
                } else {
                    pageIndex++;
                    onLoadMoreData();
                }
            }
        });
    }

    /**
     * 页面布局，须含getListView返回的列表
     */
    protected abstract int getLayoutId();

    protected abstract PullToRefreshListView getListView();

    protected abstract View createItemView(LayoutInflater inflater, int position, T data);

    protected abstract void bindItemView(View convertView, int position, T data);

    /**
     * 下拉刷新：请求第1页
     */
    protected void onRefreshData() {
        onRefreshComplete();
    }

    /**
     * 上拉加载：请求getPageIndex()页
     */
    protected void onLoadMoreData() {
        onRefreshComplete();
    }

    /**
     * 设置一页数据：第1页替换，其后追加；后续页为空时页码退回
     */
    public void setListData(List<T> data) {
        dissLoadingDialog();
        if (pageIndex == 1) {
            dataAdapter.dataList.clear();
        }
        if (data == null || data.isEmpty()) {
            if (pageIndex > 1) {
                pageIndex--;
            }
        } else {
            dataAdapter.dataList.addAll(data);
        }
        dataAdapter.notifyDataSetChanged();
        onRefreshComplete();
    }

    public void onRefreshComplete() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    public void hideLoading() {
        dissLoadingDialog();
    }

    /**
     * 回到第1页（筛选条件改变后重新加载前）
     */
    protected void resetPage() {
        pageIndex = 1;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageRows() {
        return pageRows;
    }

    public ListDataAdapter getDataAdapter() {
        return dataAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public class ListDataAdapter extends BaseAdapter {
        private final List<T> dataList = new ArrayList<>();

        public List<T> getDataList() {
            return dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public T getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            T data = dataList.get(position);
            if (convertView == null) {
                convertView = createItemView(getLayoutInflater(), position, data);
            }
            bindItemView(convertView, position, data);
            return convertView;
        }
    }
}
