/*
 * createItem makes the page object, a View or a Fragment, for a position. bindItem later receives
 * that object back with the same position and data.
 */
package app.list.adapter;

import android.view.LayoutInflater;

/**
 * 分页适配器创建、绑定页面(View或Fragment)的接口
 */
public interface PageCreator<T> {

    Object createItem(LayoutInflater inflater, int position, T data);

    void bindItem(Object item, int position, T data);
}
