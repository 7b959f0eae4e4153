/*
 * Adds no behaviour to BaseListAdapter; it accepts any ItemViewFactory, RsItemViewHelper among
 * them.
 */
package com.dorlevik.rssdk.app.adapter;

import android.view.LayoutInflater;

/**
 * 由RsItemViewHelper创建、绑定条目的ListView适配器
 */
public class RsListAdapter<T> extends BaseListAdapter<T> {
    public RsListAdapter(LayoutInflater inflater, ItemViewFactory<T> helper) {
        super(inflater, helper);
    }
}
