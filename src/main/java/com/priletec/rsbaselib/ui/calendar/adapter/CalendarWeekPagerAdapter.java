/*
 * Fragment pager adapter for week pages with a fixed count of 4227 pages; building the pages is
 * left to the base adapter and its PageCreator.
 */
package com.priletec.rsbaselib.ui.calendar.adapter;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

import com.dorlevik.rssdk.app.adapter.CommonFragmentPagerAdapter;

import app.list.adapter.PageCreator;

public class CalendarWeekPagerAdapter<T> extends CommonFragmentPagerAdapter<T> {

    public CalendarWeekPagerAdapter(FragmentManager fm, LayoutInflater inflater, PageCreator creator) {
        super(fm, inflater, creator);
    }

    @Override
    public int getCount() {
        return 4226 + 1;
    }
}
