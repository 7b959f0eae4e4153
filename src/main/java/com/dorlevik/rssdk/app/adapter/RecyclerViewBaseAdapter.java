/*
 * Generic RecyclerView adapter base that keeps a data list and delegates view types and extra item
 * counts to a RecyclerViewCreator. The creator's extra "other" items come before the data. The
 * item count is therefore the data size plus that count, and getItem shifts indices back by it.
 * The list helpers change the data only, so callers must call the RecyclerView notify methods
 * afterward. Click listeners are stored here for subclasses to attach during binding.
 */
package com.dorlevik.rssdk.app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import creator.RecyclerViewCreator;

/**
 * RecyclerView的基础通用适配器
 *
 * 功能概述作用一：通过SDK内或子类进行ItemCreator的重写、或是覆盖使其更方便的进行问题的解决
 *
 * @param <T>
 * @param <V>
 */
public abstract class RecyclerViewBaseAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    public OnRVItemClickListener           mRVItemClickListener = null;
    public OnRVItemLongClickListener       mRVItemLongClick     = null;
    public RecyclerViewCreator<T, V> mRecyclerViewCreator;

    /**
     * Null until the first add or updateDatas; every reader treats null as empty.
     */
    private List<T> mDatas = null;

    public RecyclerViewBaseAdapter(RecyclerViewCreator<T, V> recyclerViewCreator) {
        this.mRecyclerViewCreator = recyclerViewCreator;
    }

    /**
     * 添加成员的方法，从来应对上拉加载更多的情况
     *
     * @param data
     */
    public void addData(T data) {
        if (null == data) {
            return;
        }
        // Created lazily so adding works before any list has been set.
        if (null == mDatas) {
            mDatas = new ArrayList<T>();
        }
        mDatas.add(data);
    }

    /**
     * 添加成员的方法，从来应对上拉加载更多的情况
     *
     * @param data
     */
    public void addDatas(List<T> data) {
        if (null == data || data.size() == 0) {
            return;
        }
        if (null == mDatas) {
            // With no list yet, the given list itself becomes the data source, so later adds also
            // change the caller's list.
            updateDatas(data);
        } else {
            mDatas.addAll(data);
        }
    }

    /**
     * 清除成员的适，应对某些场景下的数据源重新设置
     */
    public void cleanDatas() {
        if (null != mDatas && mDatas.size() > 0) {
            // Clears in place, so a list passed to updateDatas is emptied as well.
            mDatas.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (null == mRecyclerViewCreator) {
            // Without a creator every item falls back to the default view type.
            return super.getItemViewType(position);
        }
        return mRecyclerViewCreator.getRVItemViewType(position);
    }

    /**
     * 背景：如相关基础或是业务需要多处加载其它不是datas的
     * 有些需要显示的view需要计算的
     *
     * @return
     */
    public int getOtherViewItemCount() {
        if (null == mRecyclerViewCreator) {
            return 0;
        }
        return mRecyclerViewCreator.getRVOtherViewItemCount();
    }

    /**
     * 根据角标获取成员源
     *
     * @param index :角标
     * @return 角标成员对象
     */
    public T getItem(int index) {
        if (null == mDatas || mDatas.size() == 0) {
            return null;
        }
        // Example: with 2 other items and 3 data entries, getItem(2) returns data entry 0 and
        // getItem(1) returns null.
        index = index - getOtherViewItemCount();
        if (index < 0 || index >= mDatas.size()) {
            return null;
        }
        return mDatas.get(index);
    }

    /**
     * 获取数据源成员集合
     *
     * @return
     */
    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (null != mDatas) {
            count = mDatas.size();
        }
        // Example: 3 data entries plus 2 other items give a count of 5.
        return count + getOtherViewItemCount();
    }

    /**
     * 设置点击事件的处理对象
     *
     * @param listener
     */
    public void setRVItemClickListener(OnRVItemClickListener listener) {
        mRVItemClickListener = listener;
    }

    /**
     * 设置长按事件的处理对象
     *
     * @param listener
     */
    public void setRVItemLongClick(OnRVItemLongClickListener listener) {
        mRVItemLongClick = listener;
    }

    /**
     * 更新数据源
     *
     * @param data
     */
    public void updateDatas(List<T> data) {
        // Stores the reference without copying; null is allowed and reads as empty.
        mDatas = data;
    }

    /**
     * Item点击监听类
     */
    public interface OnRVItemClickListener {
        public void onRVItemClick(View itemView, int index);
    }

    /**
     * Item长按监听类
     */
    public interface OnRVItemLongClickListener {
        public boolean onRVItemLongClick(View itemView, int index);
    }

    public void addData(int position, T data) {
        if (null == data) {
            return;
        }
        if (null == mDatas) {
            mDatas = new ArrayList<T>();
        }
        // Positions past the end append: with 3 entries, position 10 inserts at index 3.
        position = (position > mDatas.size()) ? mDatas.size() : position;
        mDatas.add(position, data);
    }

    /**
     * 删除指定的内容
     *
     * @param index
     */
    public void removeData(int index) {
        if (null == mDatas) {
            return;
        } else {
            // Indices at or past the end are ignored.
            if (index < mDatas.size()) {
                mDatas.remove(index);
            }
        }
    }
}
