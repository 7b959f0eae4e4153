package app.list.adapter;

import com.dorlevik.rssdk.app.adapter.ItemViewBinder;

/**
 * ViewHolderAdapter的条目创建、绑定者
 */
public abstract class BaseListAdapter2<T> extends ItemViewBinder<T> {
}
