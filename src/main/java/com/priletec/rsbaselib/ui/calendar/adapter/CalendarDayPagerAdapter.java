/*
 * Fragment pager adapter for day pages that reports a fixed count of 29585 pages (172 * 172 + 1).
 * Creating pages is left to CommonFragmentPagerAdapter and its PageCreator.
 */
package com.priletec.rsbaselib.ui.calendar.adapter;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

import com.dorlevik.rssdk.app.adapter.CommonFragmentPagerAdapter;

import app.list.adapter.PageCreator;

public class CalendarDayPagerAdapter<T> extends CommonFragmentPagerAdapter<T> {

    public CalendarDayPagerAdapter(FragmentManager fm, LayoutInflater inflater, PageCreator creator) {
        super(fm, inflater, creator);
    }

    @Override
    public int getCount() {
        return 172 * 172 + 1 + 0;// 172 * 172 + 1 + 0
    }
}
