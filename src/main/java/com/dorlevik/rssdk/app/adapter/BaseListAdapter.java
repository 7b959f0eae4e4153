/*
 * Turns a list of items into ListView rows by delegating to an ItemViewFactory. A row view is
 * created only when ListView offers none to recycle, and every row, new or recycled, is then bound
 * to its item.
 */
package com.dorlevik.rssdk.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.list.adapter.BaseInflaterAdapter;

/**
 * 由外部ItemViewFactory创建、绑定条目的ListView适配器
 */
public class BaseListAdapter<T> extends BaseInflaterAdapter<T> {
    private final ItemViewFactory<T> factory;

    public BaseListAdapter(LayoutInflater inflater, ItemViewFactory<T> factory) {
        super(inflater);
        this.factory = factory;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        // Recycled views skip creation, so bindView must reset every part of the view that depends
        // on the item.
        if (null == convertView) {
            convertView = factory.createView(mInflater, position, data);
        }
        factory.bindView(convertView, position, data);
        return convertView;
    }
}
