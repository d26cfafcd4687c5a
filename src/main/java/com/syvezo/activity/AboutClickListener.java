/*
 * Click handler that has the fragment's host MainActivity open the about page.
 */
package com.syvezo.activity;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final HomePageSlidingMenu fragment;

	AboutClickListener(HomePageSlidingMenu fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).toAboutPage();
	}
}
