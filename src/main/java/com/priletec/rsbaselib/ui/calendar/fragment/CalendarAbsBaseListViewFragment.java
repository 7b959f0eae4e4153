/*
 * Lays out a calendar above a list inside a DragFoldLayout that folds and unfolds.
 * createContentView inflates the layout, and onViewCreated finds the fold layout and the list and
 * binds the expand image. After its parent has made the week fragment, onActivityCreated places
 * that fragment in its frame and attaches the adapter from createAdapter. While the list scrolls,
 * isListAtTop decides whether the fold layout takes touches, and the expand image or onExpand
 * toggles the fold.
 */
package com.priletec.rsbaselib.ui.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.priletec.rsbaselib.ui.calendar.view.DragFoldLayout;

import app.list.adapter.ViewHolderAdapter;

import app.res4.LayoutResIds;
import app.res4.ViewResIds;

import app.util2.ViewFinder;

public abstract class CalendarAbsBaseListViewFragment<T> extends CalendarAbsBaseFragment
        implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    public DragFoldLayout dragFoldLayout = null;
    public ListView listView = null;
    public ViewHolderAdapter<T> adapter = null;

    public LayoutInflater inflater2 = null;

    public abstract boolean isListAtTop(AbsListView view);

    public abstract ViewHolderAdapter createAdapter();

    // --- get ---
    public DragFoldLayout getDragFoldLayout() {
        return dragFoldLayout;
    }

    public ViewHolderAdapter<T> getAdapter() {
        return adapter;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * dragFoldLayout is only set once onViewCreated has run.
     */
    public void refresh() {
        dragFoldLayout.refresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must come first: the parent creates weekFragment here, and getWeekFragment returns null
        // before that.
        super.onActivityCreated(savedInstanceState);

        getChildFragmentManager().beginTransaction()
                .replace(ViewResIds.calender_listview_week_frame_layout, getWeekFragment())
                .commit();

        // listView is already set, because onViewCreated runs before onActivityCreated.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewResIds.calender_listview_expand_img) {
            dragFoldLayout.toggle();
        }
    }

    @Override
    public void onExpand() {
        dragFoldLayout.toggle();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean isTop = isListAtTop(view);
        // The touch mode follows isListAtTop on every scroll callback.
        dragFoldLayout.setTouchMode(isTop);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dragFoldLayout = (DragFoldLayout) ViewFinder.find(view, ViewResIds.calender_listview_drag_layout);
        listView = (ListView) ViewFinder.find(view, ViewResIds.calender_listview_listview);
        ViewFinder.findAndBindClick(view, ViewResIds.calender_listview_expand_img, this);
    }

    @Override
    public ViewPager findViewPager(View rootView) {
        return (ViewPager) rootView.findViewById(ViewResIds.calender_listview_viewpager);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater2 = inflater;
        return inflater.inflate(LayoutResIds.calender_listview_fragment, null);
    }

    @Override
    public CalendarWeekVPFragment createWeekFragment() {
        CalendarWeekVPFragment weekFragment = new CalendarWeekVPFragment();
        // Registers this fragment as the week fragment's WeekVPListener, so week changes reach the
        // handlers in CalendarAbsBaseFragment.
        weekFragment.setListener(this);
        return weekFragment;
    }
}
