/*
 * Serves a fixed list of fragments to a ViewPager by position, with the page count equal to the
 * list size. getItem is a plain lookup, so each page is the given fragment instance.
 */
package com.syvezo.bus.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the line screen, one fragment each.
 */
public class LinePagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	public LinePagerAdapter(FragmentManager manager, List<Fragment> fragments) {
		super(manager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
