package com.syvezo.activity;

import android.view.View;
import android.widget.ExpandableListView;

/** Keeps the province groups open: a group click is consumed. */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final HomePageRightSlidingMenu fragment;

	GroupClickListener(HomePageRightSlidingMenu fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returning true stops the list's own expand and collapse on a tap.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
