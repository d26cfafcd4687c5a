package com.syvezo.bus.activity;

import android.support.v4.view.ViewPager;

/**
 * Marks the tab of the page swiped to.
 */
class LinePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final BusLineDetailActivity activity;

	LinePageChangeListener(BusLineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab row in step when the page changes by swiping and not through a tab.
		activity.selectTab(position);
	}
}
