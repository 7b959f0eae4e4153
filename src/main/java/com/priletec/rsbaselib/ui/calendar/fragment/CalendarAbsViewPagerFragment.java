/*
 * Base fragment for a paged calendar, where a ViewPager gets its page count, its pages and its
 * date-to-page mapping from subclass methods. onCreateView keeps the inflater, and onViewCreated
 * then builds a CalendarPagerAdapter whose PagerItemCallback forwards to createPage and
 * destroyPage, jumps to today, and only then listens for page changes. A page swipe turns the page
 * index into a date with getDateAtPosition and sends it to the Activity's OnDateChangedListener
 * and to notifyDateSelected. The skipPageChange flag marks page moves made by selectDate and
 * updateDate, so the onPageSelected they cause reports nothing.
 */
package com.priletec.rsbaselib.ui.calendar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.priletec.rsbaselib.ui.fragment.EHRBaseFragment;
import com.dorlevik.rssdk.app.adapter.CommonFragmentPagerAdapter;

import app.util.DateUtil;

import app.list.adapter.ItemCreator;

import java.util.Calendar;

/**
 * 由ViewPager实现的日历控件基类，可通过继承实现月，周的切换功能
 */
public abstract class CalendarAbsViewPagerFragment extends EHRBaseFragment implements ViewPager.OnPageChangeListener {
    /** 日期变化监听，由宿主Activity实现 */
    public OnDateChangedListener listener;

    /**
     * Set in onCreateView and handed to the adapter in onViewCreated, which runs after it, so the
     * value is not null there.
     */
    public LayoutInflater inflater = null;

    public ViewPager viewPager = null;
    public CalendarPagerAdapter<Fragment> pagerAdapter = null;

    /**
     * Set to true just before a setCurrentItem call made in code, so that the onPageSelected it
     * triggers is not reported as a user change.
     */
    public boolean skipPageChange = false;

    public LayoutInflater getInflater() {
        return inflater;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public CalendarPagerAdapter<Fragment> getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // If the host Activity does not implement the interface, listener stays null and
        // dispatchDateChanged does nothing.
        if(activity instanceof OnDateChangedListener) {
            listener = (OnDateChangedListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return this.createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // A page change caused by selectDate or updateDate is skipped here; a user swipe is
        // reported, first to the Activity and then to the subclass.
        if(!skipPageChange) {
            Calendar calendar = this.getDateAtPosition(position);
            this.dispatchDateChanged(calendar);
            this.notifyDateSelected(calendar);
        }
        // Cleared on every call, so one jump made in code swallows only one selection event.
        skipPageChange = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * 获取contentView
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return contentView
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 查找viewPager
     * @param view base view
     * @return viewPager
     */
    public abstract ViewPager findViewPager(View view);

    /**
     * 创建页数
     * @param inflater inflater
     * @param position position
     * @param params params
     * @return page
     */
    public abstract Fragment createPage(LayoutInflater inflater, int position, Object params);

    /**
     * 绑定页面
     * @param page page
     * @param position postion
     * @param params params
     */
    public abstract void destroyPage(Object page, int position, Object params);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewPager = findViewPager(view);
        // The adapter reads getPageCount once in its constructor, so a subclass must return its
        // final count by this point.
        this.pagerAdapter = new CalendarPagerAdapter<>(getChildFragmentManager(), inflater, new PagerItemCallback());
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setOffscreenPageLimit(0);

        // This runs before the listener is added at the next step, so the first jump to today
        // never reaches onPageSelected.
        this.selectDate(Calendar.getInstance());

        // selectDate may have set the flag with no onPageSelected here to clear it; without this
        // reset the user's first swipe would be swallowed.
        skipPageChange = false;
        this.viewPager.addOnPageChangeListener(this);
    }

    /**
     * 通知日期被选择
     * @param calendar 选中日期
     */
    public abstract void notifyDateSelected(Calendar calendar);

    /**
     * 内部选择回调
     *
     * @param calendar 选中日期
     */
    public void selectDate(Calendar calendar) {
        // If the date is already on the current page, no page-change event follows, so the flag is
        // left unset and the next real swipe still counts.
        final int position = this.positionForDate(calendar);
        if (position != getViewPager().getCurrentItem()) {
            skipPageChange = true;
            getViewPager().setCurrentItem(position);
        }

        // 延迟更新页面的选中状态
        final Calendar calendarFinal = calendar;
        // instantiateItem returns the page for this position, and the cast means every page that
        // createPage returns must be a CalendarAbsViewFragment.
        runDelayed(new Runnable() {
            @Override
            public void run() {
                ((CalendarAbsViewFragment) pagerAdapter.instantiateItem(viewPager, position)).updateSelection(calendarFinal);
            }
        }, 300L);
    }

    /**
     * 日期改变通知
     * @param calendar 日期
     */
    public void dispatchDateChanged(Calendar calendar) {
        new StringBuilder().append("onDateChanged = ").append(DateUtil.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd"));
        // Null when the Activity did not implement OnDateChangedListener.
        if(listener != null) {
            listener.onDateChanged(calendar);
        }
    }

    /**
     * 更新日期
     * @param calendar 日期
     */
    public void updateDate(Calendar calendar) {
        // Unlike selectDate, this pushes the selection at once, and only when the page does not
        // change.
        final int position = this.positionForDate(calendar);
        if (position != getViewPager().getCurrentItem()) {
            skipPageChange = true;
            getViewPager().setCurrentItem(position);
        } else {
            ((CalendarAbsViewFragment) pagerAdapter.instantiateItem(viewPager, position)).updateSelection(calendar);
        }
    }

    /**
     * 获取日期对应的页数
     * @param calendar 日期
     * @return 页数
     */
    public abstract int positionForDate(Calendar calendar);

    /**
     * 获取日历总页数
     * @return 总页数
     */
    public abstract int getPageCount();

    /**
     * 获取对应页数的日期
     * @param position 页数
     * @return 日期
     */
    public abstract Calendar getDateAtPosition(int position);

    /**
     * 日期改变回调监听
     */
    public interface OnDateChangedListener {
        void onDateChanged(Calendar calendar);
    }

    /**
     * 适配器，创建PagerItem的回调
     */
    public class PagerItemCallback implements ItemCreator {
        @Override
        public Object createItem(LayoutInflater inflater, int position, Object params) {
            // The adapter's page creation ends in the subclass's createPage.
            return createPage(inflater, position, params);
        }

        @Override
        public void bindItem(Object view, int position, Object params) {
            // The adapter's bind step is routed to the subclass's destroyPage.
            destroyPage(view, position, params);
        }
    }

    /**
     * 创建适配器
     * @param <T> 模板
     */
    public class CalendarPagerAdapter<T> extends CommonFragmentPagerAdapter {

        public int pageCount = 0;

        public CalendarPagerAdapter(FragmentManager fm, LayoutInflater inflater, ItemCreator itemCreator) {
            super(fm, inflater, itemCreator);
            // The count is cached here, so a later change in getPageCount does not reach getCount.
            this.pageCount = CalendarAbsViewPagerFragment.this.getPageCount();
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
