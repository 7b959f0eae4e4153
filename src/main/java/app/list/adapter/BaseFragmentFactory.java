/*
 * Bridges PageCreator to Fragment pages: createItem returns what createFragment makes, and
 * bindItem hands the item on to destroyFragment.
 */
package app.list.adapter;

import android.view.LayoutInflater;

/**
 * 为CommonFragmentPagerAdapter创建Fragment页面
 */
public abstract class BaseFragmentFactory<T> implements PageCreator<T> {

    public abstract Object createFragment(LayoutInflater inflater, int position, T data);

    /**
     * This is empty by default, so subclasses need override only createFragment.
     */
    public void destroyFragment(Object fragment, int position, T data) {
    }

    @Override
    public Object createItem(LayoutInflater inflater, int position, T data) {
        return createFragment(inflater, position, data);
    }

    @Override
    public void bindItem(Object item, int position, T data) {
        destroyFragment(item, position, data);
    }
}
