/*
 * Fragment pager adapter for month pages with a fixed count of 600, the same total
 * CalendarAbsBaseFragment uses for months from January 2000.
 */
package com.priletec.rsbaselib.ui.calendar.adapter;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

import com.dorlevik.rssdk.app.adapter.CommonFragmentPagerAdapter;

import app.list.adapter.PageCreator;

public class CalendarMonthPagerAdapter<T> extends CommonFragmentPagerAdapter<T> {
	
	public CalendarMonthPagerAdapter(FragmentManager fm, LayoutInflater inflater, PageCreator creator) {
		super(fm, inflater, creator);
	}
	
	@Override
	public int getCount() {
		return 50 * 12 + 0;
	}
}
