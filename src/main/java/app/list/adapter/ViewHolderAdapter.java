/*
 * Adds nothing to BaseListAdapter: the constructor passes the inflater and the ItemViewFactory
 * straight to it, so the factory creates and binds every item.
 */
package app.list.adapter;

import android.view.LayoutInflater;

import com.dorlevik.rssdk.app.adapter.BaseListAdapter;
import com.dorlevik.rssdk.app.adapter.ItemViewFactory;

/**
 * 由BaseListAdapter2创建、绑定条目的ListView适配器
 */
public class ViewHolderAdapter<T> extends BaseListAdapter<T> {
    public ViewHolderAdapter(LayoutInflater inflater, ItemViewFactory<T> factory) {
        super(inflater, factory);
    }
}
