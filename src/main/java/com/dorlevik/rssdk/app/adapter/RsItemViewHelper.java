/*
 * Maps ItemViewFactory onto createItemView/bindItemView. The factory's two calls forward straight
 * to the abstract pair, so a subclass supplies only those and can be handed to any adapter that
 * takes an ItemViewFactory.
 */
package com.dorlevik.rssdk.app.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 以createItemView/bindItemView实现条目创建与绑定的ItemViewFactory
 */
public abstract class RsItemViewHelper<T> implements ItemViewFactory<T> {

    public abstract View createItemView(LayoutInflater inflater, int position, T data);

    public abstract void bindItemView(View view, int position, T data);

    @Override
    public View createView(LayoutInflater inflater, int position, T data) {
        return createItemView(inflater, position, data);
    }

    @Override
    public void bindView(View view, int position, T data) {
        bindItemView(view, position, data);
    }
}
