/*
 * Behaves exactly like BaseListAdapter; every row is still created and bound by the given factory.
 */
package com.dorlevik.rssdk.app.adapter;

import android.view.LayoutInflater;

/**
 * 通用ListView适配器，子类可覆写getView自行创建条目
 */
public class RsBaseListAdapter<T> extends BaseListAdapter<T> {
    public RsBaseListAdapter(LayoutInflater inflater, ItemViewFactory<T> factory) {
        super(inflater, factory);
    }
}
