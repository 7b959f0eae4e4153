package com.dorlevik.rssdk.app.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 列表条目的创建与绑定接口
 */
public interface ItemViewFactory<T> {

    /**
     * 没有可复用的View时调用
     */
    View createView(LayoutInflater inflater, int position, T data);

    /**
     * 每次显示条目时调用，新建与复用的View都会经过这里
     */
    void bindView(View view, int position, T data);
}
