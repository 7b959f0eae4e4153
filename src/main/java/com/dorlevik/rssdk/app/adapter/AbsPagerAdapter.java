/*
 * Generic PagerAdapter base holding a page item list, a LayoutInflater and a PageCreator that
 * subclasses use to build pages. The list may be null, which reads as zero pages.
 */
package com.dorlevik.rssdk.app.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.list.adapter.PageCreator;

/**
 * 自定义的PagerAdapter，以适应不同种类的ViewPager类型
 */
public abstract class AbsPagerAdapter<T> extends PagerAdapter {

    /**
     * Null until setItems, which stores the given list itself, so outside changes to that list
     * show up here.
     */
    public List<T> items              = null;                      // 数据
    public LayoutInflater         inflater;        // LayoutInflater
    public PageCreator<T>  itemCreator;  // 数据列表项创建接口

    public AbsPagerAdapter(LayoutInflater inflater, PageCreator<T> itemCreator) {
        this.inflater = inflater;
        this.itemCreator = itemCreator;
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // Positions outside the list throw from List.get; only a null list returns null.
        return null == items ? null : items.get(position);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public PageCreator<T> getItemCreator() {
        return itemCreator;
    }

    public void removeItem(int position) {
        if (null != items && items.size() > 0) {
            // Changes only the list; the ViewPager picks it up once notifyDataSetChanged is
            // called.
            items.remove(position);
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // An identity match, which suits subclasses whose instantiateItem returns the page view
        // itself.
        return view == obj;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }
}
