/*
 * A PageCreator for pages that are Fragments. createItem hands straight on to createFragment, and
 * bindItem hands on to destroyItem, each with the same item or inflater, position and data, so
 * implementers write only the two Fragment methods.
 */
package adapter;

import android.view.LayoutInflater;

import app.list.adapter.PageCreator;

/**
 * 以createFragment/destroyItem创建、处理Fragment页面的PageCreator
 */
public interface PageFactory<T> extends PageCreator<T> {

    Object createFragment(LayoutInflater inflater, int position, T data);

    void destroyItem(Object item, int position, T data);

    @Override
    default Object createItem(LayoutInflater inflater, int position, T data) {
        return createFragment(inflater, position, data);
    }

    @Override
    default void bindItem(Object item, int position, T data) {
        destroyItem(item, position, data);
    }
}
