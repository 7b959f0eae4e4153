/*
 * Lets pager pages be written with the same createView/bindView pair used by list factories. The
 * default createItem and bindItem that PageCreator requires simply forward to them, so
 * implementers write only those two.
 */
package com.dorlevik.rssdk.app.adapter;

import android.view.LayoutInflater;

import app.list.adapter.PageCreator;

/**
 * 以createView/bindView创建、绑定页面的PageCreator
 */
public interface PagerItemProvider<T> extends PageCreator<T> {

    Object createView(LayoutInflater inflater, int position, T data);

    void bindView(Object view, int position, T data);

    @Override
    default Object createItem(LayoutInflater inflater, int position, T data) {
        return createView(inflater, position, data);
    }

    @Override
    default void bindItem(Object item, int position, T data) {
        bindView(item, position, data);
    }
}
