/*
 * Handles a tap on a city in the right menu's list by switching from the current city to the
 * tapped one.
 */
package com.syvezo.activity;

import android.view.View;
import android.widget.ExpandableListView;

/** Switches to the picked city. */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final HomePageRightSlidingMenu fragment;

	ChildClickListener(HomePageRightSlidingMenu fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// Group and child positions index the fragment's cityGroups list of lists, so the picked
		// city is cityGroups[group][child].
		fragment.switchCity(fragment.appConfig.getCurrentCity(),
				fragment.cityGroups.get(groupPosition).get(childPosition));
		return true;
	}
}
