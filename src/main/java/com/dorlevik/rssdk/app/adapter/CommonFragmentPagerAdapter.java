/*
 * Fragment-backed ViewPager adapter that reuses the inherited createItem/bindItem path, where the
 * PageCreator must produce Fragment instances. instantiateItem opens a FragmentTransaction and
 * either attaches a fragment found by tag or adds a cached or newly created one. finishUpdate
 * commits that transaction. destroyItem detaches and removes a fragment in its own committed
 * transaction and keeps it in savedFragments by position for the next instantiateItem.
 * setPrimaryItem moves menu visibility and the user-visible hint to the shown page.
 */
package com.dorlevik.rssdk.app.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.list.adapter.PageCreator;

/**
 * 自定义的管理Fragment的viewpager适配器
 * <p>
 * 说明：复用ItemCreator创建Item的功能，以便能将Fragment的创建操作收归给业务方
 */
public class CommonFragmentPagerAdapter<T> extends CommonPagerAdapter<T> {

    /**
     * Shared across instantiateItem calls in one update pass; null means no transaction is open.
     */
    public       FragmentTransaction currentTransaction = null;    // 处理所有Fragment的基本入口对象
    public       Fragment currentPrimaryItem = null;      // 当前显示的Fragment
    /**
     * Holds fragments removed by destroyItem, keyed by page position, until restoreFragment takes
     * them back.
     */
    public       SparseArray<Fragment>             savedFragments     = new SparseArray<>();       // 按位置缓存的Fragment
    public final FragmentManager             fragmentManager; // 使用时传入

    public CommonFragmentPagerAdapter(FragmentManager fragmentManager, LayoutInflater inflater, PageCreator<T> itemCreator) {
        super(inflater, itemCreator);
        this.fragmentManager = fragmentManager;
    }

    /**
     * 通过容器Id与条目Id生成Fragment的Tag标签使其相对唯一
     *
     * @param viewId
     * @param id
     * @return
     */
    public static String makeFragmentName(int viewId, long id) {
        // For container id 5 and item id 2 the tag is "android:switcher:5:2"; instantiateItem uses
        // it both to look up a fragment and to add one.
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        final Fragment cFragment = (Fragment) object;
        // 位置仍有效时缓存该Fragment，以便再次创建时复用
        if (POSITION_NONE != getItemPosition(object)) {
            saveFragment(position, cFragment);
        }
        currentTransaction.detach(cFragment);
        // Removing rather than only detaching means findFragmentByTag no longer finds the
        // fragment, so a return to this position goes through restoreFragment and re-adds the
        // cached instance.
        currentTransaction.remove(cFragment);
        // 允许状态丢失的提交
        currentTransaction.commitAllowingStateLoss();
        currentTransaction = null;
        // Runs the commit now so the fragment is gone before the pager continues.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // allowStateLoss参见destroyItem
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        // With the default getItemId the tag depends only on the container id and the position.
        String tag = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            // 使用ItemCreator生成创建的内容
            fragment = restoreFragment(position);
            if (null == fragment) {
                // createItem must return a Fragment here, or the cast throws ClassCastException.
                fragment = (Fragment) createItem(container, position);
            }
            currentTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        // Binding runs on every path, including a fragment that was re-attached or restored from
        // the cache.
        bindItem(container, fragment, position);

        if (fragment != currentPrimaryItem) {
            // New pages start hidden; setPrimaryItem later turns these flags on for the page being
            // shown.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a page view to its fragment, since instantiateItem returns the fragment rather
        // than the view.
        return ((Fragment) object).getView() == view;
    }

    /**
     * 缓存指定位置的Fragment
     *
     * @param position
     * @param cFragment
     */
    public final void saveFragment(int position, Fragment cFragment) {
        savedFragments.put(position, cFragment);
    }

    /**
     * 取出并移除指定位置缓存的Fragment
     *
     * @param position
     * @return 缓存中的Fragment对象，没有时为null
     */
    public final Fragment restoreFragment(int position) {
        Fragment cFragment = null;
        if (savedFragments.size() > 0) {
            cFragment = savedFragments.get(position);
            if (cFragment != null) {
                // Removing the entry means each cached fragment is handed back at most once.
                savedFragments.remove(position);
            }
        }
        return cFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position,
                               Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    /**
     * The position doubles as the item id; override this to keep tags tied to items when the data
     * order changes.
     */
    public long getItemId(int position) {
        return position;
    }

}
