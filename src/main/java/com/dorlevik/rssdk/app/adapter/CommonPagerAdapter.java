/*
 * View-based ViewPager adapter that builds pages through the PageCreator and recycles removed page
 * views by position. destroyItem takes a page out of the container and caches it. instantiateItem
 * restores a cached view or creates a new one, binds it, adds it and returns it. The returned view
 * is what the inherited identity check matches.
 */
package com.dorlevik.rssdk.app.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.list.adapter.PageCreator;

/**
 * 功能概述作用一：通过SDK内或子类进行ItemCreator的重写、或是覆盖使其更方便的进行问题的解决
 */
public class CommonPagerAdapter<T> extends AbsPagerAdapter<T> {

    /**
     * Views removed by destroyItem, keyed by page position, waiting for restoreView.
     */
    public SparseArray<View> savedViews = new SparseArray<>();

    public CommonPagerAdapter(LayoutInflater inflater, PageCreator<T> itemCreator) {
        super(inflater, itemCreator);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        // 位置仍有效时缓存该View，以便再次创建时复用
        if (POSITION_NONE != getItemPosition(object)) {
            saveView(position, view);
        }
        container.removeView(view);
    }

    /**
     * 缓存指定位置的View
     *
     * @param position ：
     * @param view     ：
     */
    public final void saveView(int position, View view) {
        savedViews.put(position, view);
    }

    /**
     * 取出并移除指定位置缓存的View
     *
     * @param position
     * @return 缓存中的View对象，没有时为null
     */
    public final View restoreView(int position) {
        View view = null;
        if (savedViews.size() > 0) {
            view = savedViews.get(position);
            if (view != null) {
                // Removing the entry stops the same view from being added to the container twice.
                savedViews.remove(position);
            }
        }
        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // A reused view is still rebound below, so bindItem must fully reset its state.
        view = restoreView(position);
        if (null == view) {
            // 通过外部委托进行创建
            view = (View) createItem(container, position);
        }
        bindItem(container, view, position);
        // The returned view is the page key that isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    /**
     * 提供可由子类进行实现的函数进行进行实现
     * @param container
     * @param view
     * @param position
     */
    public void bindItem(ViewGroup container, Object view, int position) {
        // getItem gives null when no list is set, so the creator must handle a null item.
        getItemCreator().bindItem(view, position, getItem(position));
    }

    /**
     * 提供可由子类进行实现的函数进行进行实现
     * @param container
     * @param position
     * @return
     */
    public Object createItem(ViewGroup container, int position) {
        // The creator receives the inflater and the item for this position; its result must be a
        // View, because instantiateItem casts it.
        return getItemCreator().createItem(getInflater(), position, getItem(position));
    }
}
